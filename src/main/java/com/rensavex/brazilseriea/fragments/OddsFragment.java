/*
 * Shows the odds list for one match. At view creation and on each Refresh tap, initData takes the
 * odds JSON from the server when a network is connected, or from the stored response otherwise.
 * Both paths end in setDataForListView, which parses the JSON and puts a new adapter on the list.
 * The match is read once from MatchDetailActivity.currentMatch in onCreate, so that field must be
 * set before this fragment is created.
 */
package com.rensavex.brazilseriea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.adapters.OddsAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.objects.MatchObj;

/**
 * The bookmakers' odds for the match of MatchDetailActivity.
 */
public class OddsFragment extends Fragment {

	private View view;
	private ListView mLvOdds;
	private OddsAdapter mOddsAdapter;
	private MatchObj mMatchObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMatchObj = MatchDetailActivity.currentMatch;
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_odds, container, false);
		mLvOdds = (ListView) view.findViewById(R.id.lv_odds);

		initData();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops any items already in the menu, so only the refresh menu's items
		// remain.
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

	private void initData() {
		if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
			getOddsFromAPI();
		} else {
			getOddsFromDB();
		}
	}

	private void getOddsFromDB() {
		// The stored response is found under apiUrl, "getOdds" and the match id joined with no
		// separator, e.g. match "12" gives apiUrl + "getOdds12". When nothing is stored under that
		// key, the list keeps whatever it showed before.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "getOdds" + mMatchObj.getmMatchId());
		if (apiInfos != null) {
			setDataForListView(apiInfos.getmResult());
		}
	}

	private void getOddsFromAPI() {
		ModelManager.getOddsByMatch(getActivity(), mMatchObj.getmMatchId(), true, new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				setDataForListView((String) object);
			}

			// A failed request changes nothing on screen; the list keeps its last data.
			@Override
			public void onError() {
			}
		});
	}

	private void setDataForListView(String json) {
		// Every load builds a fresh adapter from the parsed list rather than updating the previous
		// one.
		mOddsAdapter = new OddsAdapter(getActivity(), ParserUtils.parserOdds(json));
		mLvOdds.setAdapter(mOddsAdapter);
	}
}
