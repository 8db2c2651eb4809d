/*
 * Sets up the pieces the other screens share, then routes every menu button through one onClick
 * switch. On create it loads the sounds, restores the Facebook session held in Utility from
 * SessionStore, and sets up the ad banner unless NOADS is set. The play buttons start Game with a
 * letter count; the other buttons open screens or the news, no-ads and Facebook dialogs. In
 * DialogFBConnect, SessionListener saves the session on sign-in and sets USE_FACEBOOK, which Game
 * passes to WorldModel. Sign-in results come back through onActivityResult under
 * AUTHORIZE_ACTIVITY_RESULT_CODE.
 */
package com.jalritix.guesstheword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdSize;
import com.jalritix.face.BaseRequestListener;
import com.jalritix.face.ConnectFBMain;
import com.jalritix.face.SessionEvents;
import com.jalritix.face.SessionStore;
import com.jalritix.face.Utility;

/**
 * Launcher screen: starts a game of 5, 6 or 7 letters and opens the other screens and dialogs.
 */
public class MainMenu extends Activity implements View.OnClickListener {

	private static final String adkey = "YOUR_ADMOB_BANNER_ID";
	private static final String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	/**
	 * Every id here gets this activity as its click listener and the bold font, so a new menu
	 * button needs an entry both here and in the onClick switch.
	 */
	private static final int[] buttons = { R.id.btn_play5, R.id.btn_play6, R.id.btn_play7, R.id.btn_howto,
			R.id.btn_highscore, R.id.btn_news, R.id.btn_noads, R.id.btn_facebook, R.id.btn_sound };

