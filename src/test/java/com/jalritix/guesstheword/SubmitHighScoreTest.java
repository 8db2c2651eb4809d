/*
 * Tests the game-over screen SubmitHighScore under Robolectric. table seeds the "highscores"
 * preferences with numbered rows, and gameOver starts the screen with a score and level as if a
 * game had ended. The tests check which panel shows, where a typed name lands and how lower rows
 * shift, and what an empty name and the back key do.
 */
package com.jalritix.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubmitHighScoreTest {

	/**
	 * Row i gets name "P"+i, score scores[i] and level i, so table(900, 700, 500) gives P0/900/0,
	 * P1/700/1, P2/500/2; the same preferences are returned so later reads see what the activity
	 * stores.
	 */
	static SharedPreferences table(long... scores) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("highscores", 0).edit();
		for (int i = 0; i < scores.length; i++) {
			editor.putString("name" + i, "P" + i).putLong("score" + i, scores[i]).putInt("level" + i, i);
		}
		editor.commit();
		return RuntimeEnvironment.getApplication().getSharedPreferences("highscores", 0);
	}

	static SubmitHighScore gameOver(long score, int level) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitHighScore.class);
		i.putExtra("totalscore", score);
		i.putExtra("level", level);
		return Robolectric.buildActivity(SubmitHighScore.class, i).setup().get();
	}

	@Test
	public void gameOverOfAPlayedGameAsksForAName() throws Exception {
		// One right guess and then five guesses of another word; the game's next started activity
		// is taken as its game-over intent, and with no table seeded the score ranks 1st.
		Game game = GameTest.play(R.id.btn_play5).get();
		GameTest.guess(game, game.model.getCurrentWord());
		for (int i = 0; i < 5; i++) {
			GameTest.guess(game, GameTest.otherWord(game));
		}
		Intent over = shadowOf(game).getNextStartedActivity();
		SubmitHighScore submit = Robolectric.buildActivity(SubmitHighScore.class, over).setup().get();
		assertEquals(View.VISIBLE, submit.findViewById(R.id.ll_submitHighscore).getVisibility());
		assertEquals("You are ranked 1st Place on the highscore list.",
				((TextView) submit.findViewById(R.id.submithighscore_rank)).getText().toString());
	}

	@Test
	public void nameStoresRowAndShiftsTheRowsBelow() {
		SharedPreferences prefs = table(900, 700, 500);
		// a tie ranks below the stored score
		SubmitHighScore submit = gameOver(700, 4);
		EditText name = (EditText) submit.findViewById(R.id.submithighscore_inputname);
		// The input keeps 12 characters, so the 16 typed become "Abcdefghijkl".
		name.setText("Abcdefghijklmnop");
		assertEquals("Abcdefghijkl", name.getText().toString());
		submit.findViewById(R.id.button_submithighscore_back1).performClick();

		// 700 ties P1 and goes below it into row 2; P2/500 moves to row 3, row 1 is unchanged, and
		// the level extra 4 is stored as 3.
		assertEquals("Abcdefghijkl", prefs.getString("name2", ""));
		assertEquals(700, prefs.getLong("score2", 0));
		assertEquals(3, prefs.getInt("level2", 0));
		assertEquals("P2", prefs.getString("name3", ""));
		assertEquals(500, prefs.getLong("score3", 0));
		assertEquals(700, prefs.getLong("score1", 0));
		Intent next = shadowOf(submit).getNextStartedActivity();
		assertEquals(Highscore.class.getName(), next.getComponent().getClassName());
		// rank_fb is the 1-based rank as text, so row 2 gives "3".
		assertEquals("3", next.getStringExtra("rank_fb"));
		assertTrue(submit.isFinishing());
	}

	@Test
	public void emptyNameShowsTheTypeYourNameDialog() {
		SubmitHighScore submit = gameOver(100, 2);
		submit.findViewById(R.id.button_submithighscore_back1).performClick();
		assertEquals(submit.getString(R.string.type_in_your_name),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(submit.isFinishing());
	}

	@Test
	public void scoreBelowTheTopTenShowsGameOverPanel() {
		// A score of 10 ties all ten rows and ranks 11th, off the table, so the game-over panel
		// shows, with level 6 shown as "5".
		table(10, 10, 10, 10, 10, 10, 10, 10, 10, 10);
		SubmitHighScore submit = gameOver(10, 6);
		assertEquals(View.GONE, submit.findViewById(R.id.ll_submitHighscore).getVisibility());
		assertEquals(View.VISIBLE, submit.findViewById(R.id.ll_gameover).getVisibility());
		assertEquals("5", ((TextView) submit.findViewById(R.id.tv_gameover42)).getText().toString());
		submit.findViewById(R.id.button_submithighscore_back1).performClick();
		assertTrue(submit.isFinishing());
	}

	@Test
	public void backAsksToQuitAndYesLeavesWithoutStoring() {
		SubmitHighScore submit = gameOver(300, 2);
		assertTrue(submit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(submit.getString(R.string.quit_game), shadowOf(quit).getTitle().toString());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's handler runs through the main looper; no score0 afterwards means nothing
		// was written.
		ShadowLooper.idleMainLooper();
		assertTrue(submit.isFinishing());
		assertFalse(submit.getSharedPreferences("highscores", 0).contains("score0"));
	}
}
