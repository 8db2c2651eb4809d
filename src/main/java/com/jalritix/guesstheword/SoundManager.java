/*
 * Plays short game sound effects from one static SoundPool, keyed by the constants below.
 * initSounds must run before loadSounds, which fills the key-to-sample map; playSound then scales
 * by the current media volume unless muted. cleanup releases the pool, after which initSounds and
 * loadSounds are needed again; the getInstance object holds no state of its own.
 */
package com.jalritix.guesstheword;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	
	private static SoundManager _instance = null;
	
	public static final int CORRECT = 0x01;
	public static final int POSITION = 0x02; 
	public static final int WRONG = 0x03; 
	public static final int MENUBUTTON = 0x04; 
	public static final int LOST = 0x05; 
	public static final int WON = 0x06; 
	public static final int NOWORD = 0x07;
	
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static AudioManager  mAudioManager;
	private static Context mContext;
	private static float streamVolume;
	private static boolean mutesound = false;
	
	/**
	 * Get the single instance of a SoundManager
	 */
	public static synchronized SoundManager getInstance() {
        if (_instance == null) {
            _instance = new SoundManager();
        }

        return _instance;
    }
	
	private SoundManager(){
	}
	
	public static void initSounds(Context theContext) { 
		 mContext = theContext;
		 // Up to five streams may play at once, all on the music stream.
		 mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		 mSoundPoolMap = new HashMap<Integer, Integer>(); 
		 mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	} 
	
	public static void loadSounds() { 
		 // Loading is asynchronous, so a sample played before it finishes loading may not sound.
		 mSoundPoolMap.put(CORRECT, mSoundPool.load(mContext, R.raw.sound_correct, 1)); 
		 mSoundPoolMap.put(POSITION, mSoundPool.load(mContext, R.raw.sound_position, 1)); 
		 mSoundPoolMap.put(WRONG, mSoundPool.load(mContext, R.raw.sound_wrong, 1)); 
		 mSoundPoolMap.put(MENUBUTTON, mSoundPool.load(mContext, R.raw.sound_menu_button, 1));    
		 mSoundPoolMap.put(LOST, mSoundPool.load(mContext, R.raw.sound_lost_round, 1)); 
		 mSoundPoolMap.put(WON, mSoundPool.load(mContext, R.raw.sound_won_round, 1));
		 mSoundPoolMap.put(NOWORD, mSoundPool.load(mContext, R.raw.sound_not_a_word, 1));
	} 
	
	public static void playSound(int index) {
		// A null pool, an unmapped index or a manager that was never initialised throws
		// NullPointerException, which is caught so nothing plays.
		try{
			if(!mutesound){
				streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				// Converts the stream level to a ratio between 0 and 1, used for both channels;
				// for example, level 9 of a maximum of 15 gives 0.6.
				streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
				mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f); 
			}
		}catch(NullPointerException e){}
	
	}
	
	public static void cleanup(){
		// After release the pool is nulled, so a later playSound hits the caught
		// NullPointerException until initSounds runs again.
		try{
			mSoundPool.release();
			mSoundPool = null;
			mSoundPoolMap.clear();
			mAudioManager.unloadSoundEffects();
			_instance = null;
		}catch(NullPointerException e){}
		
	}
	
	public static void setMute(boolean mute){
		mutesound = mute;
	}

	public static boolean getMute() {
		return mutesound;
	}
}
