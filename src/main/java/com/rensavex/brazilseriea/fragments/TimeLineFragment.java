/*
 * Shows one started match. The header's club names and logos are set once, at view creation, from
 * MatchDetailActivity.currentMatch. The score, status and stadium come from a match detail
 * response, and the events list from a separate events response. initData picks server or stored
 * data by network state, and runs at view creation, on Refresh, and from the mAutoRefresh loop.
 * That loop is posted in onResume, re-posts itself after every run, and is removed in onPause, all
 * on one Handler.
 */
package com.rensavex.brazilseriea.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.adapters.EventAdapter;
import com.rensavex.brazilseriea.adapters.RankClubsAdapter;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.configs.JsonConfigs;
import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.objects.MatchObj;

/**
 * A started match: header with clubs, score, Live and minute or Final, and stadium, then the
 * events. With Settings' auto refresh on, it loads again every "progressValue" minutes while it
 * is shown.
 */
public class TimeLineFragment extends Fragment {

	private View view;
	private MatchObj mMatchObj;
	private ImageView mLogoHome, mLogoAway;
	private TextView mLblHome, mLblAway, mLblScores, mLblStatus, mLblStadium;
	private ListView mLvEvents;
	private EventAdapter mEventAdapter;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * mAutoRefresh runs there, which is what allows it to touch views.
	 */
	private Handler mHandler = new Handler();
	private Runnable mAutoRefresh = new Runnable() {
		@Override
		public void run() {
			initData();
			// The delay converts minutes to milliseconds: a progressValue of 5 gives 5 * 60 * 1000
			// = 300000 ms. The setting is read on every run, so a changed interval applies from
			// the next post. The loop re-posts whatever the auto refresh switch says; only
			// removeCallbacks in onPause stops it.
			mHandler.postDelayed(this, GlobalValue.prefs.getIntValue(UIConfigs.KEY_UI_PROGRESS_VALUE) * 60 * 1000L);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMatchObj = MatchDetailActivity.currentMatch;
		// onResume and mAutoRefresh both read GlobalValue.prefs, so it is created here if no other
		// screen has created it yet.
		if (GlobalValue.prefs == null) {
			GlobalValue.prefs = new FruitySharedPreferences(getActivity());
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_timeline, container, false);

		// initControls must run before initData, because setMatchDetail and setDataForListView
		// write into the views it looks up. It also reads mMatchObj, which onCreate has already
		// set.
		initControls();
		initData();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GlobalValue.prefs.getBooleanValue(UIConfigs.KEY_UI_AUTO_REFRESH)) {
			// The first automatic load comes one full interval after the screen appears, since
			// onCreateView has just loaded the data. Every onResume posts again; because onPause
			// removes the runnable, at most one loop is pending.
			mHandler.postDelayed(mAutoRefresh, GlobalValue.prefs.getIntValue(UIConfigs.KEY_UI_PROGRESS_VALUE) * 60 * 1000L);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This removes every pending post of mAutoRefresh, so no automatic load runs while the
		// fragment is paused.
		mHandler.removeCallbacks(mAutoRefresh);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_refresh, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			initData();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initControls() {
		mLogoHome = (ImageView) view.findViewById(R.id.img_homeclub_timeline);
		mLogoAway = (ImageView) view.findViewById(R.id.img_awayclub_timeline);
		mLblHome = (TextView) view.findViewById(R.id.lbl_name_team1);
		mLblAway = (TextView) view.findViewById(R.id.lbl_name_team2);
		mLblScores = (TextView) view.findViewById(R.id.lbl_scores_timeline);
		mLblStatus = (TextView) view.findViewById(R.id.lbl_status_timeline);
		mLblStadium = (TextView) view.findViewById(R.id.lbl_stadium_timeline);
		mLvEvents = (ListView) view.findViewById(R.id.lv_events);
		// A TextView scrolls as a marquee only while it is selected, and only if the layout gives
		// it marquee ellipsizing.
		mLblHome.setSelected(true);
		mLblAway.setSelected(true);
		mLblStadium.setSelected(true);

		// Names and logos come only from the list's MatchObj, so refreshes never change them.
		RankClubsAdapter.setClubsName(mMatchObj.getmHome(), mLblHome);
		RankClubsAdapter.setClubsName(mMatchObj.getmAway(), mLblAway);
		setLargeLogoClubs(mMatchObj.getmHome(), mLogoHome);
		setLargeLogoClubs(mMatchObj.getmAway(), mLogoAway);
	}

	private void initData() {
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getMatchFromAPI();
		} else {
			getMatchFromDB();
		}
	}

	private void getMatchFromDB() {
		// There are two separate stored entries, keyed by apiUrl + "showMatchDetail" + match id
		// and apiUrl + "showEvents" + match id. Each part of the screen is filled only if its own
		// entry exists.
		APIObj apiMatch = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showMatchDetail" + mMatchObj.getmMatchId());
		if (apiMatch != null) {
			setMatchDetail(apiMatch.getmResult());
		}
		APIObj apiEvents = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showEvents" + mMatchObj.getmMatchId());
		if (apiEvents != null) {
			setDataForListView(apiEvents.getmResult());
		}
	}

	private void getMatchFromAPI() {
		// The two requests are independent. Either callback can fill its part while the other
		// fails, and nothing here depends on which answer arrives first.
		ModelManager.getMatchById(getActivity(), mMatchObj.getmMatchId(), true, new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				setMatchDetail((String) object);
			}

			@Override
			public void onError() {
			}
		});
		ModelManager.getEventsByMatch(getActivity(), mMatchObj.getmMatchId(), false, new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				setDataForListView((String) object);
			}

