/*
 * An image button that shows a connect or sign-out background for a Facebook session and
 * subscribes a high-score session listener to auth and logout events. The constructors only
 * forward to ImageButton, so init must be called after inflation before the button reflects
 * session state.
 */
package com.jalritix.face;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.facebook.android.Facebook;
import com.jalritix.guesstheword.Highscore;
import com.jalritix.guesstheword.R;

public class ConnectFBHigscore extends ImageButton {

    public ConnectFBHigscore(Context context) {
        super(context);
    }

    public ConnectFBHigscore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectFBHigscore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    Activity mActivity;
    int mActivityCode;
    Facebook mFb;
    Highscore.DialogFBConnect.SessionListener mSessionListener;
    String[] mPermissions;
    Handler mHandler;

    public void init(Activity activity, int activityCode, Facebook fb, Highscore.DialogFBConnect.SessionListener sessionListener) {
        // Delegates to the full init with an empty permission array.
        init(activity, activityCode, fb, new String[] {}, sessionListener);
    }

    /**
     * Picks the sign-out drawable when the session is already valid and the connect drawable
     * otherwise, then registers the same listener for both event kinds. new Handler() binds to the
     * calling thread's Looper, so call this from the UI thread.
     */
    public void init(Activity activity, int activityCode, Facebook fb, String[] permissions, Highscore.DialogFBConnect.SessionListener sessionListener) {
        mActivity = activity;
        mActivityCode = activityCode;
        mFb = fb;
        mSessionListener = sessionListener;
        mPermissions = permissions;

        mHandler = new Handler();
        setBackgroundResource(mFb.isSessionValid() ? R.drawable.btn_fb_signout : R.drawable.btn_fb_connect);
        drawableStateChanged();
        SessionEvents.addAuthListener(mSessionListener);
        SessionEvents.addLogoutListener(mSessionListener);
    }

}
