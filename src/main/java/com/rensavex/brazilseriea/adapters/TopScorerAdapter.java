/*
 * Lists TopScorerObj entries as rows of item_top_score. Each row is numbered by its index, and
 * each scorer's club id is turned into a display name through RankClubsAdapter.setClubsName. Rows
 * are reused through a Holder kept in the view tag.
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
import com.rensavex.brazilseriea.objects.TopScorerObj;

import java.util.ArrayList;

/**
 * One row per scorer, in the server's order: position, player, club name and goals.
 */
public class TopScorerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TopScorerObj> mArrTopScorer;

	public TopScorerAdapter(Activity activity, ArrayList<TopScorerObj> arrTopScorer) {
		this.mArrTopScorer = arrTopScorer;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrTopScorer.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrTopScorer.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Each row is inflated once. Its four labels are kept in the Holder for reuse.
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_top_score, null);
			holder.lblPosition = (TextView) convertView.findViewById(R.id.lbl_top_position);
			holder.lblPlayer = (TextView) convertView.findViewById(R.id.lbl_top_player);
			holder.lblClub = (TextView) convertView.findViewById(R.id.lbl_top_club);
			holder.lblGoal = (TextView) convertView.findViewById(R.id.lbl_top_goal);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TopScorerObj scorer = mArrTopScorer.get(index);
		if (scorer != null) {
			// The position is index + 1 as a String, so setText does not take it for a resource
			// id; the first scorer shows 1.
			holder.lblPosition.setText((index + 1) + "");
			holder.lblPlayer.setText(scorer.getmPlayer());
			// The label is cleared first because setClubsName leaves it untouched for an unknown
			// id. Without this, a reused row would show another scorer's club. Unlike the table,
			// there is no server name to fall back on, so an unknown club shows blank.
			holder.lblClub.setText("");
			RankClubsAdapter.setClubsName(scorer.getmClub(), holder.lblClub);
			holder.lblGoal.setText(scorer.getmGoal());
		}
		return convertView;
	}

	class Holder {
		private TextView lblPosition, lblPlayer, lblClub, lblGoal;
	}
}
