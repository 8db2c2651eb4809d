/*
 * Ends a game by checking the final score against a ten-entry high-score table kept in the
 * "highscores" preferences, then showing one of two panels from the same layout. onCreate reads
 * the score and level from the launching intent, loads the table into three parallel arrays and
 * ranks the score. A place shows the name-entry panel; otherwise the game-over panel appears with
 * a Main Menu button. Submitting a non-empty name inserts the entry, rewrites all ten slots and
 * opens the Highscore screen with the rank, while the back key asks for confirmation and leaves
 * without saving.
 */
package com.jalritix.guesstheword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubmitHighScore extends Activity{

	private SharedPreferences preferences;
	/**
	 * The 1-based place from 1 to 10 found in onCreate, or -1 when the score does not qualify; it
	 * is passed on to Highscore as "rank_fb".
	 */
	private int rank;
	/**
	 * Parallel arrays indexed by slot 0 to 9, best score first; slot i of each array belongs to
	 * the same entry.
	 */
	private long[] scores;
	private int[] level;
	private String[] names;
    public Typeface myFont;
    public Typeface myFontB;
    private long totalscore;
    private int mLevel;
    private EditText namebox;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	setContentView(R.layout.submithighscore);
    	
    	
    	myFont = Typeface.createFromAsset(getAssets(), "times.ttf");
    	myFontB = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
    	
    	
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
    	Bundle extras = getIntent().getExtras(); 
    	totalscore= extras.getLong("totalscore", 0);
    	// The stored and displayed level is one less than the extra passed in, and a missing
    	// "level" extra reads as 0, giving -1.
    	mLevel= extras.getInt("level")-1;
		
    	
		rank = scoreinHighscore(totalscore);
		
		//use if to show submit
		if(scoreinHighscore(totalscore) != -1){

			newHighscore(rank);
		
		}
		//if not appear in the top 10
		else {
			
				noHighscore();
				
		}
		
	}
	
	
	
	
	/**
	 * Reloads the table from preferences before ranking, so the arrays reflect what is stored at
	 * the time of the call.
	 */
	public int scoreinHighscore(long totalscore1){
		
		createHighscoreList();
		return inHighscore(totalscore1);
		
		
	}
	
	public void createHighscoreList(){
		
		//Open the highscore preferences
		preferences = getSharedPreferences("highscores", 0);
		// Empty slots read as name "-", score 0 and level 0, so an unused table still has ten
		// comparable entries.
		names = new String[10];
		scores = new long[10];
		level = new int[10];
		
		//fill score array with top 10 (default 0)
		for(int x = 0; x<10; x++){
			names[x] =	preferences.getString("name"+x,"-");
			scores[x] = preferences.getLong("score"+x, 0);
			level[x]= preferences.getInt("level"+x, 0);
		}
		
	}
	
	/**
	 * Scans from the best slot down and returns the first slot the score strictly beats, as a
	 * 1-based rank. Example: with scores 900, 800, 0 and so on, 850 gives 2, a tie at 800 gives 3,
	 * and a score of 0 against an all-zero table gives -1.
	 */
	public int inHighscore(long testscore){
		
		for(int index = 0; index<scores.length; index++){
			//check if larger than array member. If it is, return the rank
			if(testscore>scores[index]){
				return (index+1);
			}
		}
		return -1;
	}
	
	public void newHighscore(int rank){
		
		TextView tv;
		LinearLayout ll_submitscore;
		LinearLayout ll_gameover;
		
		String rankstring;
		
		// Ranks only run from 1 to 10 here, so places 4 to 10 all take the "th" suffix.
		if(rank == 1){
			rankstring = rank+"st Place";
		}
		else if(rank == 2){
			rankstring = rank+"nd Place";
		}
		else if(rank == 3){
			rankstring = rank+"rd Place";
		}
		else {
			rankstring = rank+"th Place";
		}
		
		ll_submitscore = (LinearLayout)findViewById(R.id.ll_submitHighscore);
		ll_submitscore.setVisibility(View.VISIBLE);
		ll_gameover = (LinearLayout)findViewById(R.id.ll_gameover);
		ll_gameover.setVisibility(View.GONE);

		tv = (TextView)findViewById(R.id.submithighscore_title);
		tv.setTypeface(myFont);
		
		tv = (TextView)findViewById(R.id.submithighscore_text);
		tv.setTypeface(myFont);
		
		tv = (TextView)findViewById(R.id.submithighscore_rank);
		tv.setTypeface(myFont);
		tv.setText((getString(R.string.you_are_ranked_7th_))+rankstring+getString(R.string._place_on_the_highscore_list_));
		
		namebox = (EditText)findViewById(R.id.submithighscore_inputname);
		InputFilter[] FilterArray = new InputFilter[1];
		// Names are capped at 12 characters as they are typed.
		FilterArray[0] = new InputFilter.LengthFilter(12);
		namebox.setFilters(FilterArray);
		
		
		Button submitbutton= (Button)findViewById(R.id.button_submithighscore_back1);
		// The same button serves both panels; here it submits, while noHighscore gives it a
		// back-to-menu listener and new text.
		submitbutton.setOnClickListener(submitListener);
		submitbutton.setTypeface(myFontB);
		
		
		
	}
	
	
	public void noHighscore(){
		 LinearLayout ll_submitscore;
		 LinearLayout ll_gameover;
		 TextView tv;
		 ll_submitscore = (LinearLayout)findViewById(R.id.ll_submitHighscore);
		 ll_submitscore.setVisibility(View.GONE);
		 ll_gameover = (LinearLayout)findViewById(R.id.ll_gameover);
		 ll_gameover.setVisibility(View.VISIBLE);
		
		 tv = (TextView)findViewById(R.id.tv_gameover1);
		 tv.setTypeface(myFont);
		 tv = (TextView)findViewById(R.id.tv_gameover2);
		 tv.setTypeface(myFont);
		 tv = (TextView)findViewById(R.id.tv_gameover3);
		 tv.setTypeface(myFont);
		 tv = (TextView)findViewById(R.id.tv_gameover41);
		 tv.setTypeface(myFont);
		 tv=(TextView)findViewById(R.id.tv_gameover43);
		 tv.setTypeface(myFont);
		 tv=(TextView)findViewById(R.id.tv_gameover5);
		 tv.setTypeface(myFont);
		 tv=(TextView)findViewById(R.id.tv_gameover42);
		 tv.setTypeface(myFont);
		 // Shows the level already reduced by one in onCreate.
		 tv.setText(""+mLevel);
		 
		
			
		Button submitbutton= (Button)findViewById(R.id.button_submithighscore_back1);
		submitbutton.setTypeface(myFontB);
		submitbutton.setOnClickListener(new backtoMenu());
		submitbutton.setText("Main Menu");
		SoundManager.playSound(SoundManager.MENUBUTTON);
	}
	
	private View.OnClickListener submitListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			//no name, show dialog
			if(namebox.getText().toString().equals("")){
				nonameDialog();
				
			}
			else{
				addScore(namebox.getText().toString(),totalscore,mLevel);
				Intent i = new Intent(SubmitHighScore.this, Highscore.class);
					i.putExtra("rank_fb", ""+rank);
					Log.e("rank_fb>>>>1", ""+rank);
				
				startActivity(i);	
				// Finishing removes this screen, so going back from Highscore does not return to
				// the entry panel.
				finish();
			}
		}
	};
	

	
	/**
	 * Shifts slots rank-1 through 8 down by one, dropping slot 9, then writes the new entry into
	 * slot rank-1 and saves all ten slots in one commit. Example: rank 2 copies slots 8 down to 1
	 * into 9 down to 2 and puts the entry in slot 1. The rank comes from the totalscore field,
	 * recomputed after reloading the table.
	 */
	public boolean addScore(String newname, long newscore,int mLevel){
		//recalculate the rank
		int rank = scoreinHighscore(totalscore);
		
		//move everything below the rank down one to make room for new score
		for(int x=9; x>rank-1; x--){
			names[x] = names[x-1];
			scores[x] = scores[x-1];
			level[x] = level[x-1];
		}
		
		//add new scores/names to their arrays
		
		names[rank-1] = new String(newname);
		scores[rank-1] = newscore;
		level[rank-1] =mLevel;
		
		//dump the scores/names arrays to their SharedPreference entries
		
		SharedPreferences.Editor editor = preferences.edit();
		for (int x =0; x < 10; x++) {
			editor.putString("name"+x, names[x]);
			editor.putLong("score"+x,scores[x]);
			editor.putInt("level"+x,level[x]);
			
			
		}
		editor.commit();
		return true;
		
	}
	
	
	public void nonameDialog(){			
			
		//show alert box	
		AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		
		
		editDialog.setTitle(getString(R.string.type_in_your_name));
		editDialog.setMessage(getString(R.string.type_in_your_name_detail));
		editDialog.setIcon(R.drawable.icon);
		editDialog.setNegativeButton("Ok",
		new DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialogueInterface, int i) {
					
				SoundManager.playSound(SoundManager.MENUBUTTON);
			
			}
		});
		
		editDialog.show();
		
		
	}
	
	/**
	 * Consumes only the back key, replacing the default close with a confirmation dialog; every
	 * other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.playSound(SoundManager.MENUBUTTON);
			
			
			quitGame();
			handled = true;
		}
		
		
		return handled;
	}
	
public void quitGame(){
		
		
		//show alert box
		AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		
		
		editDialog.setTitle(getString(R.string.quit_game));
		editDialog.setMessage(getString(R.string.quit_game_detail)+" Your score will not be saved.");
		editDialog.setIcon(R.drawable.icon);
		editDialog.setPositiveButton(getString(R.string.yes),
		new DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialogueInterface, int i) {
				
				SoundManager.playSound(SoundManager.MENUBUTTON);
				
				// Confirming closes the screen without calling addScore, so nothing is written to
				// the table.
				finish();		
				

			}
		});
		editDialog.setNegativeButton(getString(R.string.no),
		new DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialogueInterface, int i) {
				
				
				SoundManager.playSound(SoundManager.MENUBUTTON);
			
			
			}
		});
		
		editDialog.show();
		

	}
	
	/**
	 * Used only on the game-over panel, where it closes the screen without saving.
	 */
	private class backtoMenu implements View.OnClickListener {
		@Override
		public void onClick(View v){
			
			SoundManager.playSound(SoundManager.MENUBUTTON);
			
			finish();

		}

	}
	
}
