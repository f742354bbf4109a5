/*
 * Shows one club's standings and a text profile, with a button that opens the club's page in a
 * browser. Callers must set the static currentClub before starting this activity, since onCreate
 * reads it at once. onCreate picks the title from the club id, fills the views from currentClub,
 * then reads the profile from an asset file chosen by the same id. That last step also appends the
 * club's path to url, and the button reads url only when tapped, so it sees that path.
 */
package com.rensavex.brazilseriea.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.UIConfigs;
import com.rensavex.brazilseriea.fragments.TimeLineFragment;
import com.rensavex.brazilseriea.objects.RankClubsObj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClubDetailActivity extends ActionBarActivity {
	/**
	 * Shared by static reference rather than passed in the Intent; it must be non-null before
	 * onCreate runs, and every value shown here comes from it.
	 */
	public static RankClubsObj currentClub;
	private ImageView mLogo;
	private TextView mLblWin;
	private TextView mLblLose;
	private TextView mLblDraw;
	private TextView mLblPoint;
	private TextView mLblGd;
	private TextView mLblPlayed;
	private TextView mLblInfo;
	private Button mBtnViewDetail;
	/**
	 * Base page; getClubsInformation appends one club path to it, e.g. the Santos id gives the
	 * base followed by "santos/". As an instance field it starts again from the base in each new
	 * activity.
	 */
	private String url="http://globoesporte.globo.com/futebol/times/";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_club_detail);
		
		// Each known id replaces the stored name with a fixed display name with accents, e.g. the
		// São Paulo id gives "São Paulo"; an unknown id keeps getmNameClubs().
		String clubName=currentClub.getmNameClubs();
		if(currentClub.getmId().equals(UIConfigs.ID_TEAM_ATLETICO_MG))clubName="Atlético-MG";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_ATLETICO_PR))clubName="Atlético-PR";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_BAHIA))clubName="Bahia";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_BOTAFOGO))clubName="Botafogo";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_CHAPECOENSE))clubName="Chapecoense";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_CORINTHIANS))clubName="Corinthians";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_CORITIBA))clubName="Coritiba";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_CRICIUMA))clubName="Criciúma";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_CRUZEIRO))clubName="Cruzeiro";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_FIGUEIRENSE))clubName="Figueirense";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_FLAMENGO))clubName="Flamengo";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_FLUMINENSE))clubName="Fluminense";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_GOIAS))clubName="Goiás";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_GREMIO))clubName="Grêmio";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_INTERNACIONAL))clubName="Internacional";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_PALMEIRAS))clubName="Palmeiras";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_SANTOS))clubName="Santos";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_SAO_PAULO))clubName="São Paulo";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_SPORT))clubName="Sport";
		else if(currentClub.getmId().equals(UIConfigs.ID_TEAM_VITORIA))clubName="Vitória";

		
		getSupportActionBar().setTitle(clubName);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Order matters: initControls binds the views that initData and getClubsInformation write
		// to, and getClubsInformation must run before any click so url carries the club path.
		initControls();
		initData();
		getClubsInformation(currentClub.getmId());
		
		//init admob
		MainActivity.initBannerAdsOnActivity(this, R.id.ll_admob);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate closes this screen; the event is still passed on to the
		// base class.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initControls() {
		mLogo = (ImageView) findViewById(R.id.img_club_detail);
		mLblDraw = (TextView) findViewById(R.id.lbl_value_draw);
		mLblGd = (TextView) findViewById(R.id.lbl_value_goal_difference);
		mLblLose = (TextView) findViewById(R.id.lbl_value_lose);
		mLblPlayed = (TextView) findViewById(R.id.lbl_value_played);
		mLblPoint = (TextView) findViewById(R.id.lbl_value_point);
		mLblWin = (TextView) findViewById(R.id.lbl_value_win);
		mLblInfo = (TextView) findViewById(R.id.lbl_club_info);
		mBtnViewDetail = (Button) findViewById(R.id.btn_view_club_detail);
		mBtnViewDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 try {
		             // Built at click time from the current url, so it includes the path appended
		             // in getClubsInformation.
		             Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		             startActivity(i);
		         } catch (ActivityNotFoundException e) {
		             Toast.makeText(ClubDetailActivity.this, "Page has been removed!", Toast.LENGTH_SHORT).show();
		         }
				
			}
		});
	}

	private void initData() {
		// Sets the large logo for this club id on mLogo; the labels then show the draw, goal
		// difference, loss, played, point and win values held by currentClub.
		TimeLineFragment.setLargeLogoClubs(currentClub.getmId(), mLogo);
		mLblDraw.setText(currentClub.getmD());
		mLblGd.setText(currentClub.getmGD());
		mLblLose.setText(currentClub.getmL());
		mLblPlayed.setText(currentClub.getmP());
		mLblPoint.setText(currentClub.getmPTS());
		mLblWin.setText(currentClub.getmW());
	}
	
	/**
	 * Read information of clubs from *.txt file
	 */
	private void getClubsInformation(String idClub){
		// Each known id picks both the asset file and the url path, so the two stay matched, and
		// the comparisons ignore case. If no id matches, fileName stays the bare folder path and
		// url stays the base page.
		AssetManager assetManager = getAssets();
		String fileName="clubsInfo/";
		if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_ATLETICO_MG)) //Atletico MG
			{fileName+="atletico_mg.txt";url+="atletico-mg/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_ATLETICO_PR))  //Atletico Paranaense
		{fileName+="atletico_pr.txt";url+="atletico-pr/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_BAHIA))  //Bahia
		{fileName+="bahia.txt";url+="bahia/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_BOTAFOGO)) //Botafogo
		{fileName+="botafogo.txt";url+="botafogo/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_CHAPECOENSE)) // Chapecoense
		{fileName+="chapecoense.txt";url+="chapecoense/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_CORINTHIANS)) //Corinthians
		{fileName+="corinthians.txt";url+="corinthians/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_CORITIBA)) // coritiba
		{fileName+="coritiba.txt";url+="coritiba/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_CRICIUMA)) //Criciuma
		{fileName+="criciuma.txt";url+="criciuma/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_CRUZEIRO)) // Cruzeiro
		{fileName+="cruzeiro.txt";url+="cruzeiro/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_FIGUEIRENSE)) 	// Figueirense
		{fileName+="figueirense.txt";url+="figueirense/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_FLAMENGO)) // Flamengo
		{fileName+="flamengo.txt";url+="flamengo/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_FLUMINENSE)) //fluminense
		{fileName+="fluminense.txt";url+="fluminense/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_GOIAS)) //Goias 
		{fileName+="goias.txt";url+="goias/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_GREMIO)) //Gremio
		{fileName+="gremio.txt";url+="gremio/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_INTERNACIONAL))  // Internacional
		{fileName+="internacional.txt";url+="internacional/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_PALMEIRAS)) // Palmeiras
		{fileName+="palmeiras.txt";url+="palmeiras/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_SANTOS)) // Santos
		{fileName+="santos.txt";url+="santos/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_SAO_PAULO)) // Sao Paulo
		{fileName+="sao_paulo.txt";url+="sao-paulo/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_SPORT)) // Sport
		{fileName+="sport.txt";url+="sport/";}
		else if(idClub.equalsIgnoreCase(UIConfigs.ID_TEAM_VITORIA)) // Vitoria
		{fileName+="vitoria.txt";url+="vitoria/";}

		InputStream is;
		// Any IOException, such as a missing asset, only prints a stack trace and leaves the info
		// label unchanged.
		try {
			is = assetManager.open(fileName);
			if (is != null) {
			    // The asset text is decoded as ISO-8859-1, so accented letters in the files must
			    // be stored in that encoding.
			    InputStreamReader isReader=new InputStreamReader(is,"ISO-8859-1");
				BufferedReader bfReader = new BufferedReader(isReader);
				String strInfo = "";
				String line;
				// readLine drops line terminators, so each line is rejoined with "\n"; the text
				// therefore always ends with a newline.
				while ((line = bfReader.readLine()) != null)
					strInfo+=line+"\n";
				// Closing the buffered reader also closes the wrapped reader and the asset stream.
				bfReader.close();
				mLblInfo.setText(strInfo);	
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
