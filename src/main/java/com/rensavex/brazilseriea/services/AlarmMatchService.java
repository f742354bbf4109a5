/*
 * Raises a match reminder when a broadcast arrives: it reads a title, match id and type from the
 * intent extras, and only if the stored preference for that type and match is above zero does it
 * vibrate, loop an alarm sound from the assets on the alarm stream and show a Reminder dialog over
 * other apps. The Stop button and the dismiss listener share the player, the vibrator and the
 * isReminder flag, so whichever runs first with the flag set stops and releases the player.
 */
package com.rensavex.brazilseriea.services;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;

import com.rensavex.brazilseriea.configs.FruitySharedPreferences;
import com.rensavex.brazilseriea.configs.GlobalValue;

import java.io.IOException;

public class AlarmMatchService extends BroadcastReceiver {

	private MediaPlayer mMediaPlayer = null;
	private String mTitleReminder = "";
	private String mMatchId = "";
	private String mType = "";
	private boolean isReminder = false;

	@Override
	public void onReceive(final Context context, Intent intent) {
	
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mTitleReminder = bundle.getString("titleReminder");
			mMatchId = bundle.getString("matchId");	
			mType = bundle.getString("type");
		}
		
		if(GlobalValue.prefs == null){
			GlobalValue.prefs = new FruitySharedPreferences(context);
		}
		
		// The key is the type string followed by the match id, so type "m" and match "12" read the
		// value stored under "m12".
		if(GlobalValue.prefs.getIntValue(mType+mMatchId) > 0){
		
			final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrator.vibrate takes milliseconds, so the setting counts seconds; a value of 30
			// vibrates for 30000 ms.
			vibrator.vibrate(GlobalValue.vibrateAlarm*1000);
						
			mMediaPlayer = new MediaPlayer();
			if (!mMediaPlayer.isPlaying()) {
				try {
					AssetFileDescriptor file = context.getAssets().openFd(GlobalValue.alarmFileName);
					mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
					file.close();
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();				
								
				    // Set only after start succeeds; after an IOException it stays false, so Stop
				    // releases the player without calling stop.
				    isReminder = true;
				    
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Reminder");
				builder.setMessage(mTitleReminder);
				builder.setPositiveButton("Stop",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								if(isReminder){
									mMediaPlayer.stop();
									mMediaPlayer.release();
									mMediaPlayer = null;
					
									vibrator.cancel();
							
									
									isReminder = false;
								}
								else{
		
									mMediaPlayer.release();
									mMediaPlayer = null;
									vibrator.cancel();

								}
							}
						});
				
				AlertDialog alertDialog = builder.create();
				// Show the reminder on top of other apps
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();
				// Also runs after Stop, because an AlertDialog button dismisses its dialog; by
				// then isReminder is false, so the player is not stopped and released a second
				// time.
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {  
					
					@Override
				    public void onDismiss(DialogInterface dialog) {
						
						if(isReminder){
				        mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;
						vibrator.cancel();
						
						
						isReminder = false;
						}
				  }
				});
			}
		}
	}
}
