/*
 * Builds the settings screen, ties its controls to values in GlobalValue.prefs, and re-registers
 * notifications when the choices change. onCreate makes sure the shared prefs object exists, and
 * onCreateView then runs initControls followed by createDialog. initControls restores the saved
 * state and attaches listeners, and each listener writes its value back to prefs at once.
 * createDialog builds the favourite-team chooser that the notification label opens. Both the
 * notification checkbox and the dialog's dismissal call ModelManager.registerNotification with a
 * flag and the comma-joined favourite club ids.
 */
package com.rensavex.brazilseriea.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.modelmanager.ModelManager;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {
	private View view;
	private SeekBar mSkbar;
	private CheckBox mChkAutoRefresh;
	private CheckBox mChkGetNotification;	
	private TextView mLblChooseFav,mLblSoccerGame;
	private Button mBtnSoccerGame;
	
	// params for Dialog Favourite Team
	private Dialog dialogFav;
	private static boolean mFirstRun = true;
	/**
	 * Ids of the checked team boxes, as decimal strings, kept in step by the dialog's checkbox
	 * listener and joined into favTeams on dismiss.
	 */
	private ArrayList<String> arrFav;
	/**
	 * Static, so it is reset to empty before each join rather than relying on a new instance.
	 */
	static String strFav = "";

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The prefs object is created once and then shared; every read in initControls and
		// createDialog depends on it existing here first.
		if(GlobalValue.prefs==null) {
			GlobalValue.prefs= new FruitySharedPreferences(getActivity());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_settings, container, false);
		
		initControls();
		createDialog();
		
		return view;
	}
	
	private void initControls(){
		mSkbar = (SeekBar) view.findViewById(R.id.skbar_minute_refresh);
		mChkAutoRefresh = (CheckBox) view.findViewById(R.id.chk_auto_refresh);
		mChkGetNotification = (CheckBox) view.findViewById(R.id.chk_getNotification);
		mLblChooseFav = (TextView) view.findViewById(R.id.lbl_fav_teams);
		mLblSoccerGame = (TextView) view.findViewById(R.id.jdf_string);
		mBtnSoccerGame = (Button) view.findViewById(R.id.jdf);
		
		
		mChkAutoRefresh.setChecked(GlobalValue.prefs.getBooleanValue("autoRefresh"));
		// The stored value counts minutes from 1 while the bar is zero-based, so a stored 5 shows
		// as progress 4.
		mSkbar.setProgress(GlobalValue.prefs.getIntValue("progressValue")-1);

		// mFirstRun is static: the notification box is restored when it was saved as on, or once its
		// listener has fired in this process, even across new fragment instances.
		if(!mFirstRun || GlobalValue.prefs.getBooleanValue("getNotification")){
			// Both checkboxes are restored before their listeners are attached below, so restoring
			// saved state neither rewrites prefs nor calls registerNotification.
			mChkGetNotification.setChecked(GlobalValue.prefs.getBooleanValue("getNotification"));
			mLblChooseFav.setVisibility(mChkGetNotification.isChecked() ? View.VISIBLE : View.GONE);
		}
		
		if (GlobalValue.prefs.getBooleanValue("autoRefresh")==true) {
			mSkbar.setVisibility(View.VISIBLE);
			// The saved label text is reused as stored instead of being rebuilt from the bar's
			// progress.
			mChkAutoRefresh.setText(GlobalValue.prefs.getStringValue("textMinuteRefresh"));
		}
		else{
			mChkAutoRefresh.setText(getActivity().getResources().getString(R.string.text_auto_refresh));
		}
		
		mChkAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true){
					mSkbar.setVisibility(View.VISIBLE);
					// The label shows progress plus one, so progress 9 reads "... after 10
					// minutes"; this text is saved only while auto-refresh is on.
					mChkAutoRefresh.setText(getActivity().getResources().getString(R.string.text_auto_refresh) + " after " + (mSkbar.getProgress()+1) + " minutes");
					GlobalValue.prefs.putStringValue("textMinuteRefresh", mChkAutoRefresh.getText().toString());
				}
				else{
					mSkbar.setVisibility(View.GONE);
					mChkAutoRefresh.setText(getActivity().getResources().getString(R.string.text_auto_refresh));
				}
				
				GlobalValue.prefs.putBooleanValue("autoRefresh", isChecked);
				// Minutes are saved in both branches, in the same one-based form that is read back
				// above.
				GlobalValue.prefs.putIntValue("progressValue", mSkbar.getProgress()+1);
			}
		});
		
		mSkbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Values are saved only when the drag ends, not at each step of onProgressChanged.
				GlobalValue.prefs.putIntValue("progressValue", seekBar.getProgress()+1);
				GlobalValue.prefs.putStringValue("textMinuteRefresh", mChkAutoRefresh.getText().toString());
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label changes only while the bar is shown, so it keeps the plain text when
				// auto-refresh is off.
				if(seekBar.getVisibility() == View.VISIBLE){
					mChkAutoRefresh.setText(getActivity().getResources().getString(R.string.text_auto_refresh) + " after " + (progress+1) + " minutes");
				}
			}
		});
		
		mChkGetNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String getNotification;
				GlobalValue.prefs.putBooleanValue("getNotification", isChecked);
				
				if (isChecked) {
					getNotification = "1";
					mLblChooseFav.setVisibility(View.VISIBLE);
				} else {
					getNotification = "0";
					mLblChooseFav.setVisibility(View.GONE);
				}
				
				// Sends "1" or "0" together with the favourite string saved at that moment.
				ModelManager.registerNotification(getActivity(), getNotification, GlobalValue.prefs.getStringValue("favTeams"));
				mFirstRun = false;
			}
		});
		
		mLblChooseFav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogFav.show();
				// Once set, createDialog restores boxes from favTeams instead of checking every
				// team; it applies from the next onCreateView.
				GlobalValue.prefs.putBooleanValue("firstDialog", true);
				
			}
		});
		
		
		mBtnSoccerGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.jdf){
					Uri uri = Uri.parse("market://details?id=com.rensavex.soccergame");
			        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			        startActivity(goToMarket);
				}
			}
		});

	}
	
	private void createDialog() {
		
		arrFav = new ArrayList<String>();
        // dialogFav is rebuilt on every onCreateView; the chooser label always shows the latest
        // one.
        dialogFav = new Dialog(getActivity());
        dialogFav.setContentView(R.layout.dialog_favourite_teams);
        dialogFav.setTitle("Favourites");
        LinearLayout llFav = (LinearLayout) dialogFav.findViewById(R.id.ll_fav_teams);
        // Shared by every team checkbox; remove(Object) drops the first matching id string.
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {           
                if(isChecked) {
                    arrFav.add(buttonView.getId()+"");
                } else {
                    arrFav.remove(buttonView.getId()+"");
                }
                Log.e("size", arrFav.size()+"");
            }
                    
        };
        
        ArrayList<String> arr = new ArrayList<String>();
        
        // String.split drops trailing empty strings, so a saved "3,7," yields just "3" and "7".
        String[] arrSplit = GlobalValue.prefs.getStringValue("favTeams").split(",");
            for (int j = 0; j < arrSplit.length; j++) {
                arr.add(arrSplit[j]);
            }
        
        for (int i = 0; i < GlobalValue.arrRankClubs.size(); i++) {
            TableRow row = new TableRow(getActivity());
            row.setId(i);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            CheckBox chkFav = new CheckBox(getActivity());
            chkFav.setOnCheckedChangeListener(changeListener);
            // Each checkbox id is the club id parsed as an int, and comparisons use its decimal
            // string form.
            chkFav.setId(Integer.valueOf(GlobalValue.arrRankClubs.get(i).getmId()));
            chkFav.setText(GlobalValue.arrRankClubs.get(i).getmNameClubs());
                    
            // The listener is already attached, so each setChecked(true) here also adds the id to
            // arrFav. Until the dialog has first been opened, every team starts checked and so all
            // ids land in arrFav.
            if (GlobalValue.prefs.getBooleanValue("firstDialog") == false) {
                chkFav.setChecked(true);
            } else {
                // setChecked(false) on a new box does not change its state, so the listener does
                // not fire for it.
                if (arr.contains(chkFav.getId()+"")) {
                    chkFav.setChecked(true);
                } else {
                    chkFav.setChecked(false);
                }
                if (chkFav.isChecked()) {
                    // The listener has usually added the id already, and this check keeps it from
                    // being added twice.
                    if (arrFav.contains(chkFav.getId()+"") == false) {
                        arrFav.add(chkFav.getId()+"");
                    }
                }
            }
            row.addView(chkFav);
            llFav.addView(row);
        }
                

		Button btnOk = (Button) dialogFav.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogFav.dismiss();
			}
		});
		
		// Runs on every dismissal, whether from OK, back or a touch outside, and always registers
		// with flag "1" whatever the notification checkbox shows.
		dialogFav.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				strFav = "";
				for(int i=0;i<arrFav.size();i++){
					// Each id is followed by a comma, so ids 3 and 7 become "3,7,".
					strFav += arrFav.get(i) + ",";
				}
				GlobalValue.prefs.putStringValue("favTeams", strFav);
				ModelManager.registerNotification(getActivity(), "1", GlobalValue.prefs.getStringValue("favTeams"));
				Log.e("Teams", "xxx"+GlobalValue.prefs.getStringValue("favTeams"));
			}
		});
	}
	
	
}
