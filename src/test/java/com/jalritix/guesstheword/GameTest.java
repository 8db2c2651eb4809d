/*
 * Robolectric tests that drive Game through real clicks. play launches MainMenu, clicks a play
 * button and builds Game from the intent it started; guess types into the input and presses the
 * guess button. otherWord returns a dictionary word other than the secret, so that guess is valid
 * and always a miss. The tests cover scoring, the end of a run, input that costs no guess, hints,
 * recreation, the marking of repeated letters, and how WorldModel works through its word list.
 */
package com.jalritix.guesstheword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** A game started by the main menu's play button. */
	static ActivityController<Game> play(int buttonId) throws Exception {
		MainMenu menu = MainMenuTest.launch();
		MainMenuTest.click(menu, buttonId);
		Intent start = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(Game.class, start).setup();
	}

	static void guess(Game game, String word) {
		((EditText) game.findViewById(R.id.game_input)).setText(word);
		game.findViewById(R.id.btn_guess).performClick();
	}

	/** A dictionary word that is not the secret word. */
	static String otherWord(Game game) {
		String word = game.model.getCurrentWord();
		for (String w : game.model.initFullDictionary(game)) {
			if (!w.equals(word)) {
				return w;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void solvedWordScoresAndMissedWordEndsTheRun() throws Exception {
		Game game = play(R.id.btn_play6).get();
		String first = game.model.getCurrentWord();
		assertEquals(6, first.length());
		// The uppercase input checks that guessWord lowercases it. Solving the first word gives
		// 500 points and moves the count to word 2.
		guess(game, first.toUpperCase());
		assertEquals(500, game.model.getScore());
		assertEquals(2, game.model.getNumWord());
		assertEquals(game.getString(R.string.score, 500L), ((TextView) game.findViewById(R.id.game_score)).getText().toString());

		// Five misses on word 2: isFinishing stays false before each of the five guesses and is
		// true after the fifth.
		for (int i = 0; i < 5; i++) {
			assertFalse(game.isFinishing());
			guess(game, otherWord(game));
		}
		assertTrue(game.isFinishing());
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(SubmitHighScore.class.getName(), over.getComponent().getClassName());
		assertEquals(500L, over.getLongExtra("totalscore", 0));
		// level is the word number reached, 2, not the number of words solved.
		assertEquals(2, over.getIntExtra("level", 0));
	}

	@Test
	public void wrongLengthAndNonWordCostNoGuess() throws Exception {
		Game game = play(R.id.btn_play5).get();
		// A guess that is too short and a five-letter non-word both leave the guess count at 0.
		guess(game, "abcd");
		guess(game, "zzzzz");
		assertEquals(0, game.model.getCurrentGuess());
		guess(game, otherWord(game));
		assertEquals(1, game.model.getCurrentGuess());
	}

	@Test
	public void hintOpensLeftmostHiddenLetter() throws Exception {
		Game game = play(R.id.btn_play7).get();
		game.findViewById(R.id.btn_hint).performClick();
		// Runs pending main-thread work before the latest dialog is read.
		ShadowLooper.idleMainLooper();
		HintDialog hint = (HintDialog) ShadowDialog.getLatestDialog();
		hint.findViewById(R.id.btn_hint).performClick();
		String word = game.model.getCurrentWord();
		// After one hint on a 7-letter word, the first two letters are open and the third is still
		// '_', so the hint opened the leftmost letter that was hidden.
		assertEquals(word.substring(0, 2), new String(game.model.retrieveOpenLetters(), 0, 2));
		assertEquals('_', game.model.retrieveOpenLetters()[2]);
		assertEquals(1, game.model.getHintsUsed());
		assertFalse(hint.isShowing());

		game.findViewById(R.id.btn_hint).performClick();
		ShadowLooper.idleMainLooper();
		hint = (HintDialog) ShadowDialog.getLatestDialog();
		// Closing the dialog with its later button uses no hint, so the count stays at 1.
		hint.findViewById(R.id.btn_Later_caring).performClick();
		assertFalse(hint.isShowing());
		assertEquals(1, game.model.getHintsUsed());
	}

	@Test
	public void recreatedScreenKeepsScoreAndWordCount() throws Exception {
		ActivityController<Game> controller = play(R.id.btn_play5);
		Game game = controller.get();
		guess(game, game.model.getCurrentWord());
		// recreate hands the saved state to a new Game. Its model restores a score of 500 and word
		// number 1, and playWord then counts the new word as 2.
		controller.recreate();
		game = controller.get();
		assertEquals(500, game.model.getScore());
		assertEquals(2, game.model.getNumWord());
	}

	@Test
	public void annotateMarksRepeatedLetterOnce() {
		WorldModel model = new WorldModel(RuntimeEnvironment.getApplication(), 5, 5, false);
		model.playWord(RuntimeEnvironment.getApplication());
		char[] secret = model.getCurrentLetters();
		// The test overwrites the secret in place with "abcde" and relies on getCurrentLetters
		// handing back the model's own array.
		System.arraycopy("ab".toCharArray(), 0, secret, 0, 2);
		System.arraycopy("cde".toCharArray(), 0, secret, 2, 3);
		// Against "abcde", the guess "bbbxa" marks the second b as in place (2). The other two b's
		// get 0 because the word's single b is used up, x is absent (0), and a appears elsewhere
		// (1).
		model.annotateWord("bbbxa");
		assertArrayEquals(new int[] { 0, 2, 0, 0, 1 }, model.getEvaluateLetters());
	}

	@Test
	public void usedWordsAreKeptAndEveryWordIsReachable() {
		Application app = RuntimeEnvironment.getApplication();
		WorldModel model = new WorldModel(app, 6, 5, false);
		int n = model.getNumDictonaryWords();
		Set<String> played = new HashSet<String>();
		// Plays every word of the 6-letter list but one. The used marks outlast the model, so a
		// fresh model's first word has to be the one left.
		for (int i = 0; i < n - 1; i++) {
			model.playWord(app);
			played.add(model.getCurrentWord());
		}
		// a new model finds the only word left
		WorldModel next = new WorldModel(app, 6, 5, false);
		next.playWord(app);
		assertFalse(played.contains(next.getCurrentWord()));
		played.add(next.getCurrentWord());
		assertEquals(n, played.size());
		// with all words used, the marks are cleared and play goes on
		next.playWord(app);
		assertNotEquals(null, next.getCurrentWord());
	}
}
