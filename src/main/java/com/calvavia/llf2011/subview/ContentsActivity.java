/*
 * Shows a web page inside a WebView, using the address and the "type" number that the launching
 * intent carries as extras. The page runs with JavaScript enabled, a transparent background and an
 * initial scale read from InternalValues. The title and background images are drawables shared
 * through InternalValues. onCreate applies whatever is already cached, and onStart, through
 * setBackground, loads any that are still null and fills views that are still empty. The zoom
 * buttons change the WebView scale and write the result back through setContentsScale.
 */
package com.calvavia.llf2011.subview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;

public class ContentsActivity extends AppFinishActivity  
{	
	Intent intent;
	WebView browser;
	
	ImageView title;
	ImageView background;
	
	ImageButton Button_home;
	ImageButton Button_zoomin;
	ImageButton Button_zoomout;
	
	int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.festival_contents_webview);
        
        intent = getIntent();
                
        // getExtras() assumes the intent carried extras. A missing "type" key reads as 0, and the
        // value is used only when setBackground has no cached title image.
        type = intent.getExtras().getInt("type");
                
        title = (ImageView)findViewById(R.id.ImageView_contents_title);
        // On a first launch this can set null. onStart runs after onCreate and fills the title in
        // through setBackground.
        title.setImageDrawable(InternalValues.title_image);
        
        background = (ImageView)findViewById(R.id.ImageView_contents_background);
        // The background is filled only when the view is empty, so a drawable set in the layout is
        // kept.
        if (background.getDrawable() == null)
        	background.setImageDrawable(InternalValues.common_background);
        
        Button_home = (ImageButton)findViewById(R.id.Button_contents_webview_home);
        Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				finish();			}
        });
        
        browser = (WebView)findViewById(R.id.WebView_contents_webview);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.loadUrl(intent.getExtras().getString("url"));
        // setInitialScale takes a percentage, which is the same unit setContentsScale stores.
        browser.setInitialScale(InternalValues.getContentsScale());
        browser.setBackgroundColor(Color.TRANSPARENT);
        
        Button_zoomin = (ImageButton)findViewById(R.id.Button_contents_zoomin);
        Button_zoomin.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				browser.zoomIn();
				// The scale is read right after zooming so that the stored value follows every
				// button press.
				setContentsScale(browser.getScale());
			}
        });
        
        Button_zoomout = (ImageButton)findViewById(R.id.Button_contents_zoomout);
        Button_zoomout.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				browser.zoomOut();
				setContentsScale(browser.getScale());
			}
        });
    }
    
    protected void onStart()
    {
    	// setBackground runs before super.onStart on every start, so the shared drawables are
    	// loaded and applied whenever they are still null.
    	setBackground();
    	
    	super.onStart();
    }
    
    private void setBackground()
    {
    	if (InternalValues.common_background == null)
        {
        	InternalValues.common_background = getResources().getDrawable(R.drawable.common_title_background);
        }
        if (background.getDrawable() == null)
        	background.setImageDrawable(InternalValues.common_background);

        
        if (InternalValues.title_image == null)
        {
        	// Only types 0 to 3 map to an image. Any other value leaves title_image null and the
        	// title empty. Once title_image is cached, type no longer matters.
        	switch (type)
        	{
        		case 0: //전야 행사 history
        			InternalValues.title_image = (getResources().getDrawable(R.drawable.button1_history_history_n));
        			break;
        		case 1: //전야 행사 point
        			InternalValues.title_image = (getResources().getDrawable(R.drawable.button1_history_point_n));
        			break;
        		case 2: //자등축제 history
        			InternalValues.title_image = (getResources().getDrawable(R.drawable.button3_lantern_history_n));
        			break;
        		case 3: //자등축제 type
        			InternalValues.title_image = (getResources().getDrawable(R.drawable.button3_lantern_type_n));
        			break;
        	}
        }
        if (title.getDrawable() == null)
        	title.setImageDrawable(InternalValues.title_image);
    }
    
    protected void setContentsScale(float scale)
    {
    	// The WebView scale factor becomes a truncated percentage. For example, 1.25 gives 125 and
    	// 0.999 gives 99.
    	int currentScale = (int)(scale * 100);
    	InternalValues.setContentsScale(currentScale);
    	
    }  
}
