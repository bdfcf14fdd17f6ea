/*
 * Lists photo albums described in the XML resource data_data_picture. Each item keeps the resource
 * id of a second XML file that lists the picture addresses for that album. Tapping an item stores
 * that id in InternalValues.picture_address_list_resource_id and starts DataPictureGridActivity,
 * which reads the id in its onCreate. The id passes through shared static state instead of intent
 * extras, so it has to be written before the screen starts. The background, title caching and
 * network warning work the same way as on the video list.
 */
package com.calvavia.llf2011.subview;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;
import com.calvavia.llf2011.app.util.MobileNetworkChecker;
import com.calvavia.llf2011.data.PictureListArrayAdapter;
import com.calvavia.llf2011.data.PictureListItem;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataPictureActivity extends AppFinishActivity  
{	
	FrameLayout topPanel;
	ListView list;
	
	/**
	 * Built for each screen from its own listItems.
	 */
	PictureListArrayAdapter adapter = null;
	
	ArrayList<PictureListItem> listItems;
	
	ImageView title;
	ImageView background;
	
	ImageButton Button_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.festival_data_picture);
        
        title = (ImageView)findViewById(R.id.ImageView_data_picture_title);
        title.setImageDrawable(InternalValues.title_image);
        
        background = (ImageView)findViewById(R.id.ImageView_data_picture_background);
        // The background is set only if the view is empty. A null cache here is filled later by
        // setBackground in onStart.
        if (background.getDrawable() == null)
        	background.setImageDrawable(InternalValues.common_background);
        
        topPanel = (FrameLayout)findViewById(R.id.FrameLayout_data_picture);
        
        Button_home = (ImageButton)findViewById(R.id.Button_data_picture_home);
        Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				finish();			
			}
        });
        
		list = (ListView)findViewById(R.id.ListView_data_picture);
		list.setOnItemClickListener(listItemClick);
				
		makeList();
		// The list is built from resources before the warning appears, and the dialog does not
		// block it.
		checkNetwork();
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
    
    private void checkNetwork()
    {
    	int result = MobileNetworkChecker.checkNetwork(this);
    	
    	switch(result)
    	{
    		// Only a result of 0 from MobileNetworkChecker shows the warning.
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
    
    private OnItemClickListener listItemClick = new OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The id is written before startActivity because DataPictureGridActivity passes it to
			// getResources().getXml() in onCreate.
			InternalValues.picture_address_list_resource_id = listItems.get(position).getContentAddressListId();
			startActivity(new Intent(DataPictureActivity.this, DataPictureGridActivity.class));
		}
    };
    
    private void makeList()
    {
        makeListItem();
        
        if (adapter == null)
        	adapter = new PictureListArrayAdapter(this, R.layout.listitem_picture, listItems);
        
        list.setAdapter(adapter);
    }
    
    private void makeListItem()
	{
    	// -1 is not an XmlPullParser event, so the loop first only advances to the first real
    	// event.
    	int eventType = -1;
    	
    	XmlResourceParser xmlItems = getResources().getXml(R.xml.data_data_picture);
    	
    	listItems = new ArrayList<PictureListItem>();
    	
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
        	if(eventType == XmlPullParser.START_TAG)
        	{
        		// Only <menu> start tags create items, and other tags are skipped.
        		if(xmlItems.getName().equals("menu"))
        		{
        			String title = xmlItems.getAttributeValue(null, "title");
        			String subtitle = xmlItems.getAttributeValue(null, "subtitle");
        			String counter = xmlItems.getAttributeValue(null, "counter");
        			String addresslist = xmlItems.getAttributeValue(null, "addresslist");
        			String image = xmlItems.getAttributeValue(null, "image");
        			
        			// The addresslist attribute is resolved as an xml resource name and the image
        			// attribute as a drawable. getIdentifier gives 0 for a name that does not
        			// exist.
        			int addresslist_resId = getResources().getIdentifier(addresslist, "xml", getPackageName());
        			int image_resId = getResources().getIdentifier(image, "drawable", getPackageName());
					
					// Items keep the document order, so a list position matches the position in
					// listItems.
					listItems.add(new PictureListItem(title, subtitle, counter, addresslist_resId, image_resId));
        		}
        	}
        	try
        	{
        		// Parser errors are only printed. eventType is unchanged and the loop retries
        		// next().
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