			@Override
			public void onError() {
			}
		});
	}

	private void setMatchDetail(String json) {
		MatchObj match = ParserUtils.parserMatchDetail(json);
		// If parsing returns null, the whole header keeps its previous score, status and stadium.
		if (match == null) {
			return;
		}
		// Example: a home score of "2" and an away score of "1" show as "2 - 1".
		mLblScores.setText(match.getmHomeScore() + " - " + match.getmAwayScore());
		// Only the active and finished statuses change the label; any other status keeps its
		// previous text and colour. Example: an active match at minute "67" shows
		// STRING_MATCH_LIVE, then a space, then "67'".
		if (match.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_ACTIVE)) {
			mLblStatus.setText(UIConfigs.STRING_MATCH_LIVE + " " + match.getmMinute() + "'");
			mLblStatus.setTextColor(getResources().getColor(R.color.green));
		} else if (match.getmMatchStatus().equals(JsonConfigs.MATCH_STATUS_FINISHED)) {
			mLblStatus.setText(UIConfigs.STRING_MATCH_FINAL);
			mLblStatus.setTextColor(getResources().getColor(R.color.gray));
		}
		mLblStadium.setText(match.getmStadium());
	}

	private void setDataForListView(String json) {
		// The adapter receives the list's MatchObj, not the freshly parsed detail, because only
		// the list entry carries the match id.
		mEventAdapter = new EventAdapter(getActivity(), ParserUtils.parserEvents(json), mMatchObj);
		mLvEvents.setAdapter(mEventAdapter);
	}

	/**
	 * Shows the logo of a club id; an unknown id leaves img as it is.
	 */
	public static void setLargeLogoClubs(String clubId, ImageView img) {
		// clubId must not be null, since equals is called on it. The ids are tested in order and
		// the first match sets the image.
		if (clubId.equals(UIConfigs.ID_TEAM_ATLETICO_MG)) img.setImageResource(R.drawable.logo_atletico_mg);
		else if (clubId.equals(UIConfigs.ID_TEAM_ATLETICO_PR)) img.setImageResource(R.drawable.logo_atletico_pr);
		else if (clubId.equals(UIConfigs.ID_TEAM_BAHIA)) img.setImageResource(R.drawable.logo_bahia);
		else if (clubId.equals(UIConfigs.ID_TEAM_BOTAFOGO)) img.setImageResource(R.drawable.logo_botafogo);
		else if (clubId.equals(UIConfigs.ID_TEAM_CHAPECOENSE)) img.setImageResource(R.drawable.logo_chapecoense);
		else if (clubId.equals(UIConfigs.ID_TEAM_CORINTHIANS)) img.setImageResource(R.drawable.logo_corinthians);
		else if (clubId.equals(UIConfigs.ID_TEAM_CORITIBA)) img.setImageResource(R.drawable.logo_coritiba);
		else if (clubId.equals(UIConfigs.ID_TEAM_CRICIUMA)) img.setImageResource(R.drawable.logo_criciuma);
		else if (clubId.equals(UIConfigs.ID_TEAM_CRUZEIRO)) img.setImageResource(R.drawable.logo_cruzeiro);
		else if (clubId.equals(UIConfigs.ID_TEAM_FIGUEIRENSE)) img.setImageResource(R.drawable.logo_figueirense);
		else if (clubId.equals(UIConfigs.ID_TEAM_FLAMENGO)) img.setImageResource(R.drawable.logo_flamengo);
		else if (clubId.equals(UIConfigs.ID_TEAM_FLUMINENSE)) img.setImageResource(R.drawable.logo_fluminense);
		else if (clubId.equals(UIConfigs.ID_TEAM_GOIAS)) img.setImageResource(R.drawable.logo_goias);
		else if (clubId.equals(UIConfigs.ID_TEAM_GREMIO)) img.setImageResource(R.drawable.logo_gremio);
		else if (clubId.equals(UIConfigs.ID_TEAM_INTERNACIONAL)) img.setImageResource(R.drawable.logo_internacional);
		else if (clubId.equals(UIConfigs.ID_TEAM_PALMEIRAS)) img.setImageResource(R.drawable.logo_palmeiras);
		else if (clubId.equals(UIConfigs.ID_TEAM_SANTOS)) img.setImageResource(R.drawable.logo_santos);
		else if (clubId.equals(UIConfigs.ID_TEAM_SAO_PAULO)) img.setImageResource(R.drawable.logo_sao_paulo);
		else if (clubId.equals(UIConfigs.ID_TEAM_SPORT)) img.setImageResource(R.drawable.logo_sport);
		else if (clubId.equals(UIConfigs.ID_TEAM_VITORIA)) img.setImageResource(R.drawable.logo_vitoria);
	}
}
