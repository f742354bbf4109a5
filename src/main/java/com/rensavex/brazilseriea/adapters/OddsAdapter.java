/*
 * Binds a list of OddsObj entries to item_odds rows, each showing a name and the home, draw and
 * away values, and reuses inflated rows through a Holder stored as the view tag.
 */
package com.rensavex.brazilseriea.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.objects.OddsObj;

import java.util.ArrayList;

public class OddsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<OddsObj> mArrOdds;

	/**
	 * Keeps the caller's list by reference, so changes to it are seen by the next getCount and
	 * getView calls.
	 */
	public OddsAdapter(Activity ctx, ArrayList<OddsObj> arrOdds) {
		mArrOdds = arrOdds;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrOdds.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrOdds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are looked up only when a new row is inflated; a null entry keeps whatever text the
	 * recycled row already had.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup viewgroup) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_odds, null);
			holder.lblOwner = (TextView) convertView
					.findViewById(R.id.lbl_owner_odds);
			holder.lblHomeOdds = (TextView) convertView
					.findViewById(R.id.lbl_home_odds);
			holder.lblDrawOdds = (TextView) convertView
					.findViewById(R.id.lbl_draw_odds);
			holder.lblAwayOdds = (TextView) convertView
					.findViewById(R.id.lbl_away_odds);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		OddsObj oddsObj = mArrOdds.get(index);
		if (oddsObj != null) {
			holder.lblOwner.setText(oddsObj.getmName());
			holder.lblHomeOdds.setText(oddsObj.getmHome());
			holder.lblDrawOdds.setText(oddsObj.getmDraw());
			holder.lblAwayOdds.setText(oddsObj.getmAway());
		}
		return convertView;

	}

	/**
	 * Caches the four labels of one row between bindings.
	 */
	class Holder {
		TextView lblOwner, lblHomeOdds, lblDrawOdds, lblAwayOdds;
	}

}
