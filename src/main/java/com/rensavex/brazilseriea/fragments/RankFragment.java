/*
 * Shows the league table and opens a club's details when a row is tapped. The data comes from the
 * server when a network is connected, or from the stored "showClubList" response otherwise. Either
 * way, the parsed list is first written to GlobalValue.arrRankClubs, and the adapter is then built
 * on that same list. The click handler reads the tapped club from that shared list by row position
 * and passes it to ClubDetailActivity through its static currentClub.
 */
package com.rensavex.brazilseriea.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.ClubDetailActivity;
import com.rensavex.brazilseriea.adapters.RankClubsAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;

/**
 * The league table. The parsed table is kept in GlobalValue.arrRankClubs for the other screens.
 */
public class RankFragment extends Fragment {

	private View view;
	private ListView mLvRank;
	private RankClubsAdapter mRankAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_rank, container, false);

		// initControls must run first, because the data callbacks call setDataForListView, which
		// writes to mLvRank, and initControls is where mLvRank is looked up.
		initControls();
		initData();

		return view;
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
		mLvRank = (ListView) view.findViewById(R.id.lv_rank);
		mLvRank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes GlobalValue.arrRankClubs directly. This only holds
				// while the adapter wraps that same list in the same order. The club is set before
				// startActivity so that the new activity finds it when it starts.
				ClubDetailActivity.currentClub = GlobalValue.arrRankClubs.get(position);
				startActivity(new Intent(getActivity(), ClubDetailActivity.class));
			}
		});
	}

	private void initData() {
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getClubsFromAPI();
		} else {
			getClubsFromDB();
		}
	}

	private void getClubsFromDB() {
		// The key is apiUrl + "showClubList", with no id, because the table covers the whole
		// league.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showClubList");
		if (apiInfos != null) {
			GlobalValue.arrRankClubs = ParserUtils.parserRankClubs(apiInfos.getmResult());
			setDataForListView();
		}
	}

	private void getClubsFromAPI() {
		ModelManager.getClubs(getActivity(), true, new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				// The shared list is replaced before the adapter is rebuilt, so the click handler
				// and the adapter always see the same rows.
				GlobalValue.arrRankClubs = ParserUtils.parserRankClubs((String) object);
				setDataForListView();
			}

			// On error, both the shared list and the table on screen stay as they were.
			@Override
			public void onError() {
			}
		});
	}

	private void setDataForListView() {
		mRankAdapter = new RankClubsAdapter(getActivity(), GlobalValue.arrRankClubs);
		mLvRank.setAdapter(mRankAdapter);
	}
}