	private LinearLayout adview;
	private Button btn_Sound;
	private NoAdsDialog noAdsDialog;
	DialogFBConnect dialogFBconnect;
	private Handler mHandler = new Handler();
	String[] permissions = { "offline_access", "publish_stream" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Sounds are loaded here and released in onDestroy; Game plays them without loading them
		// itself.
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		// A new Facebook instance is made on each create and shared through Utility, and restore
		// puts the saved token and expiry on it. The validity that restore returns is not used
		// here, because the connect button checks isSessionValid when it is clicked.
		Utility.mFacebook = new Facebook(facebookAppId);
		SessionStore.restore(Utility.mFacebook, this);

		adview = (LinearLayout) findViewById(R.id.llAdview);
		if (!getPremium()) {
			// initAdManager and setAdview run only here, while Game only calls addtoParent. That
			// is why onResume calls addtoParent again to move the banner back into this layout.
			AdIDManager.initAdManager(this, AdSize.BANNER, adkey);
			AdIDManager.setAdview(adview);
			AdIDManager.addtoParent(adview);
		} else {
			adview.setVisibility(View.GONE);
		}

		Typeface myFontB = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
		for (int id : buttons) {
			Button btn = (Button) findViewById(id);
			btn.setOnClickListener(this);
			btn.setTypeface(myFontB);
		}
		// The sound button is also in the buttons array, so it already has its listener; it is
		// kept in a field so showSound can update its text.
		btn_Sound = (Button) findViewById(R.id.btn_sound);
		showSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner comes back from the screen that last held it.
		if (!getPremium()) {
			AdIDManager.addtoParent(adview);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundManager.cleanup();
	}

	@Override
	public void onClick(View v) {
		// The click sound is requested before the switch, so for the sound button it comes before
		// the mute state flips.
		SoundManager.playSound(SoundManager.MENUBUTTON);
		switch (v.getId()) {
		case R.id.btn_play5:
			startGame(5);
			break;
		case R.id.btn_play6:
			startGame(6);
			break;
		case R.id.btn_play7:
			startGame(7);
			break;
		case R.id.btn_howto:
			startActivity(new Intent(this, HowTo.class));
			break;
		case R.id.btn_highscore:
			startActivity(new Intent(this, Highscore.class));
			break;
		case R.id.btn_news:
			new NewsDialog(this, R.style.Dialog_NoTitle).show();
			break;
		case R.id.btn_noads:
			noAdsDialog = new NoAdsDialog(this, R.style.Dialog_NoTitle, buyListener);
			noAdsDialog.show();
			break;
		case R.id.btn_facebook:
			dialogFBconnect = new DialogFBConnect(this, R.style.Dialog_NoTitle);
			dialogFBconnect.show();
			break;
		case R.id.btn_sound:
			SoundManager.setMute(!SoundManager.getMute());
			showSound();
			break;
		}
	}

	private void startGame(int letters) {
		Intent i = new Intent(this, Game.class);
		// Game reads this extra as the word length and falls back to 5 without it.
		i.putExtra("letters", letters);
		startActivity(i);
	}

	private void showSound() {
		btn_Sound.setText(SoundManager.getMute() ? R.string.sound_off : R.string.sound_on);
	}

	/**
	 * Buys "no ads" through the store; only a paid purchase sets NOADS and hides the banner.
	 */
	private View.OnClickListener buyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only when purchase reports success is NOADS stored and the banner hidden at once.
			// Game and this menu both read NOADS through getPremium.
			if (InAppBilling.purchase(MainMenu.this, "noads")) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainMenu.this).edit();
				editor.putBoolean("NOADS", true);
				editor.commit();
				adview.setVisibility(View.GONE);
				Toast.makeText(MainMenu.this, R.string.noads_bought, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MainMenu.this, R.string.noads_not_bought, Toast.LENGTH_SHORT).show();
			}
			// The dialog closes after either outcome.
			noAdsDialog.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the sign-in request is handed to the Facebook object; other request codes are
		// ignored.
		if (requestCode == AUTHORIZE_ACTIVITY_RESULT_CODE) {
			Utility.mFacebook.authorizeCallback(requestCode, resultCode, data);
		}
	}

	Boolean getPremium() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOADS", false);
	}

	/**
	 * A new dialog is built on each click of the Facebook button. It sets up ConnectFBMain with
	 * the shared session, the permissions and its SessionListener, and its click handler decides
	 * between sign-in and sign-out.
	 */
	public class DialogFBConnect extends Dialog implements View.OnClickListener {
		ConnectFBMain btnConnect;
		SessionListener mSessionListener = new SessionListener();

		public DialogFBConnect(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_fb_main);
			Button btn = (Button) findViewById(R.id.btn_fb2);
			btn.setOnClickListener(this);

			btnConnect = (ConnectFBMain) findViewById(R.id.btn_fb1);
			// init gets the same request code that onActivityResult checks, so the sign-in result
			// reaches authorizeCallback.
			btnConnect.init(MainMenu.this, AUTHORIZE_ACTIVITY_RESULT_CODE, Utility.mFacebook, permissions, mSessionListener);
			btnConnect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In both branches the dialog closes before the Facebook flow starts.
					dismiss();
					// A valid session signs out, otherwise sign-in starts.
					if (Utility.mFacebook.isSessionValid()) {
						SessionEvents.onLogoutBegin();
						// The logout runs through the asynchronous runner, and
						// LogoutRequestListener reports the finish back on the main thread.
						new AsyncFacebookRunner(Utility.mFacebook).logout(getContext(), new LogoutRequestListener());
					} else {
						Utility.mFacebook.authorize(MainMenu.this, permissions, AUTHORIZE_ACTIVITY_RESULT_CODE,
								new LoginDialogListener());
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			dismiss();
		}

		/**
		 * Maps each outcome of the sign-in dialog to a SessionEvents call. Success goes to
		 * onLoginSuccess; both error kinds and cancel go to onLoginError with a message.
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

		private class LogoutRequestListener extends BaseRequestListener {
			public void onComplete(String response, final Object state) {
				// the logout ends on a background thread; tell the listeners on this one
				mHandler.post(new Runnable() {
					public void run() {
						SessionEvents.onLogoutFinish();
					}
				});
			}
		}

		/*
		 * Saves the session and unlocks the larger 5-letter word list on sign-in; clears it on
		 * sign-out.
		 */
		public class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {

			/**
			 * Saves the token through SessionStore so the next MainMenu start restores it, and
			 * sets USE_FACEBOOK, which Game reads when it builds its model.
			 */
			public void onAuthSucceed() {
				btnConnect.setBackgroundResource(R.drawable.btn_fb_signout);
				SessionStore.save(Utility.mFacebook, getContext());
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainMenu.this).edit();
				editor.putBoolean("USE_FACEBOOK", true);
				editor.commit();
				Toast.makeText(getBaseContext(), "Sign in successful." + " Unlocked full game", Toast.LENGTH_SHORT).show();
			}

			public void onAuthFail(String error) {
				Toast.makeText(getBaseContext(), "Could not connect to Facebook", Toast.LENGTH_SHORT).show();
			}

			public void onLogoutBegin() {
			}

			/**
			 * The stored session is cleared here, when the logout finishes, not in onLogoutBegin.
			 */
			public void onLogoutFinish() {
				SessionStore.clear(getContext());
				btnConnect.setBackgroundResource(R.drawable.btn_fb_connect);
				Toast.makeText(getBaseContext(), "Signed out ", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
