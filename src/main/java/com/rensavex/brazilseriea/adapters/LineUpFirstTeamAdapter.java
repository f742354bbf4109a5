/*
 * Feeds a ListView from two separate lists that share one row index. getCount takes the longer
 * length. getView pulls the entry at that index from each side, using null past a side's end, and
 * writes both into a recycled row through setPlayer.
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
import com.rensavex.brazilseriea.objects.LineUpObj;

import java.util.ArrayList;

/**
 * Pairs the home and away line-ups row by row: number, name and position of each side. The
 * shorter side leaves its columns empty.
 */
public class LineUpFirstTeamAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<LineUpObj> mArrHome;
	private ArrayList<LineUpObj> mArrAway;

	public LineUpFirstTeamAdapter(Activity activity, ArrayList<LineUpObj> arrHome, ArrayList<LineUpObj> arrAway) {
		this.mArrHome = arrHome;
		this.mArrAway = arrAway;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Example: 11 home and 9 away players give 11 rows. Rows 9 and 10 then have only a home
		// player.
		return Math.max(mArrHome.size(), mArrAway.size());
	}

	@Override
	public Object getItem(int index) {
		// Returns the home player whenever one exists at that index. The away player is returned
		// only past the end of the home list.
		return index < mArrHome.size() ? mArrHome.get(index) : mArrAway.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated once per row. The Holder stored in the tag saves the six findViewById
		// lookups when a row is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_lineup, null);
			holder.lblHomeNumber = (TextView) convertView.findViewById(R.id.lbl_home_number);
			holder.lblHomeName = (TextView) convertView.findViewById(R.id.lbl_home_player);
			holder.lblHomePosition = (TextView) convertView.findViewById(R.id.lbl_home_position);
			holder.lblAwayNumber = (TextView) convertView.findViewById(R.id.lbl_away_number);
			holder.lblAwayName = (TextView) convertView.findViewById(R.id.lbl_away_player);
			holder.lblAwayPosition = (TextView) convertView.findViewById(R.id.lbl_away_position);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setPlayer(index < mArrHome.size() ? mArrHome.get(index) : null, holder.lblHomeNumber, holder.lblHomeName, holder.lblHomePosition);
		setPlayer(index < mArrAway.size() ? mArrAway.get(index) : null, holder.lblAwayNumber, holder.lblAwayName, holder.lblAwayPosition);
		return convertView;
	}

	/**
	 * A null player blanks all three labels, so a reused row never keeps a name from another row.
	 */
	private void setPlayer(LineUpObj player, TextView lblNumber, TextView lblName, TextView lblPosition) {
		lblNumber.setText(player == null ? "" : player.getmNumber());
		lblName.setText(player == null ? "" : player.getmName());
		lblPosition.setText(player == null ? "" : player.getmPosition());
	}

	class Holder {
		private TextView lblHomeNumber, lblHomeName, lblHomePosition;
		private TextView lblAwayNumber, lblAwayName, lblAwayPosition;
	}
}
