/*
 * Robolectric tests for the Highscore screen, which open builds with or without a rank_fb extra.
 * setUp launches MainMenu and redirects System.out into printed, and tearDown restores it. That
 * lets waitFor poll the printed text for Facebook request paths while running what background
 * threads posted to the main looper. submitted reads one board's entries from the Leaderboards
 * log. The tests cover the local table and sharing, leaving with or without the interstitial,
 * leaderboard submission, and the Facebook flows for a new first place and for the connect button.
 */
package com.jalritix.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalritix.face.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	private MainMenu menu;
	/**
	 * Kept so tearDown can put the real output stream back after each test.
	 */
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		menu = MainMenuTest.launch();
		// Autoflush is on, so each printed line reaches the buffer at once for waitFor to see.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void tearDown() {
		System.setOut(out);
	}

	private Highscore open(String rank) {
		Intent i = new Intent(menu, Highscore.class);
		if (rank != null) {
			i.putExtra("rank_fb", rank);
		}
		return Robolectric.buildActivity(Highscore.class, i).setup().get();
	}

	/** Lets the Facebook threads end and runs what they posted. */
	private String waitFor(String text) throws InterruptedException {
		// Polls up to 200 times with 10 ms pauses, about two seconds, and returns the output
		// whether or not the text appeared; the callers assert on it.
		for (int i = 0; i < 200 && !printed.toString().contains(text); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return printed.toString();
	}

	/** The scores the game service was sent for the board, as its stand-in logs them. */
	private static List<String> submitted(String board) {
		// An entry matches when it starts with the board id and a space; the score follows, as in
		// the "4321" checked below.
		return ShadowLog.getLogsForTag("Leaderboards").stream().map(l -> l.msg)
				.filter(m -> m.startsWith(board + " ")).collect(Collectors.toList());
	}

	@Test
	public void localListShowsTenRowsAndSharesTheTopOne() {
		// The rows asserted below read P0 with 1200 and P1 with 800, while the table still shows
		// 10 rows.
		SubmitHighScoreTest.table(1200, 800);
		MainMenuTest.click(menu, R.id.btn_highscore);
		Highscore hs = Robolectric.buildActivity(Highscore.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		TableLayout table = (TableLayout) hs.findViewById(R.id.highscore_local);
		assertEquals(10, table.getChildCount());
		TableRow second = (TableRow) table.getChildAt(1);
		assertEquals("P1", ((TextView) second.getChildAt(1)).getText().toString());
		assertEquals("800", ((TextView) second.getChildAt(2)).getText().toString());
		// Cell 4 of a row holds its share button, and only the top row's button is visible.
		assertEquals(View.INVISIBLE, second.getChildAt(4).getVisibility());

		View share = ((TableRow) table.getChildAt(0)).getChildAt(4);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = shadowOf(hs).getNextStartedActivity();
		// Sharing goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("P0 has reached a High Score of 1200"));
	}

	@Test
	public void shareIsHiddenWithoutAScore() {
		Highscore hs = open(null);
		TableLayout table = (TableLayout) hs.findViewById(R.id.highscore_local);
		// With no score stored, even the top row's share button is hidden.
		assertEquals(View.INVISIBLE, ((TableRow) table.getChildAt(0)).getChildAt(4).getVisibility());
	}

	@Test
	public void backShowsInterstitialThenLeaves() {
		Highscore hs = open(null);
		// On a screen without NOADS, Back opens the interstitial and the screen finishes.
		hs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hs.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("interstitialAd").stream().anyMatch(l -> l.msg.equals("onAdOpened")));
	}

	@Test
	public void premiumLeavesAtOnce() {
		// With NOADS set, the back button leaves without opening the interstitial.
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("NOADS", true).commit();
		Highscore hs = open(null);
		hs.findViewById(R.id.back).performClick();
		assertTrue(hs.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("interstitialAd").stream().noneMatch(l -> l.msg.equals("onAdOpened")));
	}

	@Test
	public void submitSignsInSendsTopScoreAndOpensLeaderboards() {
		SubmitHighScoreTest.table(4321);
		String board = menu.getString(R.string.leaderboard_1_id);
		int sent = submitted(board).size();
		Highscore hs = open(null);
		// the sign-in when the screen starts only submits
		assertNull(shadowOf(hs).getNextStartedActivity());
		assertEquals(sent + 1, submitted(board).size());
		// a queued score is sent once
		hs.pushAccomplishments();
		assertEquals(sent + 1, submitted(board).size());

		// Pressing submit sends the score again and opens the all-leaderboards screen, so the
		// board's second new entry sits at index sent + 1.
		hs.findViewById(R.id.btn_submit).performClick();
		Intent boards = shadowOf(hs).getNextStartedActivity();
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), boards.getAction());
		assertEquals(board + " 4321", submitted(board).get(sent + 1));
	}

	@Test
	public void newFirstPlaceWithoutSessionAsksToLikeThePage() {
		// extras without a rank open the list and start no Facebook flow
		Robolectric.buildActivity(Highscore.class, new Intent(menu, Highscore.class).putExtra("other", 1)).setup();
		assertNull(ShadowDialog.getLatestDialog());

		// Rank 1 without a Facebook session shows CaringDialog, and its later button only closes
		// it.
		open("1");
		Dialog caring = ShadowDialog.getLatestDialog();
		assertTrue(caring instanceof CaringDialog);
		caring.findViewById(R.id.btn_Later_caring).performClick();
		assertFalse(caring.isShowing());

		Highscore hs = open("1");
		caring = ShadowDialog.getLatestDialog();
		// The share button in CaringDialog starts an intent for a Facebook page.
		caring.findViewById(R.id.btn_share_caring).performClick();
		assertTrue(shadowOf(hs).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
	}

	@Test
	public void newFirstPlaceWithSessionPostsTheScore() throws Exception {
		// Signing in through the menu's dialog first gives a valid session, so a new first place
		// posts to the score path instead of showing CaringDialog.
		Dialog fb = MainMenuTest.click(menu, R.id.btn_facebook);
		MainMenuTest.click(fb.getWindow().getDecorView(), R.id.btn_fb1);
		open("1");
		assertTrue(waitFor("me/guess_theword:score").contains("me/guess_theword:score"));
		assertFalse(ShadowDialog.getLatestDialog() instanceof CaringDialog);
	}

	@Test
	public void facebookButtonConnectsAndSignsOut() throws Exception {
		Highscore hs = open("2");
		Dialog fb = MainMenuTest.click(hs, R.id.btn_fb_highscore);
		assertTrue(fb instanceof Highscore.DialogFBConnect);
		// With no session, the connect button signs in. Then USE_FACEBOOK is set, the success
		// toast shows and a request to me/feed follows.
		MainMenuTest.click(fb.getWindow().getDecorView(), R.id.btn_fb1);
		assertTrue(Utility.mFacebook.isSessionValid());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(hs).getBoolean("USE_FACEBOOK", false));
		assertEquals("Sign in successful. Unlocked full game", ShadowToast.getTextOfLatestToast());
		assertTrue(waitFor("me/feed").contains("me/feed"));

		fb = MainMenuTest.click(hs, R.id.btn_fb_highscore);
		// A result under the Highscore request code closes the connect dialog that is open.
		hs.onActivityResult(Highscore.AUTHORIZE_ACTIVITY_RESULT_CODE_H, 0, null);
		assertFalse(fb.isShowing());
		fb = MainMenuTest.click(hs, R.id.btn_fb_highscore);
		MainMenuTest.click(fb.getWindow().getDecorView(), R.id.btn_fb1);
		// The logout finishes off the main thread, so the loop idles the looper until the posted
		// finish shows its toast; after that, the stored token must be gone.
		for (int i = 0; i < 200 && !"Signed out ".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("Signed out ", ShadowToast.getTextOfLatestToast());
		assertFalse(hs.getSharedPreferences("facebook-session", 0).contains("access_token"));
	}
}
