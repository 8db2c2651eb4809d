/*
 * Shows the player's local top-ten word-game scores and connects that screen to sharing, Google
 * Play Games leaderboards, Facebook posting and interstitial ads. onCreate wires the views, then
 * createHighscorelist fills the local table from the "highscores" preferences using keys
 * name0..name9, score0..score9 and level0..level9. Submit starts Play Games sign-in;
 * onSignInSucceeded then submits score0 through the AccomplishmentsOutbox and opens the
 * leaderboards if the isShowScore flag is still set. Facebook login runs through DialogFBConnect,
 * and its result comes back through onActivityResult under request code 10. Leaving the screen
 * shows an interstitial first unless the NOADS preference is true, and the screen finishes when
 * that ad closes.
 */
package com.jalritix.guesstheword;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.jalritix.face.BaseRequestListener;
import com.jalritix.face.ConnectFBHigscore;
import com.jalritix.face.SessionEvents;
import com.jalritix.face.SessionStore;
import com.jalritix.face.Utility;
import com.jalritix.guesstheword.utils.BaseGameActivity;

import java.io.IOException;

public class Highscore extends BaseGameActivity {
	/**
	 * Message for DIALOG_ERROR; onPrepareDialog copies it into the dialog each time it is shown,
	 * so set it before calling showDialog.
	 */
	String dialogErrorMsg = "";
	private TableLayout table;
	private TableRow row;
	private TextView text;
	private Button btn_Submit;
	private Button btn_Next;
	private Button btn_Preview;
	private LinearLayout layout_top_highscore;
	private LinearLayout layout_nextpreview;
	private LinearLayout layout_highsore;
	private ScrollView scroll_Local;
	private ScrollView scroll_Global;
	private TextView tv_Top_Highscore;
	
	/**
	 * One progress dialog, created in onCreate and reused by every showDialogProgress call.
	 */
	private ProgressDialog mHandleProgress;
	private Typeface myFontB;
	
	/**
	 * Ids passed to showDialog. onCreateDialog builds each dialog once per id, and onPrepareDialog
	 * adjusts it on every show.
	 */
	private static final int DIALOG_ERROR = 0;
    private static final int DIALOG_SYNC_ERROR = 2;
    private static final int DIALOG_SUBMIT = 3;
    private static final int DIALOG_SUBMIT_OVER_TOP = 4;
    private static final int DIALOG_RESQUEST_TIME = 5;
    final boolean ENABLE_DEBUG = true;
	final String TAG = "Google Play";
	/**
	 * Holds scores waiting to be sent to Play Games; a score of -1 means nothing is pending.
	 */
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	
	// request codes we use when invoking an external activity
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    
    /**
     * Set on a Submit click and cleared 2000 ms later. onSignInSucceeded opens the leaderboard
     * list only while it is true.
     */
    private boolean isShowScore = false;
    
    /** screen flow management */
    private Handler handlerShowScore = new Handler();
    
