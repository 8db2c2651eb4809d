/*
 * Shows the how-to screens as a gallery of six drawables, with a back button and a banner ad area.
 * onCreate builds the layout and moves the shared banner into this screen unless the NOADS
 * preference is set. It then looks up the images by name and passes them, with screen-based
 * dimensions, to the adapter. Back, from either the button or the key, plays the menu sound and
 * finishes.
 */
package com.jalritix.guesstheword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class HowTo extends Activity
{
    private CustomGallery gallery;
    private ImageAdapter imageadapter;
    private Integer[] mImageIds;
    public Typeface myFont ;

    View.OnClickListener backListener = new View.OnClickListener()
    {
            @Override
            public void onClick(View v) {
                    SoundManager.playSound(SoundManager.MENUBUTTON);
                    finish();	
            }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.howto);
        myFont = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
        //==バナー広告
        LinearLayout adview = (LinearLayout)findViewById(R.id.llAdview);
        // Premium users get the ad container hidden; otherwise the single shared AdView is moved
        // into it.
        if ( !getPremium() ){
                AdIDManager.addtoParent(adview);
        }
        else{
                adview.setVisibility(View.GONE);
        }
        adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                        startActivity(i);
                }
        });
        //==
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Button back = (Button) findViewById(R.id.howto_back);
        back.setOnClickListener(backListener);
        back.setTypeface(myFont);
        mImageIds = new Integer[6];
        Display display = getWindowManager().getDefaultDisplay();
        // Width is the full display and height is 80% of it; for example, a 1280-pixel-high
        // display gives 1024.
        int width = display.getWidth() ;
        int height = (int)(display.getHeight() * 0.8);
        for(int i=0;i<mImageIds.length;i++){
            int img_num = i +1;
            String imagename = "howto_" + img_num;
            // Resolves howto_1 through howto_6 by name; getIdentifier returns 0 when no drawable
            // has that name.
            mImageIds[i] = getResources().getIdentifier(imagename,"drawable",getPackageName());
        }

        imageadapter = new ImageAdapter(getApplicationContext(),mImageIds,  width,  height );
        gallery = (CustomGallery) findViewById(R.id.howto_gallery);
        gallery.setAdapter(imageadapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                SoundManager.playSound(SoundManager.MENUBUTTON);
                finish();
                return false;

            case KeyEvent.KEYCODE_HOME:
                break;

            default:

        }


        // Every other key, HOME included, is reported as not handled, so default handling still
        // applies.
        return false;
    }

    /**
     * True once the NOADS flag is stored in the default shared preferences; false when it has
     * never been set.
     */
    Boolean getPremium() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOADS", false);
    }
}
