/*
 * Lists scheduled matches as rows with both club logos and names, the scores, a date, a
 * status-dependent time label and the stadium. Each getView call first sorts the shared match list
 * by its time string and then binds the entry at index, so positions always refer to the sorted
 * order. Club ids are resolved against GlobalValue.arrRankClubs before logos come from
 * TimeLineFragment.setLargeLogoClubs and names from RankClubsAdapter.setClubsName.
 */
package com.rensavex.brazilseriea.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.configs.JsonConfigs;
import com.rensavex.brazilseriea.fragments.TimeLineFragment;
import com.rensavex.brazilseriea.image.utils.ImageLoader;
import com.rensavex.brazilseriea.objects.MatchObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScheduleMatchsAdapter extends BaseAdapter {
	private ArrayList<MatchObj> mArrMatchs;
	private LayoutInflater mInflate;
	private Activity mActivity;
	private ImageLoader mImageLoader;

	public ScheduleMatchsAdapter(Activity activity,
			ArrayList<MatchObj> matchObjs) {
		this.mArrMatchs = matchObjs;
		mImageLoader = new ImageLoader(activity.getApplicationContext());
		mInflate = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mArrMatchs.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrMatchs.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the match id parsed as a long, so a non-numeric match id makes Long.parseLong
		// throw NumberFormatException.
		return Long.parseLong(mArrMatchs.get(index).getmMatchId());
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflate.inflate(R.layout.item_match, null);
			holder.logoT1 = (ImageView) convertView
					.findViewById(R.id.img_logo_team1);
			holder.logoT2 = (ImageView) convertView
					.findViewById(R.id.img_logo_team2);
			holder.lblHomeScore = (TextView) convertView
					.findViewById(R.id.lbl_home_score);
			holder.lblAwayScore = (TextView) convertView
					.findViewById(R.id.lbl_away_score);
			holder.lblDate = (TextView) convertView
					.findViewById(R.id.lbl_date_match);
			holder.lblTeamName1 = (TextView) convertView
					.findViewById(R.id.lbl_name_team1);
			holder.lblTeamName2 = (TextView) convertView
					.findViewById(R.id.lbl_name_team2);
			holder.lblTime = (TextView) convertView
					.findViewById(R.id.lbl_time_match);
			holder.lblVs = (TextView) convertView.findViewById(R.id.lbl_vs);

			holder.lblTeamName1.setSelected(true);
			holder.lblTeamName2.setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Sorting is lexicographic on the time strings and happens in place on the list passed to
		// the constructor, so chronological order holds only when the time format sorts that way.
		Collections.sort(mArrMatchs, new Comparator<MatchObj>() {
			@Override
			public int compare(MatchObj lhs, MatchObj rhs) {
				return lhs.getmTime().compareTo(rhs.getmTime());
			}
		});

		MatchObj m = mArrMatchs.get(index);

		if (m != null) {

			// Each club id keeps its initial empty value when no ranked club has a matching id.
			String IdHome = "";
			String IdAway = "";
			String scoreHome = "?";
			String scoreAway = "?";
			String strTime = "";
			// Black is also the colour kept when the status matches none of the three cases below.
			int timeColor = mActivity.getResources().getColor(R.color.black);

			// Get Home Clubs Id
			for (int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
				if (m.getmHome().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
					IdHome = GlobalValue.arrRankClubs.get(i).getmId();
					break;
				}
			}

			// Get Away Clubs Id
			for (int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
				if (m.getmAway().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
					IdAway = GlobalValue.arrRankClubs.get(i).getmId();
					break;
				}
			}

			// Scores from the match object appear only for active or finished matches; any other
			// status keeps the ? placeholders.
			if (m.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_ACTIVE)
					|| m.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_FINISHED)) {
				scoreHome = m.getmHomeScore();
				scoreAway = m.getmAwayScore();
			}

			TimeLineFragment.setLargeLogoClubs(IdHome, holder.logoT1);
			TimeLineFragment.setLargeLogoClubs(IdAway, holder.logoT2);
			RankClubsAdapter.setClubsName(IdHome, holder.lblTeamName1);
			RankClubsAdapter.setClubsName(IdAway, holder.lblTeamName2);

			holder.lblHomeScore.setText(scoreHome);
			holder.lblAwayScore.setText(scoreAway);
			// Coding for status match
			if (m.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_NOT_STARTED)) { // waiting
				// The time string is split at its first space: for a value "X Y" the date label
				// gets "X" and the time label " Y", leading space included; a value without a
				// space makes indexOf return -1 and substring throw.
				strTime = m.getmTime().substring(m.getmTime().indexOf(" "),
						m.getmTime().length());
				timeColor = mActivity.getResources().getColor(R.color.black);
			} else if (m.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_ACTIVE)) {// Live
				strTime = "Live";
				timeColor = mActivity.getResources().getColor(R.color.green);
			} else if (m.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_FINISHED)) {// Final (Finished)
				strTime = "Final";
				timeColor = mActivity.getResources().getColor(R.color.gray);
			}

			// For a status outside the three cases the time label is set empty.
			holder.lblTime.setText(strTime);
			holder.lblTime.setTextColor(timeColor);
			// Uses the same first-space split as the waiting case, applied whatever the status.
			holder.lblDate.setText(m.getmTime().substring(0,
					m.getmTime().indexOf(" ")));
			holder.lblVs.setText(m.getmStadium());
			holder.lblVs.setSelected(true);
		}
		return convertView;
	}

	/**
	 * Caches the row's logo and label views between recycled bindings.
	 */
	class Holder {
		private ImageView logoT1, logoT2;
		private TextView lblHomeScore, lblAwayScore;
		private TextView lblTeamName1, lblTeamName2;
		private TextView lblVs;
		private TextView lblDate, lblTime;
	}

}
