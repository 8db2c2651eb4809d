/*
 * An Application subclass whose onCreate override has an empty body.
 */
package com.jalritix.guesstheword;

import android.app.Application;

public class ScoreloopApplication extends Application {
	    
	    @Override
	    public void onCreate() {
	    }
	}
