/*
 * Drives the main menu under Robolectric: each test starts the manifest's launcher activity and
 * presses menu buttons through the click helpers, which idle the main looper so posted work runs
 * first. It then checks the started intents, dialogs, toasts and preferences. Some state sits in
 * statics that the screens share, such as SoundManager's mute flag, AdIDManager's banner view and
 * Utility's Facebook client. Billing answers unpaid unless a test installs ShadowPaidBilling
 * through its Config.
 */
package com.jalritix.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.jalritix.face.Utility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/** Starts the manifest's launcher activity as a phone would. */
	static MainMenu launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class comes from the manifest instead of being named here, so the cast
		// below fails if the launcher is another activity, and getLaunchIntentForPackage gives
		// null when none is declared.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the menu is on screen when
		// views are read.
		return (MainMenu) Robolectric.buildActivity(cls, launch).setup().get();
	}

	static Dialog click(Activity act, int id) {
		act.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		// This is the last dialog shown, so if this click opens none it is an earlier one or null.
		return ShadowDialog.getLatestDialog();
	}

	@After
	public void tearDown() {
		// Mute is static in SoundManager, so a test that leaves it on could carry it into later
		// tests in the same process.
		SoundManager.setMute(false);
	}

	@Test
	public void startShowsMenuWithSoundsAndBanner() throws Exception {
		MainMenu menu = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		StringBuilder labels = new StringBuilder();
		collectLabels(menu.getWindow().getDecorView(), labels);
		System.out.println("Main menu:\n" + labels);
		assertTrue(labels.toString().contains("Play with 5 letters"));

		// mSoundPool is a private static field, read by reflection with a null receiver; renaming
		// it breaks this test.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		SoundManager.playSound(SoundManager.MENUBUTTON);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.sound_menu_button));

		ViewGroup adview = (ViewGroup) menu.findViewById(R.id.llAdview);
		// The banner is one shared view, and after launch it is the first child of the menu's
		// llAdview.
		assertEquals(AdIDManager.adviewLayout, adview.getChildAt(0));
		assertNotNull(Utility.mFacebook);
	}

	private static void collectLabels(View v, StringBuilder out) {
		// isShown is true only when the view and every ancestor are visible, and buttons are
		// TextViews too, so hidden labels drop out.
		if (v instanceof TextView && v.isShown()) {
			out.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectLabels(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void howToShowsSixPagesAndBackCloses() throws Exception {
		MainMenu menu = launch();
		click(menu, R.id.btn_howto);
		Intent next = shadowOf(menu).getNextStartedActivity();
		// Robolectric only records the started intent, so the test builds HowTo from it by hand.
		HowTo howto = Robolectric.buildActivity(HowTo.class, next).setup().get();
		CustomGallery gallery = (CustomGallery) howto.findViewById(R.id.howto_gallery);
		assertEquals(6, gallery.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertTrue((Integer) gallery.getAdapter().getItem(i) != 0);
		}
		// the banner follows the player to the screen and back to the menu
		assertEquals(howto.findViewById(R.id.llAdview), AdIDManager.adviewLayout.getParent());
		howto.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(howto.isFinishing());
		// The two activities have separate controllers, so finishing HowTo does not resume the
		// menu; the test calls onResume itself before checking the banner.
		menu.onResume();
		assertEquals(menu.findViewById(R.id.llAdview), AdIDManager.adviewLayout.getParent());
	}

	@Test
	public void newsOkClosesAndFeedbackOpensEmailChooser() throws Exception {
		MainMenu menu = launch();
		Dialog news = click(menu, R.id.btn_news);
		assertTrue(news instanceof NewsDialog);
		// Dialog buttons live in the dialog's own window, not the activity's view tree, hence this
		// overload on its decor view.
		click(news.getWindow().getDecorView(), R.id.btn_news_ok);
		assertFalse(news.isShowing());

		news = click(menu, R.id.btn_news);
		click(news.getWindow().getDecorView(), R.id.btn_new_email);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertFalse(news.isShowing());
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A store that answers paid: only this test's purchase goes through. */
	@Implements(InAppBilling.class)
	public static class ShadowPaidBilling {
		/**
		 * Only noAdsPaidHidesBanner installs this through its Config; the other tests get the
		 * stub's unpaid answer.
		 */
		@Implementation
		protected static boolean purchase(Activity activity, String sku) {
			return true;
		}
	}

	@Test
	public void noAdsUnpaidKeepsBanner() throws Exception {
		MainMenu menu = launch();
		Dialog noads = click(menu, R.id.btn_noads);
		click(noads.getWindow().getDecorView(), R.id.btn_Inapp);
		assertFalse(noads.isShowing());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.llAdview).getVisibility());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("NOADS", false));
		assertEquals(menu.getString(R.string.noads_not_bought), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * instrumentedPackages is needed because Robolectric shadows only classes it instruments, and
	 * this billing package is not among the defaults.
	 */
	@Test
	@Config(shadows = ShadowPaidBilling.class, instrumentedPackages = "com.android.vending.billing")
	public void noAdsPaidHidesBanner() throws Exception {
		MainMenu menu = launch();
		Dialog noads = click(menu, R.id.btn_noads);
		click(noads.getWindow().getDecorView(), R.id.btn_Inapp);
		assertEquals(View.GONE, menu.findViewById(R.id.llAdview).getVisibility());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("NOADS", false));
	}

	@Test
	public void facebookConnectUnlocksAndSignOutClearsSession() throws Exception {
		// The word count of a fresh 5-letter game is taken before signing in, as the baseline the
		// unlocked game must exceed.
		int locked = GameTest.play(R.id.btn_play5).get().model.getNumDictonaryWords();
		MainMenu menu = launch();
		Dialog fb = click(menu, R.id.btn_facebook);
		click(fb.getWindow().getDecorView(), R.id.btn_fb1);
		assertTrue(Utility.mFacebook.isSessionValid());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("USE_FACEBOOK", false));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Unlocked full game"));
		assertTrue(GameTest.play(R.id.btn_play5).get().model.getNumDictonaryWords() > locked);

		// a new start restores the saved session
		menu = launch();
		assertTrue(Utility.mFacebook.isSessionValid());
		fb = click(menu, R.id.btn_facebook);
		click(fb.getWindow().getDecorView(), R.id.btn_fb1);
		// The sign-out toast may come after the click returns, so this polls up to 100 times, 10
		// ms apart (about one second), for "Signed out " with its trailing space; if it never
		// comes, the assertions below decide.
		for (int i = 0; i < 100 && !"Signed out ".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(Utility.mFacebook.isSessionValid());
		assertFalse(menu.getSharedPreferences("facebook-session", 0).contains("access_token"));
	}

	@Test
	public void soundButtonTogglesMute() throws Exception {
		MainMenu menu = launch();
		TextView sound = (TextView) menu.findViewById(R.id.btn_sound);
		// The first click mutes and relabels the button sound_off; tearDown restores sound even if
		// an assertion fails.
		click(menu, R.id.btn_sound);
		assertTrue(SoundManager.getMute());
		assertEquals(menu.getString(R.string.sound_off), sound.getText().toString());
		click(menu, R.id.btn_sound);
		assertFalse(SoundManager.getMute());
	}
}
