/*
 * Shows one picture at a time from InternalValues.picture_addresses, starting at the grid position
 * that was picked, with a counter such as "3/12". The next and previous buttons and horizontal
 * flings all call load, which starts an outgoing slide only if a neighbour exists in that
 * direction. When that animation ends, its listener moves now_position, loads the new address and
 * plays the incoming slide. Every address has "s144" replaced by "s640" before loading. loadImage
 * shows the placeholder and then hands the address and the viewer to WebBitmap.
 */
package com.calvavia.llf2011.subview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.util.WebBitmap;

public class DataPictureViewerActivity extends Activity {

	/**
	 * now_position is -1 until onCreate copies the position chosen in the grid.
	 */
	int now_position = -1;
	
	String load_address;
	
	Bitmap	loading;
	
	TextView counter;
	
	ImageView viewer;
	ImageButton next, forward;
	
	WebBitmap webBitmap;
	
	Animation	push_left_in,
				push_right_in,
				push_left_out,
				push_right_out;
	
	/**
	 * RIGHT_IMAGE moves to the next picture (a higher index), and LEFT_IMAGE moves to the previous
	 * one.
	 */
	final boolean	RIGHT_IMAGE = true,
					LEFT_IMAGE = false;
	
	/**
	 * These are fling limits in pixels and in pixels per second, checked in onFling.
	 */
	final int	SWIPE_MIN_DISTANCE = 120,
			  	SWIPE_MAX_OFF_PATH = 250,
			  	SWIPE_THRESHOLD_VELOCITY = 200;
			  	
	
	GestureDetector gestureScanner;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.festival_data_picture_viewer);
		
		viewer = (ImageView)findViewById(R.id.ImageView_viewer);
		counter = (TextView)findViewById(R.id.TextView_counter);
		
		setButtonFunction();
		
		setMotionFlipping();
		
		now_position = InternalValues.picture_grid_choice_position;
		// The shared list holds the small-form addresses, so each one is converted before loading.
		load_address = changeURLfromSmalltoLarge(InternalValues.picture_addresses.get(now_position));
		loadImage();
	}
	
	protected void setButtonFunction()
	{
		forward = (ImageButton)findViewById(R.id.ImageButton_forward);
        next = (ImageButton)findViewById(R.id.ImageButton_next);
        
        next.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				load(RIGHT_IMAGE);
			}
        });
        forward.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				load(LEFT_IMAGE);
			}
        });
	}
	
	protected void setMotionFlipping()
	{
		gestureScanner = new GestureDetector(gestureListener);
		viewer.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning true consumes every touch, so the detector also receives ACTION_DOWN
				// and the later events that make up a fling.
				gestureScanner.onTouchEvent(event);
				return true;
			}
		});
		
	    push_left_in = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
	    push_right_in = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
	    
	    push_left_out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
	    push_left_out.setAnimationListener(new AnimationListener() {
	        public void onAnimationEnd(Animation animation){
	            // The index changes only here, when the outgoing animation ends, not at the moment
	            // of the tap.
	            loadNextImage();
	            viewer.startAnimation(push_left_in);
	        }

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
	    });
	    
	    push_right_out = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
	    push_right_out.setAnimationListener(new AnimationListener() {
	        public void onAnimationEnd(Animation animation){
	            // This mirrors the left-out listener: the index goes down one and the new picture
	            // slides in from the other side.
	            loadForwordImage();
	            viewer.startAnimation(push_right_in);
	        }

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
	    });
	}
	
	protected void changeCounter()
	{
		// The counter is 1-based. For example, now_position 0 of 12 shows "1/12".
		counter.setText((now_position+1) + "/" + InternalValues.picture_addresses.size());
	}
	
	protected void load(boolean side)
	{
		if (side)
		{
			// With 12 pictures, index 11 is the last one, so "next" does nothing there.
			if (now_position < InternalValues.picture_addresses.size()-1)
				viewer.startAnimation(push_left_out);
		}
		else
		{
			// At index 0, "previous" does nothing.
			if (now_position > 0)
				viewer.startAnimation(push_right_out);
		}
	}
	
	protected void loadImage()
	{
		if (loading == null)
			loading = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
		
		// The placeholder is shown until the requested picture replaces it.
		viewer.setImageBitmap(loading);
		
		changeCounter();
		
		// One WebBitmap is created lazily and reused for every picture in this screen.
		if (webBitmap == null)
			webBitmap = new WebBitmap();
		
		webBitmap.stopLoadingSingle();
		webBitmap.getBitmap(load_address, viewer);
	}
	
	protected void loadNextImage()
	{
		now_position++;
		// This relies on load having checked the bounds before starting the animation.
		load_address = InternalValues.picture_addresses.get(now_position);
		load_address = changeURLfromSmalltoLarge(load_address);
		
		loadImage();
	}
	
	protected void loadForwordImage()
	{
		now_position--;
		load_address = InternalValues.picture_addresses.get(now_position);
		load_address = changeURLfromSmalltoLarge(load_address);
		
		loadImage();
	}
	
	protected String changeURLfromSmalltoLarge(String url_small)
	{
		// Every occurrence is replaced. For example, "x/s144/y.jpg" becomes "x/s640/y.jpg", and an
		// address without "s144" comes back unchanged.
		String url_large = url_small.replace("s144", "s640");
		
		return url_large;
	}
	
	
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener()
	{
	    public boolean onDown(MotionEvent e) {
	        // Returning false here is fine because the touch listener above already consumes the
	        // stream.
	        return false;
	    }

	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        try
	        {
	            // A fling that drifts more than 250 px vertically is ignored.
	            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                return false;

	                // right to left swipe
	            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
	            {
	            	load(RIGHT_IMAGE);
	            }
	            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
	            {
	            	load(LEFT_IMAGE);
	            }
	        }
	        catch (Exception e)
	        {
	        }
	        // After the checks above, any fling reports true, whether or not it changed the
	        // picture.
	        return true;
	    }

	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        return false;
	    }

	    public void onLongPress(MotionEvent e){        
	    }

	    public void onShowPress(MotionEvent e) {
	    }

	    public boolean onSingleTapUp(MotionEvent e){
	        return false;
	    }
	};
}
