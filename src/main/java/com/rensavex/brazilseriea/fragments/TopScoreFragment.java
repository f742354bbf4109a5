/*
 * Shows the top scorers list. At view creation and on each Refresh tap, initData loads the JSON
 * from the server when a network is connected, or from the stored "showTopScores" response
 * otherwise. setDataForListView then parses the JSON and puts a new adapter on the list.
 * mLvTopScore is looked up before the first initData, because both data paths write into it.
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
import com.rensavex.brazilseriea.adapters.TopScorerAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;

/**
 * The league's top scorers, in the server's order.
 */
public class TopScoreFragment extends Fragment {

	private View view;
	private ListView mLvTopScore;
	private TopScorerAdapter mTopScorerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_top_score, container, false);
		mLvTopScore = (ListView) view.findViewById(R.id.lv_top_score);

		initData();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first leaves only the refresh menu's items in the menu.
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
			getTopScorerFromAPI();
		} else {
			getTopScorerFromDB();
		}
	}

	private void getTopScorerFromDB() {
		// The key has no id, because the list covers the whole league.
		APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(), GlobalValue.apiUrl + "showTopScores");
		if (apiInfos != null) {
			setDataForListView(apiInfos.getmResult());
		}
	}

	private void getTopScorerFromAPI() {
		ModelManager.getTopScorer(getActivity(), true, new ModelManagerListener() {
			@Override
			public void onSuccess(Object object) {
				setDataForListView((String) object);
			}

			// A failed request leaves the list as it was.
			@Override
			public void onError() {
			}
		});
	}

	private void setDataForListView(String json) {
		// Each load replaces the previous adapter with a new one built on the parsed list.
		mTopScorerAdapter = new TopScorerAdapter(getActivity(), ParserUtils.parserTopScorer(json));
		mLvTopScore.setAdapter(mTopScorerAdapter);
	}
}
