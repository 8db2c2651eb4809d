/*
 * A Gallery that adds only the constructor a layout inflater calls with XML attributes.
 */
package com.jalritix.guesstheword;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery of the how-to pages.
 */
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
