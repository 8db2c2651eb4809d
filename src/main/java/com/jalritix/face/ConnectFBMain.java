/*
 * An image button that reflects Facebook session state with a connect or sign-out background and
 * subscribes a main-menu session listener to auth and logout events. The constructors only forward
 * to ImageButton; the caller must invoke init afterwards.
 */
package com.jalritix.face;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.facebook.android.Facebook;
import com.jalritix.guesstheword.MainMenu;
import com.jalritix.guesstheword.R;

public class ConnectFBMain extends ImageButton {

    public ConnectFBMain(Context context) {
        super(context);
    }

    public ConnectFBMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectFBMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    Activity mActivity;
    int mActivityCode;
    Facebook mFb;
    MainMenu.DialogFBConnect.SessionListener mSessionListener;
    String[] mPermissions;
    Handler mHandler;

    public void init(Activity activity, int activityCode, Facebook fb, MainMenu.DialogFBConnect.SessionListener sessionListener) {
        // Same as the full init, with an empty permission array.
        init(activity, activityCode, fb, new String[] {}, sessionListener);
    }

    /**
     * The background is chosen from isSessionValid at the time of the call, and one listener is
     * registered for both auth and logout. The Handler attaches to the calling thread's Looper, so
     * this belongs on the UI thread.
     */
    public void init(Activity activity, int activityCode, Facebook fb, String[] permissions, MainMenu.DialogFBConnect.SessionListener sessionListener) {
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
