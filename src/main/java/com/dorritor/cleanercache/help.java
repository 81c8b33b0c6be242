/*
 * Shows the help layout full screen and untitled, in a window 96% as wide and 90% as tall as the
 * display, after asking XavierAPI to show an interstitial. It makes the ad-choices link in one
 * text view tappable. The close button is wired to HelpCloseListener, which finishes this
 * activity.
 */
package com.dorritor.cleanercache;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import xavier.lib.XavierAPI;

public class help extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);
        
		XavierAPI.showInterstitial(this);
		
        Display dsp = getWindowManager().getDefaultDisplay(); 

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080×1920 display this gives a height of 1728 px and a width of 1036 px, the cast
        // dropping the .8 of 1036.8.
        params.height = (int) (dsp.getHeight() * 0.9);
        params.width = (int) (dsp.getWidth() * 0.96);
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        
        TextView appad = (TextView)findViewById(R.id.fbad);
        appad.setText(Html.fromHtml("<u><a href=\"http://m.facebook.com/ads/ad_choices\">http://m.facebook.com/ads/ad_choices</a></u>"));
        // Without a movement method the link in the text would not respond to taps.
        appad.setMovementMethod(LinkMovementMethod.getInstance()); 
        
        Button closeButton =(Button)findViewById(R.id.button1);
        closeButton.setOnClickListener(new HelpCloseListener(this) );
    }
}
