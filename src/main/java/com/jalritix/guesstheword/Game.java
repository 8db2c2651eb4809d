/*
 * Runs one game of word guessing. onCreate builds the screen and a WorldModel from the intent's
 * letter count and the USE_FACEBOOK preference. Each guess then goes through guessWord, which
 * checks the length and the dictionary, has the model mark the letters, and either scores and
 * plays the next word or counts a miss. The list of past guesses is this screen's own state:
 * showGuess adds to it, showWord displays it, and it is cleared when a solved word gives way to
 * the next. Score and word count survive recreation through the saved state.
 */
package com.jalritix.guesstheword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Game screen: plays the words of a run through WorldModel, five guesses a word, until a word is
 * missed; then the game-over screen takes the score.
 */
public class Game extends Activity {

	/**
	 * The same limit goes to WorldModel and is checked in guessWord, so both sides agree on when a
	 * word is lost.
	 */
	private static final int NUM_GUESSES = 5;
	/** Letter colours by getEvaluateLetters' marks: 0 not in the word, 1 elsewhere, 2 right place. */
	private int[] markColors;

	WorldModel model;
	private int letters;
	private TextView tv_Word;
	private TextView tv_Score;
	private TextView tv_NumWord;
	private TextView tv_Guesses;
	private EditText guessbox;
	private SpannableStringBuilder guesses = new SpannableStringBuilder();
	private HintDialog hintDialog;
	public Typeface myFont;
	public Typeface myFontB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		myFont = Typeface.createFromAsset(getAssets(), "times.ttf");
		myFontB = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
		// The order must match the mark values, because showGuess uses a mark directly as the
		// index: 0 gives letter_wrong, 1 gives letter_position and 2 gives letter_correct.
		markColors = new int[] { getResources().getColor(R.color.letter_wrong), getResources().getColor(R.color.letter_position),
				getResources().getColor(R.color.letter_correct) };

		LinearLayout adview = (LinearLayout) findViewById(R.id.llAdview);
		// The banner is added only without the NOADS purchase; otherwise its container is removed
		// from the layout.
		if (!getPremium()) {
			AdIDManager.addtoParent(adview);
		} else {
			adview.setVisibility(View.GONE);
		}

		tv_Word = (TextView) findViewById(R.id.game_word);
		tv_Score = (TextView) findViewById(R.id.game_score);
		tv_NumWord = (TextView) findViewById(R.id.game_numword);
		tv_Guesses = (TextView) findViewById(R.id.game_guesses);
		guessbox = (EditText) findViewById(R.id.game_input);
		tv_Word.setTypeface(myFontB);
		tv_Guesses.setTypeface(myFontB);
		tv_Score.setTypeface(myFont);
		tv_NumWord.setTypeface(myFont);

