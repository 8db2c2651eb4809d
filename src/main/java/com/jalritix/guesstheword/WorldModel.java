/*
 * Holds the state of one word-guessing game: it loads a numbered list of candidate words and a
 * larger list of accepted words for the chosen length of 5, 6 or 7, then serves one target word at
 * a time. playWord draws a random unused key, records it in the default shared preferences so
 * words do not repeat across sessions, and resets the revealed letters with the first one shown.
 * Each guess goes through evaluateword for validity and annotateWord for per-letter marks, which
 * also reveal exact matches. playWord must run before the letter and score methods.
 */
package com.jalritix.guesstheword;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class WorldModel {
	
	
	/**
	 * Keys run from 1 to N in file order, so any random key in that range finds a word.
	 */
	private HashMap<Integer,String> gamedictionary;
	private List<String> fulldictionary;
	private int num_letters;
	private int hints_used;
	private int num_words_in_dictionary;
	/**
	 * Reward by guess index, from 500 for the first guess down to 300 for the fifth; currentguess
	 * must stay within 0 to 4 for addScore and getScoreReward.
	 */
	private int[] points_system={500,450,400,350,300};
	private Random random=new Random();
	/**
	 * In-memory copy of the keys marked "wordUsed"+key in preferences; initGameDictionary and
	 * playWord keep the two in step.
	 */
	private List<Integer> usedkeys=new ArrayList<Integer>();
	private int currentguess;
	private int currentmultiplier;
	/**
	 * True at each position already shown to the player; playWord opens index 0.
	 */
	private boolean[] currentopenletters;
	/**
	 * Per-position marks from the last annotateWord call, null until it first runs.
	 */
	private int[] evaluate_letters;
	private String currentword;
	private char[] currentletters;
	private long currentscore;
	private int currentnumword;
	private boolean useFacbook;

	
	//Constructor
	public WorldModel(Context context,int num_letters,int num_guesses, boolean useFacebook){
		this.num_letters=num_letters;
		currentscore=0;
		currentnumword=0;
		currentmultiplier=1;
		hints_used=0;
		useFacbook = useFacebook;
		initGameDictionary(context);
		initFullDictionary(context);
	}
	/**
	 * Continues a run with a carried score and word count; the multiplier restarts at 1 and
	 * hints_used starts at 0 by field default.
	 */
	public WorldModel(Context context,int num_letters,int num_guesses,boolean useFacebook, long currentscore,int currentnumword){
		this.num_letters=num_letters;
		currentmultiplier=1;
		this.currentscore=currentscore;
		this.currentnumword=currentnumword;
		this.useFacbook=useFacebook;
		initGameDictionary(context);
		initFullDictionary(context);
	}
	
	
	public void IncrementHintsUsed(){
		hints_used++;
	}
	public int getHintsUsed(){
		return hints_used;
	}

	
    //Initialize game dictionary
	public void initGameDictionary(Context context){
    
		gamedictionary=new HashMap<Integer,String>();
		num_words_in_dictionary=0;
	 	
	 	InputStream textfile = null;
	 	
	 	//Get dictionary depending on word length
	 	if(num_letters==5){
	 		
	 		
			// Only the five-letter list has two variants chosen by the flag; the other lengths
			// ignore it.
			if (useFacbook) {
				textfile = context.getResources().openRawResource(R.raw.fiveletterwords_unlock);
				System.out.println(">>> You are using file unlock text");
			}
			//use lock
			else {
				textfile = context.getResources().openRawResource(R.raw.fiveletterwords);
				System.out.println(">>> You are using file lock text");
			}
	 		
	 	}
	 	else if(num_letters==6){
	 		textfile= context.getResources().openRawResource(R.raw.sixletterwords);}
	 	else if(num_letters==7){
	 		textfile= context.getResources().openRawResource(R.raw.sevenletterwords);}
	 	else{
	 		System.out.println("GameDictionary: Please use a number between in the range of 5-7");
	 	}
		try
		       {
			
			String word;
			
			BufferedReader input = new BufferedReader(new InputStreamReader(textfile),10240);
			
			
			try {
				
				while ((word = input.readLine()) != null) {
					num_words_in_dictionary++;
					// Words are trimmed and lower-cased, so lookups and letter comparisons do not
					// depend on the file's formatting.
					gamedictionary.put(num_words_in_dictionary, word.trim().toLowerCase());
					
					}
				SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
	            // Reloads used marks only for keys present in this dictionary, so the used list
	            // picks up where the last session left off.
	            for(int i=1;i<=num_words_in_dictionary;i++){
	            	// Only the keys marked as used are loaded.
	            	if(prefs.contains("wordUsed"+i)) usedkeys.add(prefs.getInt("wordUsed"+i, i));
	            }
	             
				}
				
			finally {
				input.close();
				}
		        }
		    catch (IOException ex){

		    	ex.printStackTrace();
		    	}
	}
	
	
	
	
	//Initialize full dictionary
	public List<String> initFullDictionary(Context context){
	    
		fulldictionary= new ArrayList<String>();
	 	
	 	InputStream textfile = null;
	 	
	 	//Get dictionary depending on word length
	 	if(num_letters==5){
	 		textfile= context.getResources().openRawResource(R.raw.fiveletterdictionary);}
	 	else if(num_letters==6){
	 		textfile= context.getResources().openRawResource(R.raw.sixletterdictionary);}
	 	else if(num_letters==7){
	 		textfile= context.getResources().openRawResource(R.raw.sevenletterdictionary);}
	 	else{
	 		System.out.println("FullDictionary: Please use a number between in the range of 5-7");
	 	}
		try
		       {
			
			String word;
			
			BufferedReader input = new BufferedReader(new InputStreamReader(textfile));
			
			
			try {
				
				while ((word = input.readLine()) != null) {
					// Normalised the same way as the game list, so the lower-cased lookup in
					// evaluateword can match.
					fulldictionary.add( word.trim().toLowerCase());
				    }
				}
				
			finally {
				input.close();
				}
		        }
		    catch (IOException ex){
				
		    	ex.printStackTrace();
		    	}
		
		return fulldictionary;}
	
	//Evaluate if word is in full dictionary
	public boolean evaluateword(String word){
		Log.i("EVALUATEWORD",word);
		// List.contains scans the whole list linearly on each check.
		return(fulldictionary.contains(word.toLowerCase()));
	}

	//Evaluate correctness of one letter if is in the same position (2) or if is in the word but not in the same position (1)
	public void annotateWord(String word){
		Log.i("EVALUATEWORD",word);
		// Two passes keep repeated letters from being over-counted: exact matches are marked and
		// reserved first, then each remaining guess letter claims the first unreserved matching
		// letter of the target. Example: target "apple" and guess "paper" give 1, 1, 2, 1, 0.
		// Comparison is case-sensitive against the lower-case target.
		char[] char_word=word.toCharArray();
		evaluate_letters=new int[char_word.length];
		//annotate correct position (2)
		for(int index=0;index<char_word.length;index++){
			if(char_word[index]==currentletters[index]){
				evaluate_letters[index]=2;
				// Exact matches stay revealed for later guesses, and these open positions are what
				// WordGuessed counts.
				setOpenLetter(index,true);
			}
			else{
				evaluate_letters[index]=0;
			}
		}
		
		// Marks target positions already claimed; it is sized from the guess but indexed over the
		// target, so the guess and target must have the same length.
		boolean[] taken_letters=new boolean[char_word.length];
		for(int index=0;index<taken_letters.length;index++){
				if(evaluate_letters[index]==2){
					taken_letters[index]=true;
				}
				else{
					taken_letters[index]=false;
				}
		}
		
		//annotate letter in the word but not in same position (1)
		for(int index=0;index<char_word.length;index++){	
			if(evaluate_letters[index]==0){
				for(int j=0;j<currentletters.length;j++){
					if((char_word[index]==currentletters[j])&&(taken_letters[j]==false)){
						evaluate_letters[index]=1;
						taken_letters[j]=true;
						break;
					}
				}
			}	
		}
	}
	
	
	//Pick a random unused word from the game dictionary and start playing it
	public void playWord(Context context){
		// Draws a key from 1 to N, e.g. N=1000 gives 1 to 1000.
		int nextkey=random.nextInt(num_words_in_dictionary)+1;
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
         SharedPreferences.Editor editor = prefs.edit();
        // Once all N keys are used, the stored marks and the list are cleared. This lets the
        // retry loop below always find a free key; without it the loop would never end.
        if(usedkeys.size()>=num_words_in_dictionary){
         	SharedPreferences.Editor finaleditor=prefs.edit();
        	 for(int i=0;i<usedkeys.size();i++){
             	finaleditor.remove("wordUsed"+usedkeys.get(i));
             }
        	 finaleditor.commit();
         	usedkeys=new ArrayList<Integer>();
        	                        }
		// Retries until an unused key comes up, so with few keys left this can take many draws.
		while(usedkeys.contains(nextkey)==true){
			nextkey=random.nextInt(num_words_in_dictionary)+1;
		}
         // The key is marked both in memory and in preferences before the word is used, so it
         // stays excluded after a restart.
         usedkeys.add(nextkey);
         SharedPreferences.Editor finaleditor=prefs.edit();
         finaleditor.putInt("wordUsed"+nextkey, nextkey);
         finaleditor.commit();
        
		currentword=gamedictionary.get(nextkey);
		Log.i("nextkey",""+nextkey);
		Log.i("GAMEWORD",currentword);
		
		currentletters=currentword.toCharArray();
		currentopenletters=new boolean[num_letters];
		// The first letter is shown at the start of every word.
		currentopenletters[0]=true;
		// The guess index resets to 0, so the next reward is 500.
		currentguess=0;
		currentnumword++;
	}
	
	/**
	 * Opens the leftmost hidden position and does nothing when all positions are open.
	 */
	public void giveOpenLetter(){
		for(int i=0;i<currentopenletters.length;i++){
			if(currentopenletters[i]!=true){
				currentopenletters[i]=true;
				break;
			}
		}	
	}
	
	public int countOpenLetters(){
		int count = 0;
		for(int i=0;i<currentopenletters.length;i++){
			if(currentopenletters[i]==true){
				count++;
			}
		}	
		return count;
	}
	
	/**
	 * Example: "apple" with positions 0 and 2 open gives a_p__.
	 */
	public char[] retrieveOpenLetters(){
		char[] retrievedopenletters= new char[num_letters];
		for(int i=0;i<retrievedopenletters.length;i++){
			if(currentopenletters[i]==true){
				retrievedopenletters[i]=currentletters[i];
			}
			else{
				retrievedopenletters[i]='_';
			}
		}
		return retrievedopenletters;
	}
	
	
	public char[] getCurrentLetters(){
		return currentletters;
	}
	
	public String getCurrentWord(){
		return(currentword);
	}
	
	public int getNumDictonaryWords(){
		return(num_words_in_dictionary);
	}
	
	public void addScore(){
		// Adds the reward for the current guess index; the multiplier is not included.
		currentscore+=(points_system[currentguess]*1);
	}
	public int getScoreReward(){
		return(points_system[currentguess]);
	}
	
	public long getScore(){
		return(currentscore);
	}
	
	public int getNumWord(){
		return(currentnumword);
	}
	
	public void incrementMultiplier(){
		currentmultiplier++;
	}
	
	public void resetMultiplier(){
		currentmultiplier=1;
	}
	
	public int getMultiplier(){
		return currentmultiplier;
	}
	
	public void incrementCurrentGuess(){
		currentguess++;
	}
	
	public int getCurrentGuess(){
		return(currentguess);
	}
	
	public int[] getEvaluateLetters(){
		return(evaluate_letters);
	}
	
	public void setOpenLetter(int letter,boolean open){
		currentopenletters[letter]=open;
	}
	
	/**
	 * True once every position is open, whether through exact matches across guesses or through
	 * hints.
	 */
	public boolean WordGuessed(){
		boolean wordhasbeenguessed=true;
		for(int i=0;i<currentopenletters.length;i++){
			if(currentopenletters[i]==false){
				wordhasbeenguessed=false;
				break;
			}
		}
		
		return(wordhasbeenguessed);
	}
	
}
