/*
 * Hosts the libGDX game as an Android activity, with two AdMob banners and an interstitial ad on
 * top of it, and serves as the game's GoogleInterface for ads, Play Games sign-in, leaderboards,
 * achievements and score sharing. onCreate must run first. It reads the ad and leaderboard IDs,
 * sets up gHelper and builds every view, and the other methods rely on all of these. Calls from
 * the game that touch views go through the static handler or runOnUiThread, not the caller's
 * thread. The activity lifecycle callbacks pass their events on to gHelper and to both banners.
 */
package com.pridalor.meowsushinight;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridalor.meowsushinight.external.GoogleInterface;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication implements GameHelper.GameHelperListener, GoogleInterface {
	
	/* AdMob and leaderboard IDs */
	private String 	AD_UNIT_ID,
					GAME_AD_ID,
					LEADERBOARD,
					INTERSTITIAL_AD_ID;
	
	/**
	 * This is the libGDX surface from initializeForView. It is added to the layout first, so both
	 * banners are drawn above it.
	 */
	private View gameView;
	
	/**
	 * Static so the static handler below can reach it without an activity reference; it is
	 * assigned in onCreate.
	 */
	private static AdView topBanner;
	private static AdView gameBanner;
	private static InterstitialAd interstitial;
    
	private RelativeLayout layout;
	
	/* Handler Message Constants */
	private static final int HIDE_BANNER = 0;
	/**
	 * Values are chosen so that controlAds can compute them as status (0 or 1) plus id*2: 0 and 1
	 * act on the top banner, 2 and 3 on the game banner.
	 */
	private static final int SHOW_BANNER = 1;
	private static final int HIDE_GAME_AD = 2;
	private static final int SHOW_GAME_AD = 3;
	
	/* Google Play Game Services */
	private GameHelper gHelper;
    
	/**
	 * Built in a static initializer with no Looper argument, so messages run on the looper of the
	 * thread that first loads this class; visibility changes requested by the game thread are
	 * queued here.
	 */
	protected static Handler handler = new Handler() { 
        @Override
        public void handleMessage(Message msg) {
        	// A message code outside 0..3 falls to default and changes nothing.
        	switch(msg.what) {
		    	case HIDE_BANNER: topBanner.setVisibility(View.GONE); 		break;
		    	case SHOW_BANNER: topBanner.setVisibility(View.VISIBLE); 	break;
		    	case HIDE_GAME_AD: gameBanner.setVisibility(View.GONE); 	break;
		    	case SHOW_GAME_AD: gameBanner.setVisibility(View.VISIBLE); 	break;
		    	default: break;
        	}
        }
    };
    
    @Override
	public void onCreate (Bundle savedInstanceState) {
    	
    	// These IDs are read before any ad or leaderboard call, because every later request uses
    	// these fields.
    	LEADERBOARD 		= getString(R.string.high_scores_lb);
    	AD_UNIT_ID			= getString(R.string.ad_unit_id);
    	GAME_AD_ID			= getString(R.string.game_ad_id);
    	INTERSTITIAL_AD_ID	= getString(R.string.interstitial_ad_id);
    	
    	/* Play Game Services Initialization */
    	
    	gHelper = new GameHelper(this,GameHelper.CLIENT_GAMES);
    	// Registers this activity as the GameHelper listener, so onSignInSucceeded and
    	// onSignInFailed below receive sign-in outcomes.
    	gHelper.setup(this);
    	
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.hideStatusBar = true;
        cfg.useImmersiveMode = true;
        
        // Passes this activity to MainGame as its GoogleInterface, which is how game code reaches
        // controlAds, submitScore and the other methods below.
        gameView = initializeForView(new MainGame(false,this),cfg);
        
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        
        // The network provider's last known location is reused as targeting data in all three
        // initial ad requests.
        Location currentLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        
		topBanner = new AdView(this);
        topBanner.setAdSize(AdSize.LARGE_BANNER);
        topBanner.setAdUnitId(AD_UNIT_ID);
        AdRequest banner_request =  new AdRequest.Builder()
        							.setLocation(currentLoc)
        							.build();
        topBanner.loadAd(banner_request);
		
        RelativeLayout.LayoutParams banner_params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Pins the top banner to the top edge, centred horizontally; the game banner below gets
		// the bottom edge.
		banner_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		banner_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		gameBanner = new AdView(this);
		gameBanner.setAdSize(AdSize.BANNER);
		gameBanner.setAdUnitId(GAME_AD_ID);
		
		AdRequest gamead_request =  new AdRequest.Builder()
									.setLocation(currentLoc)
									.build();
		
		gameBanner.loadAd(gamead_request);
		
		
		RelativeLayout.LayoutParams gamead_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		gamead_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		gamead_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INTERSTITIAL_AD_ID);
		
		// When the interstitial closes, a new ad is requested at once so that a later
		// showInterstitial finds one loaded; these reload requests carry no location.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitial.loadAd(adRequest);
						}
					});
				}
				
				catch (Exception e) {
					
				}
				
			}
		});
		
		interstitial.loadAd(new AdRequest.Builder().setLocation(currentLoc).build());
        // Order sets stacking: the game view goes at the bottom and the banners are overlaid on
        // it.
        layout.addView(gameView);
        layout.addView(topBanner,banner_params);
        layout.addView(gameBanner,gamead_params);
		setContentView(layout);
	}
    
    /* Google Play Game Services */
    
    /* onStart: Connect to Google Play Services */
    
    protected void onStart() {
    	super.onStart();
    	// gHelper needs the start and stop events, and the activity results, passed to it here;
    	// without them its connection state would not follow the activity.
    	gHelper.onStart(this);
    	
    }
    
    /* onStop: Disconnect from Google Play Services */
    
    protected void onStop() {
    	super.onStop();
    	gHelper.onStop();
    }
    
    /* onActivityResult: Pass Play Games activity result to gHelper */
    protected void onActivityResult (int request, int response, Intent data) {
    	super.onActivityResult(request, response, data);
    	// Results from the achievements and leaderboard screens started below come back here and
    	// are handed to gHelper.
    	gHelper.onActivityResult(request, response, data);
    }
    

    @Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}

	@Override
	public void login() {
		try {
			// Sign-in may show UI, so it is posted to the UI thread rather than run on the calling
			// game thread.
			runOnUiThread(new Runnable() {
				public void run() {
					gHelper.beginUserInitiatedSignIn();
				}
			});
		}
		catch (Exception e){
		}
	}
	
	@Override
	public void logout(){
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					gHelper.signOut();
				}
			});
		}
		catch (Exception e){
		}
	}
	
	@Override
	public boolean getSignedIn(){
		return gHelper.isSignedIn();
	}
	
	@Override
	public void submitScore(int score) {
		// Submits to the leaderboard ID read in onCreate, using gHelper's current API client.
		Games.Leaderboards.submitScore(gHelper.getApiClient(), LEADERBOARD, score);
	}	

	@Override
	public void unlockAchievement(String achievement_id) {
		Games.Achievements.unlock(gHelper.getApiClient(), achievement_id);
	}
	
	@Override
	public void incrementAchievement(String achievement_id,int increments){
		Games.Achievements.increment(gHelper.getApiClient(),achievement_id,increments);
		
	}

	@Override
	public void showAchievements() {
		// The result of this screen returns through onActivityResult, which passes it to gHelper.
		startActivityForResult(Games.Achievements.getAchievementsIntent(gHelper.getApiClient()),69);
		
	}

	@Override
	public void getScores() {
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gHelper.getApiClient(),
        		LEADERBOARD),42);
		
	}

	@Override
	public void controlAds(int id, boolean status) {
		// Example: id 1 with status true gives 1 + 1*2 = 3 (SHOW_GAME_AD), and id 0 with status
		// false gives 0 (HIDE_BANNER); other ids produce codes the handler ignores.
		handler.sendEmptyMessage((status ? SHOW_BANNER:HIDE_BANNER)+ id*2);
	}
	
	@Override
	public void showInterstitial() {
		try {
			runOnUiThread(new Runnable() {
				
				public void run() {
					// If the reload started after the last close has not finished, nothing is
					// shown.
					if(interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
		}
		catch (Exception e) {
			
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    topBanner.resume();
	    gameBanner.resume();
	}

	@Override
	public void onPause() {
	    // The banners are paused before the activity's own pause and resumed after its resume, so
	    // they are active only while the activity is.
	    topBanner.pause();
	    gameBanner.pause();
	    super.onPause();
	}

	@Override
	public void onDestroy() {
	    topBanner.destroy();
	    gameBanner.destroy();
	    super.onDestroy();
	}

	@Override
	public void tweet(int score) {
		// Builds a share-intent URL with the score spliced into its text, and opens it with
		// ACTION_VIEW in whatever app handles such links.
		String tweetUrl = "http://www.twitter.com/intent/tweet?url=http%3A%2F%2Fwww.game-studio.example%2Fmeow&text=I%20just%20scored%20"+String.valueOf(score)+"%20points%20in%20%23MeowSushiNight!%20Can%20you%20beat%20me%3F";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(tweetUrl));
        startActivity(i);
	}
	
}
