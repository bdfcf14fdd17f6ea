/*
 * Lists videos described in the bundled XML resource data_data_movie. Choosing one opens its URL
 * with an ACTION_VIEW intent, so another app handles the playback. onCreate builds the list first
 * and then runs checkNetwork, which shows a warning dialog when MobileNetworkChecker returns 0.
 * The title and background are drawables cached in InternalValues. setBackground loads the shared
 * background and, when no title is cached, the video title image, then puts them into views that
 * are still empty. The click handler looks up listItems by the tapped position.
 */
package com.calvavia.llf2011.subview;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;
import com.calvavia.llf2011.app.util.MobileNetworkChecker;
import com.calvavia.llf2011.data.MovieListArrayAdapter;
import com.calvavia.llf2011.data.MovieListItem;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataMovieActivity extends AppFinishActivity  
{	
	ListView list;
	
	/**
	 * Built for each screen from its own listItems.
	 */
	MovieListArrayAdapter adapter = null;
	
	ArrayList<MovieListItem> listItems;
	
	ImageView title;
	ImageView background;
	
	ImageButton Button_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.festival_data_movie);
        
        title = (ImageView)findViewById(R.id.ImageView_data_movie_title);
        title.setImageDrawable(InternalValues.title_image);
        
        background = (ImageView)findViewById(R.id.ImageView_data_movie_background);
        // This fills the title and background right away. onStart repeats it on each later start.
        setBackground();
        
        Button_home = (ImageButton)findViewById(R.id.Button_data_movie_home);
        Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				finish();			}
        });
        
		list = (ListView)findViewById(R.id.ListView_data_move);
		list.setOnItemClickListener(listItemClick);
		
		// The list comes from local resources, so the network check that follows does not affect
		// it. The dialog only warns.
		makeList();
		checkNetwork();
    }
    
    private void checkNetwork()
    {
    	int result = MobileNetworkChecker.checkNetwork(this);
    	
    	// Only a result of 0 shows the warning. Any other value shows nothing.
    	switch(result)
    	{
    		case 0:
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		builder.setMessage(getResources().getText(R.string.network_data_warning).toString())
        		       .setCancelable(false)
        		       .setPositiveButton("확인", null);
        		AlertDialog alert = builder.create();
        		alert.show();
    			break;
    	}
    }
    
    protected void onStart()
    {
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
        	InternalValues.title_image = (getResources().getDrawable(R.drawable.button4_video_n));
        if (title.getDrawable() == null)
        	title.setImageDrawable(InternalValues.title_image);
    }
        
    private OnItemClickListener listItemClick = new OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Indexes this instance's listItems, which the adapter shows in the same order.
			MovieListItem item = listItems.get(position);
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(item.getMovieURL()));
			
			startActivity(i);
		}
    };
    
    private void makeList()
    {
        makeListItem();
        
        // The adapter is created once per instance. makeListItem always builds a fresh listItems
        // first.
        if (adapter == null)
        	adapter = new MovieListArrayAdapter(this, R.layout.listitem_movie, listItems);
        
        list.setAdapter(adapter);
    }
    
    private void makeListItem()
	{
    	// -1 matches no XmlPullParser event, so the first pass only advances the parser to its
    	// first event.
    	int eventType = -1;
    	
    	XmlResourceParser xmlItems = getResources().getXml(R.xml.data_data_movie);
    	
    	listItems = new ArrayList<MovieListItem>();
    	
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
        	if(eventType == XmlPullParser.START_TAG)
        	{
        		// Only <menu> start tags become items. Every other tag is passed over.
        		if(xmlItems.getName().equals("menu"))
        		{
        			String title = xmlItems.getAttributeValue(null, "title");
        			String subtext = xmlItems.getAttributeValue(null, "subtext");
        			String timemark = xmlItems.getAttributeValue(null, "timemark");
        			String url = xmlItems.getAttributeValue(null, "url");
        			String image = xmlItems.getAttributeValue(null, "image");
        			
					// getIdentifier returns 0 when no drawable has that name. For example,
					// image="foo" resolves to the id of R.drawable.foo.
					int resId = getResources().getIdentifier(image, "drawable", getPackageName());
					
					listItems.add(new MovieListItem(title, subtext, timemark, url, resId));
        		}
        	}
        	// On an exception the error is only printed. eventType keeps its previous value and
        	// the loop calls next() again.
        	try
        	{
        		eventType = xmlItems.next();
        	}
        	catch(XmlPullParserException e)
        	{
        		e.printStackTrace();
        	}
        	catch(IOException e)
        	{
        		e.printStackTrace();
        	}
        }
        // The parser is closed once END_DOCUMENT is reached.
        xmlItems.close();
	}
}