    /** interstical ads */
	private InterstitialAd interstitialAd;
	private static final String interstitialKey 		= "YOUR_ADMOB_INTERSTITIAL_ID";
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * Request code for the Facebook authorize flow; onActivityResult uses it to tell Facebook
	 * results from Play Games results.
	 */
	static final int AUTHORIZE_ACTIVITY_RESULT_CODE_H = 10;
    DialogFBConnect dialogFBconnect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore1);
		
	    LinearLayout adview = (LinearLayout) findViewById(R.id.llAdview);
		// The banner container is filled only for non-premium users; premium users have it removed
		// from the layout with GONE.
		if(!getPremium()) {
			AdIDManager.addtoParent(adview);
		}else {
			adview.setVisibility(View.GONE);
		}
		
		/** Interstical ads */
	    if(!getPremium()) {
	    	// When premium, interstitialAd stays null. Every caller of showInterstitialAd checks
	    	// getPremium first, so the null field is never touched.
	    	initInterstitialAds();// this load only if not premium
	    }
		
		// Tapping the ad container opens the developer's store page in a browser or the store app.
		adview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
				startActivity(i);
			}
		});
		// Volume keys adjust the music stream, which SoundManager uses for button sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Typeface myFont;
		text = (TextView) findViewById(R.id.highscoretitle);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(backListener);
		
		// setup progress dialog
		mHandleProgress = new ProgressDialog(this);
		
		myFont = Typeface.createFromAsset(this.getAssets(), "times.ttf");
		myFontB = Typeface.createFromAsset(this.getAssets(), "timesbd.ttf");
		text.setTypeface(myFont);
		back.setTypeface(myFontB);
		
		// The default preferences also hold NOADS and USE_FACEBOOK; the score table lives in the
		// separate "highscores" file.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
		// Setup layout
		layout_top_highscore = (LinearLayout) findViewById(R.id.layout_top_highscore);
		// Starting state: the local list is visible, while the global scroll view and the
		// next/preview bar are hidden.
		layout_top_highscore.setVisibility(View.GONE);
		tv_Top_Highscore = (TextView) findViewById(R.id.highscoretitle);
		tv_Top_Highscore.setVisibility(View.VISIBLE);
		
		layout_nextpreview = (LinearLayout) findViewById(R.id.layout_nextpreview);
		layout_nextpreview.setVisibility(View.GONE);
		
		layout_highsore = (LinearLayout) findViewById(R.id.layout_highscore);
		layout_highsore.setVisibility(View.VISIBLE);
		
		scroll_Local = (ScrollView) findViewById(R.id.scroll_local);
		scroll_Global = (ScrollView) findViewById(R.id.scroll_Global);
		scroll_Local.setVisibility(View.VISIBLE);
		scroll_Global.setVisibility(View.GONE);
		
		// set custom font
		text = (TextView) findViewById(R.id.highscoretitle_global);
		text.setTypeface(myFont);
		
		btn_Submit = (Button) findViewById(R.id.btn_submit);
		btn_Next = (Button) findViewById(R.id.btn_Next);
		btn_Preview = (Button) findViewById(R.id.btn_Preview);
		btn_Submit.setTypeface(myFontB);
		btn_Preview.setTypeface(myFont);
		btn_Next.setTypeface(myFont);
		
		// Setup listener
		btn_Submit.setOnClickListener(submitListener);
		btn_Next.setOnClickListener(nextListener);
		btn_Preview.setOnClickListener(previewListener);
		findViewById(R.id.btn_fb_highscore).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialogFBConnect();
			}
		});
		
		/** override font */
		myFont = Typeface.createFromAsset(this.getAssets(), "times.ttf");
		// Built after all views are found, because createHighscorelist relies on scroll_Local and
		// scroll_Global.
		createHighscorelist(myFont);
		
		/** facebook fun */
		if (getIntent().getExtras() != null) {
			// Any extras trigger handlerHighscore, but only a rank_fb value of "1" leads to a
			// Facebook action.
			handlerHighscore();
		}
	    
	}
	
	/**
	 * Create the highscore with the showen data
	 * @param myFont
	 */
	public void createHighscorelist(Typeface myFont) {
		// Missing keys fall back to defaults. For example, an empty store gives ten rows of "-", 0
		// and 0, and no share button, because the score in slot 0 is 0.
		SharedPreferences preferences = getSharedPreferences("highscores", 0);
    	final String[] names = new String[10];
		final long[] scores = new long[10];
		final int[] level = new int[10];
		
		/** list the local list */
		for(int x = 0; x < 10; x++) {
			names[x] = preferences.getString("name"+x, "-");
			scores[x] = preferences.getLong("score"+x, 0);
			level[x] = preferences.getInt("level"+x, 0);
		}
		scroll_Local.setVisibility(View.VISIBLE);
		scroll_Global.setVisibility(View.GONE);
		
		// Each row must be a TableRow with five children: rank, name, score, level, and an
		// ImageButton at index 4. Any other layout throws a ClassCastException here or at the
		// share button.
		table = (TableLayout) findViewById(R.id.highscore_local);
		int rowcount = table.getChildCount();
		// The table may hold more than ten rows. Rows from index 10 up have every cell set to
		// GONE, so the data arrays are never indexed past 9.
		for(int i = 0; i < rowcount; i++) {
  	    	row = (TableRow) table.getChildAt(i);
  	    	// only the top ten rows are shown, the rest are hidden
  	    if(i < 10) {
  	    	text = (TextView) row.getChildAt(0);
  	    	text.setVisibility(View.VISIBLE);
  	    	text.setTypeface(myFont);
  	    	
  	    	text = (TextView) row.getChildAt(1);
  	    	text.setVisibility(View.VISIBLE);
  	    	text.setTypeface(myFont);
  	    	text.setText(names[i]);
  			
  	    	text = (TextView) row.getChildAt(2);
  	    	text.setVisibility(View.VISIBLE);
  	    	text.setTypeface(myFont);
  			text.setText(scores[i]+"");
  			
  			text = (TextView) row.getChildAt(3);
  	    	text.setVisibility(View.VISIBLE);
  	    	text.setTypeface(myFont);
  	    	text.setText(level[i]+"");
  	    	
  	    	// Extra bottom padding on the tenth row's level cell keeps the list clear of the
  	    	// screen edge.
  	    	if(i==9) {
  	    		text.setPadding(0, 0, 0, 20);
  	    	}
  	    	// share Highscore for local
  	    	if(i == 0 ) {
  	    		// A zero top score hides the share button with INVISIBLE rather than GONE, so the
  	    		// row's column widths stay the same.
  	    		if(scores[i] != 0 ) {
					ImageButton share = (ImageButton) row.getChildAt(4);
	  	    		share.setVisibility(View.VISIBLE);
					share.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Shares the name and score captured when the list was built. A later
							// change in the preferences is not seen until createHighscorelist runs
							// again.
							shareHighscoreLocal(names[0], scores[0]);
						}
					});
				}
  	    		else {
  	    			row.getChildAt(4).setVisibility(View.INVISIBLE);
				}
  	    		
  	    	}else {
  	    		row.getChildAt(4).setVisibility(View.INVISIBLE);
				}
  	    	
  	    }else {
			text = (TextView) row.getChildAt(0);
  	    	text.setVisibility(View.GONE);
  	    	text = (TextView) row.getChildAt(1);
  	    	text.setVisibility(View.GONE);
  	    	text = (TextView) row.getChildAt(2);
  	    	text.setVisibility(View.GONE);
  	    	text = (TextView) row.getChildAt(3);
  	    	text.setVisibility(View.GONE);
  	    	row.getChildAt(4).setVisibility(View.GONE);
		}
  	    	
		}
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back plays the menu sound, then either shows the interstitial, whose close finishes the
		// screen, or finishes at once for premium users. Other keys do nothing here.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			SoundManager.playSound(SoundManager.MENUBUTTON);
			if(!getPremium()) {
				showInterstitialAd();
			}else {
				finish();
			}
		}
		return false;
	}
	
	View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(!getPremium()) {
				showInterstitialAd();
			}else {
				finish();
			}
		}
	};
	
	View.OnClickListener nextListener = new View.OnClickListener() {
		public void onClick(View v) {
			SoundManager.playSound(SoundManager.MENUBUTTON);
			// Scrolls the global list to the top before showing the loading dialog.
			scroll_Global.fullScroll(ScrollView.FOCUS_UP);
			showDialogProgress();
		}
	};
	
	View.OnClickListener previewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SoundManager.playSound(SoundManager.MENUBUTTON);
			scroll_Global.fullScroll(ScrollView.FOCUS_UP);
			showDialogProgress();
		}
	};
	
	View.OnClickListener submitListener = new View.OnClickListener() {
		public void onClick(View v) {
			SoundManager.playSound(SoundManager.MENUBUTTON);
			// Raise the flag before starting sign-in so that a quick onSignInSucceeded callback
			// can see it.
			isShowScore = true;
			beginUserInitiatedSignIn();
			// the leaderboard is only opened if sign-in completes shortly after the click
			handlerShowScore.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					isShowScore = false;
				}
			}, 2000);
			
		}
	};
	
	
	public void SetTopHighscore(int TopHighscore) {
    }
	public void showHighScoreGlobal() {
    }
	
	public void showUserForHighScore() {
    }
	
	public void submitUsername(String names) {
    }
	public void submitHighscore() {
    }
	
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // This runs on every showDialog, so DIALOG_ERROR always shows the latest dialogErrorMsg in
        // place of the builder's default text.
        switch (id) {
            case DIALOG_ERROR:
                AlertDialog errorDialog = (AlertDialog) dialog;
                errorDialog.setMessage(dialogErrorMsg);
                break;
        }
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds a fixed message with a Close button that only dismisses. An unknown id
		// returns null.
		Dialog dialog = null;
        switch (id) {
            case DIALOG_ERROR:
                dialog = new AlertDialog.Builder(this).setMessage(
                        "The leaderboard could not be loaded. Please check your internet connection!")
                        .setPositiveButton("Close", null).create();
                break;
            case DIALOG_SUBMIT:
                dialog = new AlertDialog.Builder(this).setMessage(
                        "Your number 1 Local Score has been submitted Globally.").setTitle("Find It")
                        .setIcon(getResources().getDrawable(R.drawable.scoreloop))
                        .setPositiveButton("Close", null).create();
                break;
            case DIALOG_SUBMIT_OVER_TOP:
                dialog = new AlertDialog.Builder(this).setMessage(
                        "Your number 1 local score is not high enough for the Global Top List. Try to set a higher score").setPositiveButton("Close", null).
                        create();
                break;
            case DIALOG_SYNC_ERROR:
                dialog = new AlertDialog.Builder(this).setMessage(
                        "The score could not be submitted.").setPositiveButton("Close", null).create();
                break;
            case DIALOG_RESQUEST_TIME:
                dialog = new AlertDialog.Builder(this).setMessage(
                        "There seems to be a problem. Please try again.").setPositiveButton("Close", null).create();
                break;
        }
        return dialog;
	}
	
	
	/**
	 * Show dialog get request to resubmit
	 */
	public void showDialogReSubmit() {
		// A fresh dialog is built on each call, using the no-title theme.
		ReSubmitDialog dialog = new ReSubmitDialog(Highscore.this, R.style.Dialog_NoTitle);
		dialog.show();
	}
	
	/**
     * Check if there is any connectivity
     * @return
     */
    public boolean isOnline() {
        // Returns true only when an active network exists and is connected or connecting. With no
        // active network, getActiveNetworkInfo gives null and the method returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

	/**
	 * Show Dialog Internet
	 */
	public void showDialogInternet() {
		// The message must be set before showDialog, because onPrepareDialog reads it during the
		// show.
		dialogErrorMsg = "The leaderboard could not be loaded. Please check your internet connection.";
		showDialog(DIALOG_ERROR);
	}
	
	/**
	 * Show progress dialog
	 */
	public void showDialogProgress() {
		mHandleProgress.setMessage("Loading...");
		// Cancelable, so the user can dismiss the loading dialog with back.
		mHandleProgress.setCancelable(true);
		mHandleProgress.show();
	}
	
	/**
	 * Make the progress dialog cancelable if it is still showing
	 */
	public void showDialogTimeout() {
		if (mHandleProgress.isShowing()) {
			mHandleProgress.setCancelable(true);
        }
	}
	
	/**
	 * Share highscore of local 1st top one score to Social Network
	 */
	public void shareHighscoreLocal(String name, long score) {
		// For example, name "Sam" and score 120 give "Sam has reached a High Score of 120 with
		// Guess the word." followed by a newline and the store link.
		String str = name + " has reached a High Score of " + score
				+ " with Guess the word.";
		String link = "https://play.google.com/store/apps/details?id=com.example.wordgame";
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Highscore local");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, str + "\n" + link);
		startActivity(Intent.createChooser(intent, "Share"));
	}
	
	/**
	 * Share highscore of global data to Social Network
	 */
	public void shareHighscoreGlobal(String name, String rank, String score) {
		// Rank and score arrive as strings and are joined into the text as they are, for example
		// rank "3" gives "is number 3".
		String str = name + " is number " + rank
				+ " best Guess the word player in the World, with a score of "
				+ score + ".";
		String link = "https://play.google.com/store/apps/details?id=com.example.wordgame";
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Highscore global");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, str + "\n" + link);
		startActivity(Intent.createChooser(intent, "Share"));
	}
	
	/** 
	 * Show screen with facebook data
	 */
	private void handlerHighscore() {
		// Defaults to "0", so a missing extra or any value other than "1" does nothing.
		String rank_fb = "0";
		if (getIntent().getExtras() != null) {
			rank_fb = getIntent().getExtras().getString("rank_fb", "0");
			Log.e("rank_fb>>>>2", rank_fb + "");
		}

		if (rank_fb.contentEquals("1")) {
			// With no valid Facebook session a CaringDialog is shown instead of posting; with a
			// valid session the score post starts.
			if (!Utility.mFacebook.isSessionValid()) {
				CaringDialog dialog = new CaringDialog(Highscore.this,
						R.style.Dialog_NoTitle);
				dialog.show();
			}else {
				requestUserDataHighscore();
			}
		}
	}
	/**
	 * Handlers for posting back to the UI thread
	 */
	private final Handler mFacebookHandler = new Handler();
	private Handler mHandler = new Handler();
	/**
	 * Send the score to Facebook
	 */
	private void requestUserDataHighscore() {
		// Facebook.request blocks on the network, so the post runs on a new thread. The finish
		// notice is posted back to the main thread, and any exception is only logged.
		Thread t = new Thread() {
			public void run() {
				try {
					autoShareMessageToWall();
					mFacebookHandler.post(mUpdateFacebookNotification);
				} catch (Exception ex) {
					Log.e("Error sending",
							"Error sending msg", ex);
				}
			}
		};

		t.start();
		
	}
	/**
	 * Post a play message to the user's feed
	 */
	private void requestUserDataPlaygame() {
		// The feed post also runs off the main thread. An IOException is caught inside, so the
		// notice is still posted; any other exception skips it and is logged.
		Thread t = new Thread() {
			public void run() {
				try {
					Bundle parameters = new Bundle();
	 		        parameters.putString("message", "I am playing Guess the Word for Android phones.");
	 		        parameters.putString("caption", "Try to guess the 5 letter Word!");
	 		        parameters.putString("description", "If you like the popular television game LINGO then you will love playing Guess the Word! Guess the Word is a crossover word game between Bingo and Scrabble.");
	 		        parameters.putString("picture", "https://fbcdn-photos-g-a.akamaihd.net/hphotos-ak-ash3/t39.2081/851578_512467638806407_1080403200_n.png");
	 		        parameters.putString("name", "Guess the Word");
	 		        parameters.putString("link", "https://play.google.com/store/apps/details?id=com.example.wordgame");
	 		        try {
	 		            String response = Utility.mFacebook.request("me/feed", parameters,
	 		                    "POST");
	 		            System.out.println(response);
	 		        } catch (IOException e) {
	 			        e.printStackTrace();
	 			    }
	 		        
					mFacebookHandler.post(mUpdateFacebookNotification);
				} catch (Exception ex) {
					Log.e("Error sending",
							"Error sending msg", ex);
				}
			}
		};

		t.start();
		
	}
	/**
	 * Post scores to open graph
	 */
	private void autoShareMessageToWall() {
	    SharedPreferences preferences = getSharedPreferences("highscores", 0);
		String[] names = new String[10];
		long[] scores = new long[10];
		
		for(int x = 0; x < 10; x++) {
			names[x] = preferences.getString("name"+x, "-");
			scores[x] = preferences.getLong("score"+x, 0);
		}
		
        // The score is sent as a POST to a Graph API action path that carries the high score
        // object URL in its query string, with an empty parameter bundle.
        Bundle parameters2 = new Bundle();
        String graphAPI = "me/guess_theword:score?highscore=" +
        		"https://scores.example/action/highscore2.html";
        try {
            String response = Utility.mFacebook.request(graphAPI, parameters2,
                    "POST");
            System.out.println(response);
        } catch (IOException e) {
	        e.printStackTrace();
	    }
    }
	
	private void showDialogFBConnect() {
		// The field keeps the latest dialog so that onActivityResult and SessionListener can
		// dismiss it.
		dialogFBconnect = new DialogFBConnect(Highscore.this,
				R.style.Dialog_NoTitle);
		dialogFBconnect.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the Facebook login result comes back under its own request code
		if (requestCode == AUTHORIZE_ACTIVITY_RESULT_CODE_H) {
			// Completes the Facebook login and closes the connect dialog. All other request codes,
			// including RC_UNUSED from the leaderboard screen, go to mHelper.
			Utility.mFacebook.authorizeCallback(requestCode, resultCode, data);
			dialogFBconnect.dismiss();
		} else {
			mHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Dialog with a Facebook connect/disconnect button and a close button. Login and logout
	 * results reach the screen through SessionListener.
	 */
	public class DialogFBConnect extends Dialog implements View.OnClickListener {
		Context _content;
		ConnectFBHigscore btnConnect;
		SessionListener mSessionListener = new SessionListener();
		public DialogFBConnect(Context context, int theme) {
			super(context, theme);
			initialView(context);
		}
		public void initialView(Context context) {
			_content = context;

			setContentView(R.layout.dialog_fb_highscore);
			Button btn = (Button) findViewById(R.id.btn_fb2);
			btn.setOnClickListener(this);
			
			btnConnect = (ConnectFBHigscore) findViewById(R.id.btn_fb1);
	        // Loads any saved session into Utility.mFacebook before the button is set up, so
	        // isSessionValid reflects an earlier login.
	        SessionStore.restore(Utility.mFacebook, _content);
			btnConnect.init(Highscore.this, AUTHORIZE_ACTIVITY_RESULT_CODE_H,
					Utility.mFacebook, permissions, mSessionListener);
						
			// The click toggles the session. A valid session is logged out asynchronously;
			// otherwise login starts with request code 10, so its result returns through
			// onActivityResult.
			btnConnect.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					// Dismiss dialog before connect or disconnect
					dismiss();
					if(Utility.mFacebook.isSessionValid()) {
						SessionEvents.onLogoutBegin();
		                AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(Utility.mFacebook);
		                asyncRunner.logout(getContext(), new LogoutRequestListener());
		            } else {
				        Utility.mFacebook.authorize(Highscore.this, permissions, AUTHORIZE_ACTIVITY_RESULT_CODE_H,
				                new LoginDialogListener());
				    }
				}
			});
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The close button only dismisses; the session is left as it is.
			case R.id.btn_fb2:
				dismiss();
				break;
			}
		}
		
		/**
		 * Maps each login outcome to SessionEvents. A user cancel is reported as a login error
		 * with the text "Action Canceled".
		 */
		private final class LoginDialogListener implements Facebook.DialogListener {
	        public void onComplete(Bundle values) {
	            SessionEvents.onLoginSuccess();
	        }

	        public void onFacebookError(FacebookError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }
	    	    
	        public void onError(DialogError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }
	    
	        public void onCancel() {
	            SessionEvents.onLoginError("Action Canceled");
	        }
	    }
		
		/**
		 * Completes a logout started from the connect button.
		 */
		private class LogoutRequestListener extends BaseRequestListener {
	        public void onComplete(String response, final Object state) {
	      	
	        	// callback should be run in the original thread, 
	        	// not the background thread
	        	mHandler.post(new Runnable() {
	        		public void run() {
	        			SessionEvents.onLogoutFinish();
	        		}
	        	});
	        }
		}
		
		/*
	     * The Callback for notifying the application when authorization
	     * succeeds or fails.
	     */
	    public class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {

	        /**
	         * On login: store the session, post the play message, record USE_FACEBOOK as true in
	         * the default preferences, show a toast, and close the connect dialog if it is still
	         * open.
	         */
	        public void onAuthSucceed() {
	        	btnConnect.setBackgroundResource(R.drawable.btn_fb_signout);
	        	SessionStore.save(Utility.mFacebook, getContext());
	        	requestUserDataPlaygame();       	
	        	
	        	editor = prefs.edit();
	    		editor.putBoolean("USE_FACEBOOK", true);
	    		editor.commit();
	        	System.out.println("Success");
	        	Toast.makeText(getBaseContext(), "Sign in successful." + " Unlocked full game", Toast.LENGTH_SHORT).show();
	        	// Dismiss dialog
	        	if(dialogFBconnect.isShowing()) {
	        		dialogFBconnect.dismiss();
	        	}
	        }
	            
	        /**
	         * A failed login only logs, shows a toast and closes the dialog; no session is saved.
	         */
	        public void onAuthFail(String error) {
	        	System.out.println("Login Failed: " + error);
	        	Toast.makeText(getBaseContext(), "Could not connect to Facebook", Toast.LENGTH_SHORT).show();
	        	// Dismiss dialog
	        	if(dialogFBconnect.isShowing()) {
	        		dialogFBconnect.dismiss();
	        	}
	        }

	        public void onLogoutBegin() {
	        	System.out.println("Logging out...");
	        	// Dismiss dialog
	        	if(dialogFBconnect.isShowing()) {
	        		dialogFBconnect.dismiss();
	        	}
	        }
	            
	        public void onLogoutFinish() {
	        	// Clears the stored session so SessionStore.restore finds no login next time, then
	        	// switches the button back to its connect image.
	        	SessionStore.clear(getContext());
	        	btnConnect.setBackgroundResource(R.drawable.btn_fb_connect);
	        	System.out.println("You have logged out");
	        	Toast.makeText(getBaseContext(), "Signed out ", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
	
	/**
	 * Facebook permissions used by both the button init and the authorize call. Field initializers
	 * run before onCreate, so the array is ready whenever the dialog is built.
	 */
	String[] permissions = { "offline_access", "publish_stream" };
	
	
	/**
	 * Dialog submit to submit global
	 * 
	 */
	public class ReSubmitDialog extends Dialog implements View.OnClickListener {
		private EditText username;
		
		private Context _content;

		public ReSubmitDialog(Context context, int theme) {
			super(context, theme);
			_content = context;
			initialView(_content);
		}

		public void initialView(Context context) {
			_content = context;
			
			setContentView(R.layout.submit_dialog);
			
			username = (EditText) findViewById(R.id.edit_username);
			
			Button btn = (Button) findViewById(R.id.btn_submit_username);
			btn.setOnClickListener(this);
			
			Button btn1 = (Button) findViewById(R.id.btn_submit_close);
			btn1.setOnClickListener(this);
			
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit_username:
				dismiss();
				SharedPreferences preferences = getSharedPreferences("highscores", 0);
				SharedPreferences.Editor editor = preferences.edit();

				// Only name0, the top entry's name, is overwritten; its score and level stay the
				// same. commit writes synchronously before the progress dialog appears.
				editor.putString("name0", username.getText().toString());
				editor.commit();
				showDialogProgress();
				submitUsername(username.getText().toString());
				break;
			case R.id.btn_submit_close:
				dismiss();
				break;
			}
		}
	}
	
	
	/**
	 * Runs on the main thread after each background Facebook post and only logs.
	 */
	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {
			System.out.println("Facebook has posted highscore!");
		}
	};
	
	/** Goolle Play game service */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		Player p = Games.Players.getCurrentPlayer(getApiClient());
        // The current player can be null, so that case only logs a warning.
        if (p == null) {
            Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            p.getDisplayName();
        }
       
        // Anything pending from an earlier session is pushed now, and the user is told it will
        // upload.
        if (!mOutbox.isEmpty()) {
			pushAccomplishments();
			Toast.makeText(this, getString(R.string.your_progress_will_be_uploaded),
					Toast.LENGTH_LONG).show();
		}
        
        // The leaderboard list opens only within the 2000 ms window after a Submit click. Its
        // result code RC_UNUSED is handed to mHelper in onActivityResult.
        if (isSignedIn()) {
        	if (isShowScore) {
            	startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED);
			}            
        } else {
            showAlert(getString(R.string.leaderboards_not_available));
        }
				
		// Runs after every successful sign-in, not only one started by Submit, so the top local
		// score is sent each time.
		submitHighscoreGooglePlay();
	}
	/**
	 * When signed out, the pending values stay in the outbox. When signed in, a non-negative
	 * easy-mode score goes to leaderboard_1 and is reset to -1, so the same value is not sent
	 * twice.
	 */
	void pushAccomplishments() {
        if (!isSignedIn()) {
            // can't push to the cloud, so save locally
            mOutbox.saveLocal(this);
            return;
        }
               
        if (mOutbox.mEasyModeScore >= 0) {
        	Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_1_id),
        			mOutbox.mEasyModeScore);
			
            mOutbox.mEasyModeScore = -1;
        }
        mOutbox.saveLocal(this);
    }
	
	/**
	 * The long score is cast to int, so large values wrap. For example, 3,000,000,000 becomes
	 * -1,294,967,296, which pushAccomplishments skips because it is negative. An empty store gives
	 * 0, which is still submitted.
	 */
	private void submitHighscoreGooglePlay() {
		SharedPreferences preferences = getSharedPreferences("highscores", 0);
		long scoreLong = preferences.getLong("score" + 0, 0);
		final int finalScore = (int) scoreLong;
        
        updateLeaderboards(finalScore);
		
		pushAccomplishments();	
	}
	
	/**
     * Google play game service
     * 
     */
    class AccomplishmentsOutbox {
        boolean mPrimeAchievement = false;
        boolean mHumbleAchievement = false;
        boolean mLeetAchievement = false;
        boolean mArrogantAchievement = false;
        int mBoredSteps = 0;
        int mEasyModeScore = -1;
        int mHardModeScore = -1;

        boolean isEmpty() {
            // Returns true only when every flag is false, mBoredSteps is 0 and both scores are
            // negative.
            return !mPrimeAchievement && !mHumbleAchievement && !mLeetAchievement &&
                    !mArrogantAchievement && mBoredSteps ==0 && mEasyModeScore < 0 &&
                    mHardModeScore < 0;
        }

        public void saveLocal(Context ctx) {
        }

        public void loadLocal(Context ctx) {
        }
    }
    
    /**
     * Update leaderboards with the user's score.
     *
     * @param score The score the user got.
     */
    void updateLeaderboards(int score) {
        // Only stores the score in the outbox; the upload happens later in pushAccomplishments.
        mOutbox.mEasyModeScore = score;
    }
    
    /** Interstical ads */
	private void requestAds() {
    	// Starts an asynchronous load; isLoaded stays false until it finishes.
    	AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
    }
	
	/**
	 * Sets up the interstitial and starts its first load. Listener callbacks reload after each
	 * failure or close.
	 */
	private void initInterstitialAds() {
	 // Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialKey);
		
		// Create ad listener
		interstitialAd.setAdListener(new AdIDListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("interstitialAd", "onAdLoaded");
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failed load retries at once, so the ad keeps trying while the screen is open.
				requestAds();
				Log.e("interstitialAd", "onAdFailedToLoad");
			}
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("interstitialAd", "onAdOpened");
			}
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// load another ad
				requestAds();
				Log.e("interstitialAd", "onAdClosed");
				// Closing the ad also closes this screen, completing the back action that showed
				// it.
				finish();
			}
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("interstitialAd", "onAdLeftApplication");
			}
		});
		
		// first load
		requestAds();
	}
	
	 // Show the interstitial if it is loaded, otherwise just close the screen.
	private void showInterstitialAd() {
		// If the ad is not ready, the screen finishes at once, so leaving the screen never waits
		// on an ad.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
			finish();
		}
	}
	
	Boolean getPremium() {
		// NOADS defaults to false, so users without the setting get ads. The boxed result is
		// unboxed where callers negate it.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOADS", false);
	}
}
