/*
 * Keeps one shared banner AdView in static fields and moves it between LinearLayout containers as
 * screens change. initAdManager must run before addtoParent, which dereferences the view;
 * setAdview records the main menu's container as the fallback previous parent.
 */
package com.jalritix.guesstheword;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdIDManager {
	
	private static AdIDManager _instance = null;
	public static AdView adviewLayout;
	public static LinearLayout mainmenuad;
	public static LinearLayout parentview;
	
	
	/**
	 * Get the single instance of an AdIDManager
	 */
	public static synchronized AdIDManager getInstance() {
        if (_instance == null)
            _instance = new AdIDManager();

        return _instance;
    }
	
	private AdIDManager(){
	}
	
	
	public static void initAdManager(Activity act,AdSize  adsize, String adkey){
		adviewLayout = new AdView(act);
		adviewLayout.setAdUnitId(adkey);
		adviewLayout.setAdSize(adsize);
		adviewLayout.setAdListener(new AdIDListener(act));
		adviewLayout.loadAd(new AdRequest.Builder().build());
	}
	
	
	/**
	 * Acts only when a previous container (or the main-menu fallback) and the new parent are both
	 * non-null. It empties the previous container and the ad's current parent, because a view can
	 * have only one parent, then adds the ad to parent and remembers it.
	 */
	public static void addtoParent(LinearLayout parent){
		if(parentview == null) parentview = mainmenuad;
		if(parentview != null && parent !=null){
			parentview.removeAllViews();
			parentview = (LinearLayout) adviewLayout.getParent();
			if(parentview!=null) parentview.removeAllViews();
			parent.addView(adviewLayout);
			parentview = parent;
		}
	}
	
	public static void setAdview(LinearLayout adview){
		parentview = adview;
		mainmenuad = adview;
	}
}
