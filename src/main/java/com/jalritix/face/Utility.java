package com.jalritix.face;

import com.facebook.android.Facebook;

/**
 * Holds the Facebook instance that the screens share.
 */
public class Utility {

	public static Facebook mFacebook;
}
