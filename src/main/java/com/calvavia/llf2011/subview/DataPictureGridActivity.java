/*
 * Shows a grid of pictures for the album chosen on the previous screen. loading reads the
 * addresses from the XML resource whose id DataPictureActivity left in InternalValues and
 * publishes that list as InternalValues.picture_addresses. It then fills a parallel images list
 * with one shared placeholder bitmap per address and passes both lists to WebBitmap.getBitmap,
 * with the grid given to the WebBitmap constructor. Tapping a cell stores its position in
 * InternalValues and opens DataPictureViewerActivity, which reads both shared values. onDestroy
 * stops the WebBitmap and recycles its bitmaps.
 */
package com.calvavia.llf2011.subview;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;
import com.calvavia.llf2011.app.util.WebBitmap;
import com.calvavia.llf2011.data.PictureGridImageAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataPictureGridActivity extends AppFinishActivity  
{	
	GridView grid;
	
	ArrayList<String> addresses;
	ArrayList<Bitmap> images;
	Bitmap loading;
	Boolean loaded;
	
	PictureGridImageAdapter adapter;
	
	ImageView title;
	ImageView background;
	
	ImageButton Button_home;
	
	WebBitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.festival_data_picture_grid);
        
        title = (ImageView)findViewById(R.id.ImageView_data_picture_grid_title);
        title.setImageDrawable(InternalValues.title_image);
        
        background = (ImageView)findViewById(R.id.ImageView_data_picture_grid_background);
        if (background.getDrawable() == null)
        	background.setImageDrawable(InternalValues.common_background);
        
        Button_home = (ImageButton)findViewById(R.id.Button_data_picture_grid_home);
        Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				finish();			
			}
        });
        
        // loading runs once per instance, from onCreate, after the views are found.
        loading();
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
        	InternalValues.title_image = (getResources().getDrawable(R.drawable.button4_photo_n));
        if (title.getDrawable() == null)
        	title.setImageDrawable(InternalValues.title_image);
    }
    
    protected void onDestroy()
    {
    	// bitmap was created in loading() during onCreate, so it is not null here.
    	super.onDestroy();
    	
    	bitmap.stopLoading();
    	bitmap.recycleBitmaps();
    	
    	System.gc();
    }
    
    private void loading()
    {
    	addresses = new ArrayList<String>();
    	images = new ArrayList<Bitmap>();
    	
    	makeAddressList();
    	
    	// The list object itself is shared, not copied. The viewer indexes this same list with the
    	// position stored on a tap.
    	InternalValues.picture_addresses = addresses;
    	
    	// The placeholder is decoded once per instance.
    	if (loading == null)
    		loading = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
    	
    	// images gets one entry per address, all pointing to the same placeholder object, so both
    	// lists have equal length and matching indexes. For example, 12 addresses give 12
    	// references to one bitmap.
    	for (int i=0; i<addresses.size(); i++)
    	{
    		images.add(loading);
    	}
    	
    	grid = (GridView)findViewById(R.id.GridView_data_picture_grid);
    	Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    	// The display width and height in pixels are passed to the adapter along with the images
    	// list.
    	adapter = new PictureGridImageAdapter(this, images, display.getWidth(), display.getHeight());
    	grid.setAdapter(adapter);
    	
    	// The WebBitmap is created after the adapter is attached and is given both lists.
    	bitmap = new WebBitmap(grid);  
    	bitmap.getBitmap(addresses, images);
    	
    	grid.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A grid position equals an index into picture_addresses, because the images list
				// was built in address order.
				InternalValues.picture_grid_choice_position = position;
				startActivity(new Intent(DataPictureGridActivity.this, DataPictureViewerActivity.class));
			}
    	});
    }
	        
    private void makeAddressList()
    {
    	int eventType = -1;
    	
    	// This depends on picture_address_list_resource_id having been set before this screen
    	// started.
    	XmlResourceParser xmlItems = getResources().getXml(InternalValues.picture_address_list_resource_id);

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
	    	if(eventType == XmlPullParser.START_TAG)
	    	{
	    		// Only <item> tags add an address. A missing address attribute adds null.
	    		if(xmlItems.getName().equals("item"))
	    		{
	    			String address = xmlItems.getAttributeValue(null, "address");
	    			addresses.add(address);
	    		}
	    	}
	    	try
	    	{
	    		// On a parse or IO error the error is printed, eventType stays the same and next()
	    		// is tried again.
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
        xmlItems.close();
    }
}
