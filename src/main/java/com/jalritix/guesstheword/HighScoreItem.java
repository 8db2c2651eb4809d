/*
 * An immutable high-score entry holding a name, score, rank and whether it belongs to the current
 * user; every field is set once in the constructor.
 */
package com.jalritix.guesstheword;

public class HighScoreItem {
	private String name;
	private long score;
	private int rank;
	private boolean user;
	
	public HighScoreItem(String name, long score, int rank, boolean user){
		this.name = name;
		this.score = score;
		this.rank = rank;
		this.user = user;
	}
	
	
	public String getName(){ return name; }
	public long getScore(){ return score; }
	public int getRank(){ return rank; }
	public boolean isUser(){ return user; }
}
