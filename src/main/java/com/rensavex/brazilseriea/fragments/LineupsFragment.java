/*
 * Shows the home and away lineups of the match held in MatchDetailActivity.currentMatch. When a
 * network is available it asks ModelManager for the lineup JSON. Otherwise it reads the stored
 * result for the same request from the database. Either way, ParserUtils turns the JSON into
 * LineUpObj entries, which are split by club id into home and away lists behind one adapter. The
 * refresh menu item repeats this load, and the club-name labels are filled from
 * GlobalValue.arrRankClubs when the view is built.
 */
package com.rensavex.brazilseriea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.activities.MatchDetailActivity;
import com.rensavex.brazilseriea.adapters.LineUpFirstTeamAdapter;
import com.rensavex.brazilseriea.adapters.RankClubsAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.database.DatabaseUtility;
import com.rensavex.brazilseriea.json.utils.ParserUtils;
import com.rensavex.brazilseriea.modelmanager.ModelManager;
import com.rensavex.brazilseriea.modelmanager.ModelManagerListener;
import com.rensavex.brazilseriea.network.NetworkUtility;
import com.rensavex.brazilseriea.objects.APIObj;
import com.rensavex.brazilseriea.objects.LineUpObj;
import com.rensavex.brazilseriea.objects.MatchObj;

import java.util.ArrayList;

public class LineupsFragment extends Fragment {

    private View view;
    private TextView mLblHomeName, mLblAwayName;

    private MatchObj mMatchObj;
    private LineUpFirstTeamAdapter mFirstTeamAdapter;
    /**
     * Static, so every instance shares it; each load replaces it with freshly parsed entries
     * before they are split.
     */
    private static ArrayList<LineUpObj> mArrLineup;
    private ListView mLvFirstTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's static match must be set before this runs, because initControls and both
        // loaders dereference it.
        mMatchObj = MatchDetailActivity.currentMatch;

        // Without this, onCreateOptionsMenu is not called and the refresh action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_lineups,
                container, false);

        //Controls
        initControls();

        //Data
        initData();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears items added by the host or other fragments, so only the refresh action is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Re-runs the network-or-database choice; the new lists and adapter replace the old
            // ones instead of appending to them.
            initData();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initControls(){
        mLvFirstTeam = (ListView) view.findViewById(R.id.lv_firstteam);

        mLblHomeName = (TextView) view.findViewById(R.id.lbl_lineup_homename);
        mLblAwayName = (TextView) view.findViewById(R.id.lbl_lineup_awayname);

        // A TextView only scrolls in marquee mode while selected, so long club names need this to
        // move.
        mLblAwayName.setSelected(true);
        mLblHomeName.setSelected(true);

        // Looks up the home club id in the ranking list and hands the match to
        // RankClubsAdapter.setClubsName; if no club matches, the label keeps its layout text.
        for (int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
            if (mMatchObj.getmHome().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
                RankClubsAdapter.setClubsName(GlobalValue.arrRankClubs.get(i).getmId(), mLblHomeName);
                break;
            }
        }

        for (int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
            if (mMatchObj.getmAway().equals(GlobalValue.arrRankClubs.get(i).getmId())) {
                RankClubsAdapter.setClubsName(GlobalValue.arrRankClubs.get(i).getmId(), mLblAwayName);
                break;
            }
        }
    }

    private void initData(){

        // The source is chosen on every load, so going offline between refreshes switches to the
        // stored copy.
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {

            getLineUpsFromAPI();

        } else {

            getLineUpsFromDB();
        }
    }

    private void getLineUpsFromDB(){

        ArrayList<LineUpObj> arrHome = new ArrayList<LineUpObj>();
        ArrayList<LineUpObj> arrAway = new ArrayList<LineUpObj>();

        // The key is the API base URL, then "showLineup", then the match id, e.g. base +
        // "showLineup" + "12"; a row is found only if a response was saved under exactly this
        // string.
        APIObj apiInfos = DatabaseUtility.getResultFromApi(getActivity(),
                GlobalValue.apiUrl + "showLineup" + mMatchObj.getmMatchId());
        Log.e("apiinfo","apiinfoaaa " + apiInfos);
        // With no stored row nothing changes, and the list keeps any adapter it already had.
        if (apiInfos != null) {
            String json = apiInfos.getmResult();
            mArrLineup = ParserUtils.parserLineUps(json);

            // Entries matching neither club id are dropped; because the home test comes first, an
            // entry matching both ids would go to home only.
            for (int i = 0; i < mArrLineup.size(); i++) {
                if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmHome())){
                    arrHome.add(mArrLineup.get(i));
                }else{
                    if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmAway())){
                        arrAway.add(mArrLineup.get(i));
                    }
                }
            }

            mFirstTeamAdapter = new LineUpFirstTeamAdapter(getActivity(), arrHome, arrAway);
            mLvFirstTeam.setAdapter(mFirstTeamAdapter);

        }
    }

    private void getLineUpsFromAPI(){

        // Final so the anonymous listener can fill them; they are new on each call, so repeated
        // refreshes never duplicate players.
        final ArrayList<LineUpObj> arrHome = new ArrayList<LineUpObj>();
        final ArrayList<LineUpObj> arrAway = new ArrayList<LineUpObj>();

        ModelManager.getLineUpsByMatch(getActivity(), mMatchObj.getmMatchId(), true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // Assumes ModelManager delivers the raw JSON text; any other type would throw
                // ClassCastException here.
                String json = (String) object;

                mArrLineup = ParserUtils.parserLineUps(json);

                for (int i = 0; i < mArrLineup.size(); i++) {
                    if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmHome())){
                        arrHome.add(mArrLineup.get(i));
                    }else{
                        if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmAway())){
                            arrAway.add(mArrLineup.get(i));
                        }
                    }
                }

                // Same split and adapter binding as the database path, run inside the success
                // callback once the response arrives.
                mFirstTeamAdapter = new LineUpFirstTeamAdapter(getActivity(), arrHome, arrAway);
                mLvFirstTeam.setAdapter(mFirstTeamAdapter);
            }

            // On failure the list is left as it was, and this path does not fall back to the
            // database copy.
            @Override
            public void onError() {

            }
        });
    }
}
