/*
 * Turns a list of RankClubsObj into league-table rows. getView numbers each row from its index and
 * writes the server's club name, which setClubsName may overwrite with a fixed display name. It
 * then sets the logo through TimeLineFragment.setLargeLogoClubs and copies the statistics as
 * given. setClubsName is public and static, so other adapters reuse the same id-to-name mapping.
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
import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.fragments.TimeLineFragment;
import com.rensavex.brazilseriea.objects.RankClubsObj;

import java.util.ArrayList;

/**
 * Shows the league table, one row per club in the order the server sends.
 */
public class RankClubsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<RankClubsObj> mArrClubs;

	public RankClubsAdapter(Activity activity, ArrayList<RankClubsObj> arrClubs) {
		// The list reference is kept, not copied, so changes to it show at the next redraw.
		this.mArrClubs = arrClubs;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrClubs.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrClubs.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		// Each row is inflated once. The Holder in the tag keeps its nine views for reuse.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_rank, null);
			holder.lblPosition = (TextView) convertView.findViewById(R.id.lbl_rank_position);
			holder.imgLogo = (ImageView) convertView.findViewById(R.id.img_rank_logo);
			holder.lblName = (TextView) convertView.findViewById(R.id.lbl_rank_name);
			holder.lblPlayed = (TextView) convertView.findViewById(R.id.lbl_rank_played);
			holder.lblWin = (TextView) convertView.findViewById(R.id.lbl_rank_win);
			holder.lblDraw = (TextView) convertView.findViewById(R.id.lbl_rank_draw);
			holder.lblLose = (TextView) convertView.findViewById(R.id.lbl_rank_lose);
			holder.lblGd = (TextView) convertView.findViewById(R.id.lbl_rank_gd);
			holder.lblPoint = (TextView) convertView.findViewById(R.id.lbl_rank_point);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RankClubsObj club = mArrClubs.get(index);
		if (club != null) {
			// The position is the row index plus one, so the first club shows 1. Joining it with
			// "" makes a String, since setText with an int is read as a resource id.
			holder.lblPosition.setText((index + 1) + "");
			// The server name shows only for an id without a display name.
			holder.lblName.setText(club.getmNameClubs());
			// The order matters: the server name is written first because setClubsName writes
			// nothing for an unknown id.
			setClubsName(club.getmId(), holder.lblName);
			TimeLineFragment.setLargeLogoClubs(club.getmId(), holder.imgLogo);
			// The counts are shown exactly as the server sent them; nothing here computes or
			// checks them.
			holder.lblPlayed.setText(club.getmP());
			holder.lblWin.setText(club.getmW());
			holder.lblDraw.setText(club.getmD());
			holder.lblLose.setText(club.getmL());
			holder.lblGd.setText(club.getmGD());
			holder.lblPoint.setText(club.getmPTS());
		}
		return convertView;
	}

	/**
	 * Writes the display name of a club id into lbl; an unknown id leaves lbl as it is.
	 */
	public static void setClubsName(String clubId, TextView lbl) {
		// clubId must not be null, since equals is called on it. Comparisons run in order and stop
		// at the first match; for example, an id equal to ID_TEAM_SANTOS writes NAME_TEAM_SANTOS
		// and skips the rest.
		if (clubId.equals(UIConfigs.ID_TEAM_ATLETICO_MG)) lbl.setText(UIConfigs.NAME_TEAM_ATLETICO_MG);
		else if (clubId.equals(UIConfigs.ID_TEAM_ATLETICO_PR)) lbl.setText(UIConfigs.NAME_TEAM_ATLETICO_PR);
		else if (clubId.equals(UIConfigs.ID_TEAM_BAHIA)) lbl.setText(UIConfigs.NAME_TEAM_BAHIA);
		else if (clubId.equals(UIConfigs.ID_TEAM_BOTAFOGO)) lbl.setText(UIConfigs.NAME_TEAM_BOTAFOGO);
		else if (clubId.equals(UIConfigs.ID_TEAM_CHAPECOENSE)) lbl.setText(UIConfigs.NAME_TEAM_CHAPECOENSE);
		else if (clubId.equals(UIConfigs.ID_TEAM_CORINTHIANS)) lbl.setText(UIConfigs.NAME_TEAM_CORINTHIANS);
		else if (clubId.equals(UIConfigs.ID_TEAM_CORITIBA)) lbl.setText(UIConfigs.NAME_TEAM_CORITIBA);
		else if (clubId.equals(UIConfigs.ID_TEAM_CRICIUMA)) lbl.setText(UIConfigs.NAME_TEAM_CRICIUMA);
		else if (clubId.equals(UIConfigs.ID_TEAM_CRUZEIRO)) lbl.setText(UIConfigs.NAME_TEAM_CRUZEIRO);
		else if (clubId.equals(UIConfigs.ID_TEAM_FIGUEIRENSE)) lbl.setText(UIConfigs.NAME_TEAM_FIGUEIRENSE);
		else if (clubId.equals(UIConfigs.ID_TEAM_FLAMENGO)) lbl.setText(UIConfigs.NAME_TEAM_FLAMENGO);
		else if (clubId.equals(UIConfigs.ID_TEAM_FLUMINENSE)) lbl.setText(UIConfigs.NAME_TEAM_FLUMINENSE);
		else if (clubId.equals(UIConfigs.ID_TEAM_GOIAS)) lbl.setText(UIConfigs.NAME_TEAM_GOIAS);
		else if (clubId.equals(UIConfigs.ID_TEAM_GREMIO)) lbl.setText(UIConfigs.NAME_TEAM_GREMIO);
		else if (clubId.equals(UIConfigs.ID_TEAM_INTERNACIONAL)) lbl.setText(UIConfigs.NAME_TEAM_INTERNACIONAL);
		else if (clubId.equals(UIConfigs.ID_TEAM_PALMEIRAS)) lbl.setText(UIConfigs.NAME_TEAM_PALMEIRAS);
		else if (clubId.equals(UIConfigs.ID_TEAM_SANTOS)) lbl.setText(UIConfigs.NAME_TEAM_SANTOS);
		else if (clubId.equals(UIConfigs.ID_TEAM_SAO_PAULO)) lbl.setText(UIConfigs.NAME_TEAM_SAO_PAULO);
		else if (clubId.equals(UIConfigs.ID_TEAM_SPORT)) lbl.setText(UIConfigs.NAME_TEAM_SPORT);
		else if (clubId.equals(UIConfigs.ID_TEAM_VITORIA)) lbl.setText(UIConfigs.NAME_TEAM_VITORIA);
	}

	class Holder {
		private TextView lblPosition, lblName;
		private ImageView imgLogo;
		private TextView lblPlayed, lblWin, lblDraw, lblLose, lblGd, lblPoint;
	}
}
