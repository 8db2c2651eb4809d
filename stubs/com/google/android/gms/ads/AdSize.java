// Stand-in for Google Play services ads: the ad service can't be reached here.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int height;

	public AdSize(int width, int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