		Button guess = (Button) findViewById(R.id.btn_guess);
		guess.setTypeface(myFontB);
		guess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed and lowercased before the length check and the dictionary
				// lookup, so " Apple" is checked as "apple" and an uppercase guess still matches.
				guessWord(guessbox.getText().toString().trim().toLowerCase());
			}
		});
		Button hint = (Button) findViewById(R.id.btn_hint);
		hint.setTypeface(myFontB);
		hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.MENUBUTTON);
				hintDialog = new HintDialog(Game.this, R.style.Dialog_NoTitle, hintListener);
				hintDialog.show();
			}
		});

		// Defaults to 5 letters when the starting intent carries no count.
		letters = getIntent().getIntExtra("letters", 5);
		boolean useFacebook = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("USE_FACEBOOK", false);
		// A fresh start begins at the model's initial score; a recreated screen rebuilds the model
		// from the saved score and word number.
		if (savedInstanceState == null) {
			model = new WorldModel(this, letters, NUM_GUESSES, useFacebook);
		} else {
			model = new WorldModel(this, letters, NUM_GUESSES, useFacebook, savedInstanceState.getLong("score"),
					savedInstanceState.getInt("numword"));
		}
		// playWord runs on both paths, so a recreated screen starts a new word rather than the one
		// that was in progress.
		model.playWord(this);
		showWord();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("score", model.getScore());
		// playWord counts the word it plays, so the resumed run counts the replaced word once
		outState.putInt("numword", model.getNumWord() - 1);
	}

	private View.OnClickListener hintListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SoundManager.playSound(SoundManager.MENUBUTTON);
			// The letter is opened and counted before showWord repaints, so the new letter appears
			// as soon as the dialog closes.
			model.giveOpenLetter();
			model.IncrementHintsUsed();
			showWord();
			hintDialog.dismiss();
		}
	};

	/**
	 * Wrong length and non-words return early, leave the input in place and use no guess. Only a
	 * dictionary word of the right length reaches annotateWord. For example, with 5 letters,
	 * "abcd" shows the length toast, "zzzzz" shows the not-a-word toast, and the current guess
	 * stays 0.
	 */
	void guessWord(String word) {
		if (word.length() != letters) {
			Toast.makeText(this, getString(R.string.wrong_length, letters), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!model.evaluateword(word)) {
			SoundManager.playSound(SoundManager.NOWORD);
			Toast.makeText(this, R.string.not_a_word, Toast.LENGTH_SHORT).show();
			return;
		}
		guessbox.setText("");
		model.annotateWord(word);
		showGuess(word, model.getEvaluateLetters());
		// A solved word adds its reward and starts the next word at once; the guess count advances
		// only on a miss.
		if (model.WordGuessed()) {
			model.addScore();
			SoundManager.playSound(SoundManager.WON);
			Toast.makeText(this, getString(R.string.word_reward, model.getScoreReward()), Toast.LENGTH_SHORT).show();
			guesses.clear();
			model.playWord(this);
		} else {
			model.incrementCurrentGuess();
			// With NUM_GUESSES at 5, the fifth miss takes the count from 4 to 5 and ends the run.
			// The score and the current word number then go to SubmitHighScore.
			if (model.getCurrentGuess() >= NUM_GUESSES) {
				SoundManager.playSound(SoundManager.LOST);
				Toast.makeText(this, getString(R.string.word_was, model.getCurrentWord()), Toast.LENGTH_LONG).show();
				Intent i = new Intent(this, SubmitHighScore.class);
				i.putExtra("totalscore", model.getScore());
				i.putExtra("level", model.getNumWord());
				startActivity(i);
				// finish follows startActivity, so Back from the game-over screen does not return
				// to the lost game.
				finish();
				return;
			}
		}
		// Reached after a solve or after a miss that is not the last one, so the open letters,
		// score, word number and guess list are repainted.
		showWord();
	}

	/**
	 * Adds the guess to the list with each letter coloured by its mark, and sounds the best mark.
	 */
	private void showGuess(String word, int[] marks) {
		// best keeps the highest mark in the guess and picks the sound. For example, marks
		// {0,2,0,0,1} give best 2, which plays the correct sound.
		int best = 0;
		for (int i = 0; i < word.length(); i++) {
			int start = guesses.length();
			guesses.append(Character.toUpperCase(word.charAt(i)));
			// The span covers only the letter, not the space appended after it.
			guesses.setSpan(new BackgroundColorSpan(markColors[marks[i]]), start, start + 1, 0);
			guesses.append(' ');
			best = Math.max(best, marks[i]);
		}
		guesses.append('\n');
		SoundManager.playSound(best == 2 ? SoundManager.CORRECT : best == 1 ? SoundManager.POSITION : SoundManager.WRONG);
	}

	private void showWord() {
		StringBuilder shown = new StringBuilder();
		for (char c : model.retrieveOpenLetters()) {
			shown.append(Character.toUpperCase(c)).append(' ');
		}
		// trim drops the space left after the last letter.
		tv_Word.setText(shown.toString().trim());
		tv_Score.setText(getString(R.string.score, model.getScore()));
		tv_NumWord.setText(getString(R.string.word_number, model.getNumWord()));
		tv_Guesses.setText(guesses);
	}

	Boolean getPremium() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOADS", false);
	}
}
