/*
 * Shows the match schedule in a list filtered by two spinners, one of clubs and one of rounds,
 * each with an "all" entry at position 0. A choice in either spinner sets the club or round id and
 * calls one of three loaders: by round, by club, or by both. Each loader fetches JSON through
 * ModelManager when the network is up, or reads a stored response from the database otherwise. It
 * then parses the result into the shared GlobalValue.arrSchedule and rebinds the list. The club
 * names, and from them the round count, come from GlobalValue.arrRankClubs, which is fetched from
 * the server while it is still null. Tapping a match opens one of two detail screens, chosen by
 * checkMatchTime.
 */
package com.rensavex.brazilseriea.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.activities.MatchDetailNotPlayedActivity;
import com.rensavex.brazilseriea.adapters.ScheduleMatchsAdapter;
import com.rensavex.brazilseriea.adapters.SpinnerAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.objects.MatchObj;
import com.rensavex.brazilseriea.utilities.DateTimeUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ScheduleFragment extends Fragment {
	private final static String TAG = "ScheduleFragment";
	private View view;
	private ScheduleMatchsAdapter mMatchsAdapter;
	private SpinnerAdapter mSpinAdapter;
	/**
	 * Static so that the static checkMatchTime can read the tapped match; it must be set before
	 * that method is called, as onListItemClick does.
	 */
	public static MatchObj mMatchObj;
	/**
	 * Club id sent with requests; "0" is set when the "# All" entry is chosen, and the value stays
	 * as it was if no label matches in the club listener.
	 */
	private String mClubId = "0";
	/**
	 * Always the round spinner's position as a string, so position 0 ("All") gives "0" and
	 * position 5 gives "5".
	 */
	private String mRoundId = "0";
	private ListView mLvMatchs;
	private Spinner mSpinTeams;
	private Spinner mSpinDuration;
	
	/**
	 * Spinner positions kept across view re-creation so initTeams and initDurations can restore
	 * them; -1 means nothing has been selected yet.
	 */
	private int mLastSelectedRound = -1;
	private int mLastSelectedClub = -1;
	
	/**
	 * Round number taken from the first match of the round-"0" request; -1 means unknown and makes
	 * getMatchesByRoundFromAPI fetch it again.
	 */
	private int mCurrentRound = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without this, onCreateOptionsMenu and onOptionsItemSelected of this fragment are not
		// called.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// The views must exist before initcontrols looks them up; initTeams and initDurations then
		// fill the spinners, and setting their adapters leads to the first onItemSelected
		// callbacks that load matches.
		view = inflater.inflate(R.layout.fragment_schedule, container, false);
		initcontrols();
		initTeams();
		initDurations();
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes items already in the menu so only the refresh action is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_refresh, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			// Resetting the round makes a by-round reload request round "0" again and re-derive
			// the current round; the by-club loaders do not read this field.
			mCurrentRound = -1;
			// Same branching as the spinner listeners: club position 0 loads by round, round
			// position 0 loads by club, and otherwise both filters apply.
			if (mLastSelectedClub == 0) {
				initMatchesByRound();
			} else {
				if (mLastSelectedRound == 0) {
					initMatchesByClub();
				} else {
					initMatchesByClubnRound();
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initcontrols() {
		// Listeners are attached before initTeams and initDurations set the adapters, so the first
		// selections already trigger loading.
		mLvMatchs = (ListView)view.findViewById(R.id.lv_matchs);
		mSpinTeams = (Spinner) view.findViewById(R.id.spin_teams);
		mSpinDuration = (Spinner) view.findViewById(R.id.spin_duration);
		mSpinTeams.setOnItemSelectedListener(onSpinClubItemSelected);
		mSpinDuration.setOnItemSelectedListener(onSpinRoundItemSelected);
		mLvMatchs.setOnItemClickListener(onListItemClick);
	}
	
	private void initTeams() {
		Log.e(TAG, "initTeam() is called");
		final ArrayList<String> mArrTeams = new ArrayList<String>();
		// "#" sorts before any letter, so after Collections.sort this entry stays at position 0,
		// which both listeners treat as all clubs.
		mArrTeams.add("# All");
		
		// When the clubs are not loaded yet they are requested and stored globally; a later view
		// reuses the stored list.
		if (GlobalValue.arrRankClubs == null) {
			ModelManager.getClubs(getActivity(), true, new ModelManagerListener() {
				
				@Override
				public void onSuccess(Object object) {
					String json = (String) object;
					GlobalValue.arrRankClubs = ParserUtils.parserRankClubs(json);
					// Known club ids get a fixed accented label and any other club keeps its
					// server name; these labels are what onSpinClubItemSelected maps back to ids.
					for(int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
							String clubName = GlobalValue.arrRankClubs.get(i).getmNameClubs();
							if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_ATLETICO_MG)) {
								clubName = "Atlético-MG";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_ATLETICO_PR)) {
								clubName = "Atlético-PR";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_BAHIA)) {
								clubName = "Bahia";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_BOTAFOGO)) {
								clubName = "Botafogo";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CHAPECOENSE)) {
								clubName = "Chapecoense";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CORINTHIANS)) {
								clubName = "Corinthians";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CORITIBA)) {
								clubName = "Coritiba";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CRICIUMA)) {
								clubName = "Criciúma";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CRUZEIRO)) {
								clubName = "Cruzeiro";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FIGUEIRENSE)) {
								clubName = "Figueirense";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FLAMENGO)) {
								clubName = "Flamengo";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FLUMINENSE)) {
								clubName = "Fluminense";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_GOIAS)) {
								clubName = "Goiás";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_GREMIO)) {
								clubName = "Grêmio";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_INTERNACIONAL)) {
								clubName = "Internacional";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_PALMEIRAS)) {
								clubName = "Palmeiras";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SANTOS)) {
								clubName = "Santos";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SAO_PAULO)) {
								clubName = "São Paulo";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SPORT)) {
								clubName = "Sport";
							} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_VITORIA)) {
								clubName = "Vitória";
							}
							mArrTeams.add(clubName);
						}
					
					Collections.sort(mArrTeams);
					
					// The adapter is set only after the list is filled and sorted; restoring the
					// old position then fires the club listener again.
					mSpinAdapter = new SpinnerAdapter(getActivity(), mArrTeams, -1);
					mSpinTeams.setAdapter(mSpinAdapter);
					if (mLastSelectedClub > -1) {
						mSpinTeams.setSelection(mLastSelectedClub);
					}
					// The rounds count the clubs, so they wait for the list when it was not loaded yet.
					initDurations();
				}

				@Override
				public void onError() {
				}
			});
		} else {
			if (GlobalValue.arrRankClubs != null) {
			// Same label mapping as the server branch, applied to the stored list.
			for(int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
				String clubName = GlobalValue.arrRankClubs.get(i).getmNameClubs();
				if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_ATLETICO_MG)) {
					clubName = "Atlético-MG";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_ATLETICO_PR)) {
					clubName = "Atlético-PR";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_BAHIA)) {
					clubName = "Bahia";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_BOTAFOGO)) {
					clubName = "Botafogo";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CHAPECOENSE)) {
					clubName = "Chapecoense";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CORINTHIANS)) {
					clubName = "Corinthians";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CORITIBA)) {
					clubName = "Coritiba";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CRICIUMA)) {
					clubName = "Criciúma";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_CRUZEIRO)) {
					clubName = "Cruzeiro";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FIGUEIRENSE)) {
					clubName = "Figueirense";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FLAMENGO)) {
					clubName = "Flamengo";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_FLUMINENSE)) {
					clubName = "Fluminense";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_GOIAS)) {
					clubName = "Goiás";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_GREMIO)) {
					clubName = "Grêmio";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_INTERNACIONAL)) {
					clubName = "Internacional";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_PALMEIRAS)) {
					clubName = "Palmeiras";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SANTOS)) {
					clubName = "Santos";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SAO_PAULO)) {
					clubName = "São Paulo";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_SPORT)) {
					clubName = "Sport";
				} else if (GlobalValue.arrRankClubs.get(i).getmId().equals(UIConfigs.ID_TEAM_VITORIA)) {
					clubName = "Vitória";
				}
					mArrTeams.add(clubName);
				}
			}
			Collections.sort(mArrTeams);
			mSpinAdapter = new SpinnerAdapter(getActivity(), mArrTeams, -1);
			mSpinTeams.setAdapter(mSpinAdapter);
			if (mLastSelectedClub > -1) {
				mSpinTeams.setSelection(mLastSelectedClub);
			}
	}
}
	
	/**
	 * Init duration for spinner
	 * Rounds for league: numOfClub*2-2. Ex: 20*2-2 = 38
	 */
	private void initDurations() {
		
		Log.e(TAG, "initDuration() is called");
		// The round count depends on the club count, so nothing is built until the clubs are
		// known.
		if (GlobalValue.arrRankClubs == null) {
			return;
		}
		final ArrayList<String> mArrDuration = new ArrayList<String>();
		// Position 0 is "All" and position i is "Round i", so a position equals its round number;
		// with 20 clubs the spinner has 39 entries.
		mArrDuration.add("All");
		for(int i = 1; i <= GlobalValue.arrRankClubs.size()*2 - 2; i++) {
			mArrDuration.add("Round " + i);
		}
		mSpinAdapter = new SpinnerAdapter(getActivity(), mArrDuration, mCurrentRound);
		mSpinDuration.setAdapter(mSpinAdapter);
		// Order for the first selection: the user's last round, then the current round from the
		// server, then round 1.
		if (mLastSelectedRound > -1) {
			mSpinDuration.setSelection(mLastSelectedRound);
		} else {
			if (mCurrentRound > -1) {
				mSpinDuration.setSelection(mCurrentRound);
			} else {
				mSpinDuration.setSelection(1);
			}
		}
		Log.e(TAG, mCurrentRound + " current round");
		
	}
	
	AdapterView.OnItemClickListener onListItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Indexes the shared schedule list, which must be the same list the adapter was built
			// from in setDataForListView.
			mMatchObj = GlobalValue.arrSchedule.get(position);
			// Both this fragment's static field and the detail screen's static field are set
			// before either activity starts.
			MatchDetailActivity.currentMatch = mMatchObj;
			// The minute difference picks the screen: zero or more opens the full match detail, a
			// negative value opens the not-played screen.
			if (checkMatchTime() >= 0) {
				startActivity(new Intent(getActivity(), MatchDetailActivity.class));
			} else {
				startActivity(new Intent(getActivity(), MatchDetailNotPlayedActivity.class));
			}
			
		}
		
	};
	
	AdapterView.OnItemSelectedListener onSpinClubItemSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			mLastSelectedClub = mSpinTeams.getSelectedItemPosition();
			// The labels matched here must be exactly the display names set in initTeams (case
			// aside); a club without a fixed label matches by its name from the server.
			for(int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
				if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Atlético-MG")) {
					mClubId = UIConfigs.ID_TEAM_ATLETICO_MG;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Atlético-PR")) {
					mClubId = UIConfigs.ID_TEAM_ATLETICO_PR;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Bahia")) {
					mClubId = UIConfigs.ID_TEAM_BAHIA;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Botafogo")) {
					mClubId = UIConfigs.ID_TEAM_BOTAFOGO;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Chapecoense")) {
					mClubId = UIConfigs.ID_TEAM_CHAPECOENSE;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Corinthians")) {
					mClubId = UIConfigs.ID_TEAM_CORINTHIANS;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Coritiba")) {
					mClubId = UIConfigs.ID_TEAM_CORITIBA;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Criciúma")) {
					mClubId = UIConfigs.ID_TEAM_CRICIUMA;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Cruzeiro")) {
					mClubId = UIConfigs.ID_TEAM_CRUZEIRO;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Figueirense")) {
					mClubId = UIConfigs.ID_TEAM_FIGUEIRENSE;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Flamengo")) {
					mClubId = UIConfigs.ID_TEAM_FLAMENGO;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Fluminense")) {
					mClubId = UIConfigs.ID_TEAM_FLUMINENSE;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Goiás")) {
					mClubId = UIConfigs.ID_TEAM_GOIAS;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Grêmio")) {
					mClubId = UIConfigs.ID_TEAM_GREMIO;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Internacional")) {
					mClubId = UIConfigs.ID_TEAM_INTERNACIONAL;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Palmeiras")) {
					mClubId = UIConfigs.ID_TEAM_PALMEIRAS;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Santos")) {
					mClubId = UIConfigs.ID_TEAM_SANTOS;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("São Paulo")) {
					mClubId = UIConfigs.ID_TEAM_SAO_PAULO;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Sport")) {
					mClubId = UIConfigs.ID_TEAM_SPORT;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase("Vitória")) {
					mClubId = UIConfigs.ID_TEAM_VITORIA;
				} else if(mSpinTeams.getSelectedItem().toString().equalsIgnoreCase(GlobalValue.arrRankClubs.get(i).getmNameClubs())) {
					mClubId = GlobalValue.arrRankClubs.get(i).getmId();
				}
			}
			// With all clubs and all rounds, the round spinner is moved to the current round, or
			// to 1, and its listener loads that round; neither listener loads with both spinners
			// on "All".
			if (mSpinTeams.getSelectedItemPosition() == 0) {
				mClubId = "0";
				if (mSpinDuration.getSelectedItemPosition() == 0) {
					mSpinDuration.setSelection(mCurrentRound > -1 ? mCurrentRound : 1);
				} else {
					initMatchesByRound();
				}
			} else {
				if (mSpinDuration.getSelectedItemPosition() == 0) {
					initMatchesByClub();
					
				} else {
					initMatchesByClubnRound();
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
		
	};
	
	AdapterView.OnItemSelectedListener onSpinRoundItemSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The position serves as the round id sent with requests and as the position
			// initDurations restores.
			mLastSelectedRound = mSpinDuration.getSelectedItemPosition();
			mRoundId = "" + mSpinDuration.getSelectedItemPosition();
			if (mSpinDuration.getSelectedItemPosition() == 0) {
				// All rounds for all clubs is avoided by moving the club spinner to its first real
				// club, whose listener then loads by club.
				if (mSpinTeams.getSelectedItemPosition() == 0) {
					mSpinTeams.setSelection(1);
				} else {
					initMatchesByClub();
				}
			} else {
				if (mSpinTeams.getSelectedItemPosition() == 0) {
					initMatchesByRound();
				} else {
					initMatchesByClubnRound();
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
		
	};
	
	private void initMatchesByRound() {
		Log.e(TAG, "initMatchByRound() is Called");
		// Online, the request goes to the server; offline, a stored response keyed by the same
		// request is read from the database.
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getMatchesByRoundFromAPI();
		} else {
			getMatchesByRoundFromDB();
		}
	}
	
	private void getMatchesByRoundFromDB() {
		// The key joins the API base URL, the method name and the round id with no separator, so
		// round 5 ends in "showMatchListByRound5"; with no stored entry the list is left as it
		// was.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showMatchListByRound" + mRoundId);
		Log.e(TAG, "apiinfoaaa " + apiInfos);
		if (apiInfos != null) {
			String json = apiInfos.getmResult();
			GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
			setDataForListView();
		} 
	}
	
	private void getMatchesByRoundFromAPI() {
		// When the current round is unknown, round "0" is requested and the first returned match's
		// round becomes the current round; this needs at least one match with a numeric round in
		// the response.
		if (mCurrentRound == -1) {
			ModelManager.getMatchesByRound(getActivity(), "0", true, new ModelManagerListener() {

				@Override
				public void onSuccess(Object object) {
					String json = (String) object;
					GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
					setDataForListView();
					mCurrentRound = Integer.valueOf(GlobalValue.arrSchedule.get(0).getmRound());
					// The round spinner is rebuilt with the current round, and selecting it fires
					// onSpinRoundItemSelected, which now takes the else branch with mRoundId set
					// to that round.
					initDurations();
					mSpinDuration.setSelection(mCurrentRound);
				}

				@Override
				public void onError() {
				}
			});
		} else {
			ModelManager.getMatchesByRound(getActivity(), mRoundId, true, new ModelManagerListener() {

				@Override
				public void onSuccess(Object object) {
					String json = (String) object;
					GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
					setDataForListView();
				}

				@Override
				public void onError() {
				}
			});
		}
	}
	
	private void initMatchesByClub() {
		Log.e(TAG, "initMatchByClub() is Called");
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getMatchesByClubFromAPI();
		} else {
			getMatchesByClubFromDB();
		}
	}
	
	private void getMatchesByClubFromDB() {
		// Keyed like getMatchesByRoundFromDB, with the club id in place of the round id.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showMatchListByClub" + mClubId);
		Log.e(TAG, "apiinfoaaa " + apiInfos);
		if (apiInfos != null) {
			String json = apiInfos.getmResult();
			GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
			setDataForListView();
		} 
	}
	
	private void getMatchesByClubFromAPI() {
		ModelManager.getMatchesByClub(getActivity(), mClubId, true, new ModelManagerListener() {

			@Override
			public void onSuccess(Object object) {
				String json = (String) object;
				GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
				setDataForListView();
			}

			@Override
			public void onError() {
			}
		});
	}
	
	private void initMatchesByClubnRound() {
		Log.e(TAG, "initMatchByClubnRound() is Called");
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getMatchesByClubnRoundFromAPI();
		} else {
			getMatchesByClubnRoundFromDB();
		}
	}
	
	private void getMatchesByClubnRoundFromDB() {
		// Club id and round id are appended back to back, so club "12" and round "5" give the
		// suffix "125"; this is the only offline loader that tells the user when nothing is
		// stored.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showMatchListByClubAndRound" + mClubId + mRoundId);
		Log.e(TAG, "apiinfoaaa " + apiInfos);
		if (apiInfos != null) {
			String json = apiInfos.getmResult();
			GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
			setDataForListView();
		} else {
			Toast.makeText(getActivity(), "Have no data offline" , Toast.LENGTH_SHORT).show();
		}
	}
	
	private void getMatchesByClubnRoundFromAPI() {
		ModelManager.getMatchesByClubAndRound(getActivity(), mClubId, mRoundId, true, new ModelManagerListener() {

			@Override
			public void onSuccess(Object object) {
				String json = (String) object;
				GlobalValue.arrSchedule = ParserUtils.parserSchedule(json);
				setDataForListView();
			}

			@Override
			public void onError() {
			}
		});
	}
	
	private void setDataForListView() {
		// Builds a new adapter over the shared list each time; onListItemClick reads
		// GlobalValue.arrSchedule by the same positions.
		mMatchsAdapter = new ScheduleMatchsAdapter(getActivity(), GlobalValue.arrSchedule);
		mLvMatchs.setAdapter(mMatchsAdapter);
	}
	
	/**
	 * Return difference time between now and match time (in minute)
	 */
	public static long checkMatchTime() {
		
		Calendar cal =  Calendar.getInstance();
		// The current time is formatted in the "yyyy-MM-dd HH:mm" layout the match time is
		// expected in. Both strings then split the same way: the date before the first space on
		// "-", and the time after it on ":".
		String strCurrentTime =  DateTimeUtility.formatDate(cal.getTime(), "yyyy-MM-dd HH:mm");
		String strMatchTime = mMatchObj.getmTime();
		
		String[] arrCurrentDate = strCurrentTime.substring(0, strCurrentTime.indexOf(" ")).trim().split("-");
		String[] arrCurrentTime = strCurrentTime.substring(strCurrentTime.indexOf(" ")).trim().split(":");
		String[] arrMatchDate = strMatchTime.substring(0, strMatchTime.indexOf(" ")).trim().split("-");
		String[] arrMatchTime = strMatchTime.substring(strMatchTime.indexOf(" ")).trim().split(":");
		
		// The Date(int, ...) constructor takes years since 1900 and zero-based months, hence the
		// offsets. For example, a month field of 06 becomes 5, and a time of 16:05 gives hour 16
		// and minute 5.
		int currentYear = Integer.valueOf(arrCurrentDate[0])-1900;
		int currentMonth = Integer.valueOf(arrCurrentDate[1])-1;
		int currentDate = Integer.valueOf(arrCurrentDate[2]);
		int currentHour = Integer.valueOf(arrCurrentTime[0]);
		int currentMinute = Integer.valueOf(arrCurrentTime[1]);
		
		int matchYear = Integer.valueOf(arrMatchDate[0])-1900;
		int matchMonth = Integer.valueOf(arrMatchDate[1])-1;
		int matchDate = Integer.valueOf(arrMatchDate[2]);
		int matchHour = Integer.valueOf(arrMatchTime[0]);
		int matchMinute = Integer.valueOf(arrMatchTime[1]);
		
		// Both times are rebuilt at minute precision in the default time zone, so the seconds of
		// the current time are dropped before the difference is taken.
		Date currentTime = new Date(currentYear, currentMonth, currentDate, currentHour, currentMinute);
		Date matchTime = new Date(matchYear, matchMonth, matchDate, matchHour, matchMinute);
		
		long diff = DateTimeUtility.getDateDiff(currentTime, matchTime, TimeUnit.MINUTES);
		return diff;
	}
}
