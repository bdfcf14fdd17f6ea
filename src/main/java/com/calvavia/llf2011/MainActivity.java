/*
 * Drives the main menu screen. Six top buttons and horizontal swipes pick pages of a ViewFlipper,
 * buttons on each page open detail screens, and a tap flips a countdown panel in 3D. makeViews
 * wires everything from onCreate. button_array must follow the flipper's child order, because
 * pressTopButtonLight disables the button at the displayed index. onResume starts two
 * java.util.Timer tasks that post their view work back to the UI thread through Handlers, and
 * onPause and onStop cancel them.
 */
package com.calvavia.llf2011;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.calvavia.llf2011.app.AppFinishActivity;
import com.calvavia.llf2011.app.util.Flip3dAnimation;
import com.calvavia.llf2011.app.util.SwapViews;
import com.calvavia.llf2011.subview.ContentsActivity;
import com.calvavia.llf2011.subview.DataMovieActivity;
import com.calvavia.llf2011.subview.DataPictureActivity;
import com.calvavia.llf2011.subview.FestivalInfoActivity;
import com.calvavia.llf2011.subview.InformationActivity;
import com.calvavia.llf2011.subview.MapPointActivity;
import com.calvavia.llf2011.subview.WebCommunityActivity;
import com.calvavia.llf2011.subwidget.DDayWidget;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppFinishActivity {
	// Layout Source
	ViewFlipper mFlipper;
	DDayWidget dday_widget;

	FrameLayout dday_view1;
	FrameLayout dday_view2;
	ImageView ImageView_dday_background;
	/**
	 * Records which countdown face is showing. applyRotation reads it to choose the view to
	 * rotate, and onSingleTapUp toggles it after each accepted tap.
	 */
	boolean isFirstView = true;   
	/**
	 * True from the start to the end of a flip, so taps that arrive during the rotation are
	 * ignored.
	 */
	boolean isAnimationPlay = false;
	
	ImageView ImageView_main_background;

	ImageButton ImageButton_Information;
	
	ImageButton ImageButton_menu_dday;
	ImageButton ImageButton_menu_history;
	ImageButton ImageButton_menu_information;
	ImageButton ImageButton_menu_rantern;
	ImageButton ImageButton_menu_data;
	ImageButton ImageButton_menu_community;
	
	Button Button_history_history;
	Button Button_history_point;
	Button Button_info_info;
	Button Button_info_map;
	Button Button_rantern_history;
	Button Button_rantern_collection;
	Button Button_data_movie;
	Button Button_data_picture;
	Button Button_community_twitter;
	Button Button_community_facebook;
	
	// Animation
	Animation push_left_in;
	Animation push_left_out;
	Animation push_right_in;
	Animation push_right_out;
	/**
	 * Tracks which pair of push animations is installed, so the two setters reassign the pair only
	 * when the direction changes. It starts false.
	 */
	boolean now_flip_animation_right_to_left = false;
	
	// Gesture detection
	GestureDetector flipperGestureScanner;
	
	    // For swipe
	    final int SWIPE_MIN_DISTANCE = 120;
	    /**
	     * A fling counts only if it drifts at most 250 px vertically, travels more than 120 px
	     * horizontally, and moves faster than 200 px/s.
	     */
	    final int SWIPE_MAX_OFF_PATH = 250;
	    final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	// Event Move
	ArrayList<String> history_urls;
	ArrayList<String> rantern_urls;
	ArrayList<String> information_urls;
		
	// Timer Variables
	Timer moving_timer;
	TimerTask moving_timer_task;
	Animation ani = null;
	
	/**
	 * Both handlers are created with the activity, so they post to the main thread. The timer
	 * tasks run on Timer threads and must hand all view work over through these handlers.
	 */
	Handler handler_moving = new Handler();
	Handler handler_dday = new Handler();
	
	Timer dday_timer;
	TimerTask dday_timer_task;
	
	/**
	 * 1 * 60 * 1000 = 60 000 ms, so the countdown is redrawn once a minute. Lantern buttons get a
	 * chance to move every 2 000 ms.
	 */
	final int DDAY_TIMER_REFRESH_TIME = 1 * 60 * 1000;
	final int LANTERN_MOVING_TIME = 2 * 1000;
	
    /**
     * Holds the menu buttons in flipper page order, from index 0 for d-day to index 5 for
     * community. Used both for random movement and for disabling the button of the current page.
     */
    ArrayList<ImageButton> button_array;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Raise the target heap utilization
		VMRuntime.getRuntime().setTargetHeapUtilization(0.7f);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);
		
		// Runs after setContentView because every lookup inside it goes through findViewById on
		// the inflated layout.
		makeViews();
	}

	@Override
	protected void onResume() {
		// Both timers are recreated on every resume, because a cancelled java.util.Timer cannot be
		// scheduled again.
		startMovingTimer();
		startDdayTimer();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Cancels both timers. onStop repeats this, and cancelling a Timer a second time has no
		// further effect.
		stopTimer();
		super.onPause();
	}

	@Override
	protected void onStop() {
		stopTimer();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// When phoneVersion is 7 or lower, asks ActivityManager to restart this package as the
		// screen is destroyed.
		if( InternalValues.phoneVersion <= 7 ) {
			ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
		super.onDestroy();
	}
    
    protected void makeViews()
    {
    	// Make MainMenu Button
    	makeMainButton();
    	
    	// Make ViewFlipper
    	mFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper_MainMenu);
    	
    		// swipe listener
    	flipperGestureScanner = new GestureDetector(gestureListener);
    	// Returns true for every touch, so the flipper consumes the whole stream and the
    	// GestureDetector receives the down, move and up events it needs to recognise taps and
    	// flings.
    	mFlipper.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				flipperGestureScanner.onTouchEvent(event);
				return true;
			}
		});
    	
    	// Make Animation
    		// in & out
    	push_left_in = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
    	push_left_out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
    	push_right_in = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
    	push_right_out = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
    	
    	// Make Flipper
    		// D-day ViewFlipper
    	dday_view1 = (FrameLayout) findViewById(R.id.dday_view1);
    	dday_view2 = (FrameLayout) findViewById(R.id.dday_view2);
    	// Only the first countdown face is visible at the start, which matches isFirstView
    	// starting as true.
    	dday_view2.setVisibility(View.GONE);
    	dday_widget = (DDayWidget) findViewById(R.id.DDayWidget_dday);
    	
    		// If data == null, set data
    	ImageView_main_background = (ImageView) findViewById(R.id.ImageView_main_background);
    	// The shared background drawable is loaded once and reused for as long as the static field
    	// stays set.
    	if( InternalValues.common_background == null )
    	{
    		InternalValues.common_background = getResources().getDrawable(R.drawable.common_title_background);
    	}
    		// History ViewFlipper Part
    		// Only Set Onclick Listener 
    	makeSubButton();
    	
    	// Set ButtonLight
    	pressTopButtonLight();
    }
    
    /**
     * Follows a running 3D flip. It raises isAnimationPlay at the start and, at the end, hands the
     * face swap to SwapViews together with the face that was current and both faces.
     */
    private class Flip3dAnimationLinstener implements Animation.AnimationListener 
    {
    	ViewGroup view_first;
    	ViewGroup view_second;
    	
    	private boolean mCurrentView;
    	
    	public Flip3dAnimationLinstener(boolean currentView, ViewGroup _view_first, ViewGroup _view_second)
    	{
    		super();
    		mCurrentView = currentView;
    		
    		view_first = _view_first;
    		view_second = _view_second;
		}
    	
        public void onAnimationStart(Animation animation) {

        	isAnimationPlay = true;
        }
		
		public void onAnimationEnd(Animation animation) {
			// Posting runs the swap on view_first's message queue after this callback returns, not
			// inside the animation callback.
			view_first.post(new SwapViews( mCurrentView,  view_first,  view_second) );
			isAnimationPlay = false;
		}

		public void onAnimationRepeat(Animation animation) {
		}
    }
    
	/**
	 * Builds a 500 ms accelerating rotation from start to end degrees about the centre of
	 * dday_view1 and runs it on the face that isFirstView marks as showing. fillAfter keeps the
	 * end pose once it finishes.
	 */
	private void applyRotation(float start, float end) 
	{

        // Find the center of image
        final float centerX = dday_view1.getWidth() / 2.0f;
        final float centerY = dday_view1.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3dAnimation rotation =
                new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener captures isFirstView at this moment. onSingleTapUp toggles the flag only
        // after this method returns.
        rotation.setAnimationListener( new Flip3dAnimationLinstener(isFirstView, dday_view1, dday_view2) );
        
        if (isFirstView) {
            dday_view1.startAnimation(rotation);
        } else {
            dday_view2.startAnimation(rotation);
        }
    }
    
    private void setFlipperAnimaitionRightToLeft()
    {
    	// The guard skips reassigning identical animations when consecutive swipes go the same
    	// way.
    	if( !now_flip_animation_right_to_left )
    	{
    		now_flip_animation_right_to_left = true;
    		mFlipper.setInAnimation(push_left_in);
    		mFlipper.setOutAnimation(push_left_out);
    	}
    }
    
    private void setFlipperAnimaitionLeftToRight()
    {
    	if( now_flip_animation_right_to_left )
    	{
    		now_flip_animation_right_to_left = false;
    		mFlipper.setInAnimation(push_right_in);
    		mFlipper.setOutAnimation(push_right_out);
    	}
    }
    
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		
		public boolean onSingleTapUp(MotionEvent e) {
			if( !isAnimationPlay )
			{
		        // The first face rotates 0 to +90 degrees and the second face 0 to -90. Afterwards
		        // the flag that marks the current face is toggled.
		        if (isFirstView) {
		            applyRotation(0, +90);
		        } 
		        else {
		            applyRotation(0, -90);
		        }
				isFirstView = !isFirstView;
			}
			return true;
		}
		
		public void onShowPress(MotionEvent e) {
			
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		
		public void onLongPress(MotionEvent e) {
			
		}
		
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
            try {
                // Example: a fling from x=400 to x=250 with velocityX -900 and little vertical
                // drift gives 150 > 120 and 900 > 200, so showNext runs with the push-left
                // animations. More than 250 px of vertical travel rejects the fling outright.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

            		setFlipperAnimaitionRightToLeft();
                    mFlipper.showNext();
                    
                    pressTopButtonLight();
                }
                
                // left to right swipe swipe
                else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            		setFlipperAnimaitionLeftToRight();
                    mFlipper.showPrevious();
                    
                    pressTopButtonLight();
                }
                
            } catch (Exception e) {
            }
			// Any exception thrown above is swallowed, and the fling is still reported as handled.
			return true;
		}
		
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
	
	protected void startMovingTimer()
	{
		// The task fires at once and then every LANTERN_MOVING_TIME ms on the Timer's background
		// thread.
		moving_timer_task = new TimerTask()
		{
			public void run()
			{
				randomImageButtonMove();
			}
		};

		moving_timer = new Timer();
		moving_timer.schedule( moving_timer_task, 0, LANTERN_MOVING_TIME);
	}
	
	protected void startDdayTimer()
	{			
		// remainingDays picks the mode. A positive value starts the minutely countdown; 0 to -2
		// hides the widget and shows the 2011 background; below -2 shows the 2012 background. For
		// example, -1 shows the 2011 image and starts no countdown timer.
		int remainingDays = dday_widget.getRemainingDays();
		if( remainingDays > 0 )
		{
			dday_timer_task = new TimerTask()
			{
				public void run()
				{
					checkDday();
				}
			};

			dday_timer = new Timer();
			dday_timer.schedule( dday_timer_task, 0, DDAY_TIMER_REFRESH_TIME);
		}
		else if( remainingDays <= 0 && remainingDays >= -2 )
		{
			dday_widget.setVisibility( View.GONE );
			
		    ImageView_dday_background = (ImageView) findViewById(R.id.ImageView_dday_background);
		    ImageView_dday_background.setImageResource( R.drawable.dday_background_2011 );
		}
		else
		{
			dday_widget.setVisibility( View.GONE );
			
			ImageView_dday_background = (ImageView) findViewById(R.id.ImageView_dday_background);
			ImageView_dday_background.setImageResource( R.drawable.dday_background_2012 );
		}
	}
	
	protected void stopTimer()
	{
		// Either timer can be null if it was never started. dday_timer is never started when
		// remainingDays is not positive.
		if( moving_timer != null )
		{
			moving_timer.cancel();
		}
		if( dday_timer != null )
		{
			dday_timer.cancel();
		}
	}
	
	protected void randomImageButtonMove()
	{
		// The animation is loaded on the first tick and then reused for every button.
		if( ani == null )
    		ani = AnimationUtils.loadAnimation(this , R.anim.button_moving);
		
    	// Runs on the main thread through handler_moving, because views may only be animated
    	// there.
    	Runnable moving = new Runnable(){
			
			public void run() {
				// Pick from twice the range so about half the ticks move no button
				int n = (int)(Math.random() * (button_array.size() * 2));
				if( n < button_array.size() )
				{
					ImageButton button = button_array.get(n);
            		button.setAnimation(ani);
            		button.startAnimation(ani);
				}
			}
    	};
    	handler_moving.post(moving);
	}
	
	protected void checkDday()
	{
		// Same hand-off as the lantern move: showDday touches the widget, so it must run on the
		// main thread.
		Runnable ddayRunnable = new Runnable()
		{
			public void run()
			{
				dday_widget.showDday();
			}
		};

		handler_dday.post( ddayRunnable );
	}
    
    protected void makeMainButton()
    {
		ImageButton_Information = (ImageButton) findViewById(R.id.ImageButton_Information);
		ImageButton_Information.setOnClickListener( onTopButtonClick );

    	ImageButton_menu_dday = (ImageButton) findViewById(R.id.ImageButton_Menu_dday);
    	ImageButton_menu_dday.setOnClickListener( onTopButtonClick );
    	
    	ImageButton_menu_history = (ImageButton) findViewById(R.id.ImageButton_Menu_history);
    	ImageButton_menu_history.setOnClickListener( onTopButtonClick );
    	
    	ImageButton_menu_information = (ImageButton) findViewById(R.id.ImageButton_Menu_info);
    	ImageButton_menu_information.setOnClickListener( onTopButtonClick );
    	
    	ImageButton_menu_rantern = (ImageButton) findViewById(R.id.ImageButton_Menu_rantern);
    	ImageButton_menu_rantern.setOnClickListener( onTopButtonClick );
    	
    	ImageButton_menu_data = (ImageButton) findViewById(R.id.ImageButton_Menu_data);
    	ImageButton_menu_data.setOnClickListener( onTopButtonClick );
    	
    	ImageButton_menu_community = (ImageButton) findViewById(R.id.ImageButton_Menu_community);
    	ImageButton_menu_community.setOnClickListener( onTopButtonClick );
    	
    	// The order must match the flipper's children, because pressTopButtonLight indexes this
    	// list with getDisplayedChild. ImageButton_Information is left out, so it never moves and
    	// is never disabled.
    	button_array = new ArrayList<ImageButton>();
    	button_array.add(ImageButton_menu_dday);
    	button_array.add(ImageButton_menu_history);
    	button_array.add(ImageButton_menu_information);
    	button_array.add(ImageButton_menu_rantern);
    	button_array.add(ImageButton_menu_data);
    	button_array.add(ImageButton_menu_community);
    }
    
    protected void makeSubButton()
    {
    	Button_history_history = (Button) findViewById(R.id.Button_history_history);
    	Button_history_point = (Button) findViewById(R.id.Button_history_point);
    	Button_info_info = (Button) findViewById(R.id.Button_info_info);
    	Button_info_map = (Button) findViewById(R.id.Button_info_map);
    	Button_rantern_history = (Button) findViewById(R.id.Button_lantern_history);
    	Button_rantern_collection = (Button) findViewById(R.id.Button_lantern_collection);
    	Button_data_movie = (Button) findViewById(R.id.Button_data_movie);
    	Button_data_picture = (Button) findViewById(R.id.Button_data_picture);
    	Button_community_twitter = (Button) findViewById(R.id.Button_community_twitter);
    	Button_community_facebook = (Button) findViewById(R.id.Button_community_facebook);
    	
    	Button_history_history.setOnClickListener(onSubButtonClick);
    	Button_history_point.setOnClickListener(onSubButtonClick);
    	Button_info_info.setOnClickListener(onSubButtonClick);
    	Button_info_map.setOnClickListener(onSubButtonClick);
    	Button_rantern_history.setOnClickListener(onSubButtonClick);
    	Button_rantern_collection.setOnClickListener(onSubButtonClick);
    	Button_data_movie.setOnClickListener(onSubButtonClick);
    	Button_data_picture.setOnClickListener(onSubButtonClick);
    	Button_community_twitter.setOnClickListener(onSubButtonClick);
    	Button_community_facebook.setOnClickListener(onSubButtonClick);
    }
    
    protected void pressTopButtonLight()
    {
    	// Enables all six buttons, then disables the one for the displayed page. For example,
    	// displayed child 3 disables ImageButton_menu_rantern.
    	for(int i = 0 ; i < button_array.size() ; i++ )
    	{
    		button_array.get(i).setEnabled(true);
    	}
    	int display_num = mFlipper.getDisplayedChild();
    	button_array.get(display_num).setEnabled(false);    	
    }
    
    protected View.OnClickListener onTopButtonClick = new View.OnClickListener() {
		
		public void onClick(View v) {
    		// Installed before any page switch, so setDisplayedChild uses the push-left animations
    		// in either direction.
    		setFlipperAnimaitionRightToLeft();
			// The information button opens a separate screen without changing the page. The
			// highlight refresh at the end still runs.
			if( v.equals(ImageButton_Information) ) {
				Intent intent = new Intent(MainActivity.this , InformationActivity.class);
				startActivity( intent );
			}	
			else {
				if( v.equals(ImageButton_menu_dday) ) {
		    		mFlipper.setDisplayedChild(0);
				}
				else if( v.equals(ImageButton_menu_history) ) {
		    		mFlipper.setDisplayedChild(1);
		    	}
		    	else if( v.equals(ImageButton_menu_information) ) {
		    		mFlipper.setDisplayedChild(2);
		    	}
		    	else if( v.equals(ImageButton_menu_rantern) ) {
		    		mFlipper.setDisplayedChild(3);
		    	}
		    	else if( v.equals(ImageButton_menu_data) ) {
		    		mFlipper.setDisplayedChild(4);
		    	}
		    	else if( v.equals(ImageButton_menu_community) ) {
		    		mFlipper.setDisplayedChild(5);
		    	}
			}
			pressTopButtonLight();
		}
	};
	
	protected View.OnClickListener onSubButtonClick = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Each branch first stores the pressed button's background in the static
			// InternalValues.title_image, then starts the matching screen or helper.
			if( v.equals(Button_history_history) )
			{
				InternalValues.title_image = Button_history_history.getBackground();
				eventFestivalHistory(0);
			}
			else if( v.equals(Button_history_point) )
			{
				InternalValues.title_image = Button_history_point.getBackground();
				eventFestivalHistory(1);
			}
			else if( v.equals(Button_info_info) )
			{
				InternalValues.title_image = Button_info_info.getBackground();
				Intent intent = new Intent(MainActivity.this, FestivalInfoActivity.class);
				startActivity( intent );
			}
			else if( v.equals(Button_info_map) )
			{
				InternalValues.title_image = Button_info_map.getBackground();
				Intent intent = new Intent(MainActivity.this, MapPointActivity.class);
				startActivity( intent );
			}
			else if( v.equals(Button_rantern_history) )
			{
				InternalValues.title_image = Button_rantern_history.getBackground();
				eventFestivalRantern(0);
			}
			else if( v.equals(Button_rantern_collection) )
			{
				InternalValues.title_image = Button_rantern_collection.getBackground();
				eventFestivalRantern(1);
			}
			else if( v.equals(Button_data_movie) )
			{
				InternalValues.title_image = Button_data_movie.getBackground();
				Intent intent = new Intent(MainActivity.this, DataMovieActivity.class);
				startActivity( intent );
			}
			else if( v.equals(Button_data_picture) )
			{
				InternalValues.title_image = Button_data_picture.getBackground();
				Intent intent = new Intent(MainActivity.this, DataPictureActivity.class);
				startActivity( intent );
			}
			else if( v.equals(Button_community_twitter) )
			{
				InternalValues.title_image = Button_community_twitter.getBackground();
				// Community links come from string resources and open in WebCommunityActivity,
				// with only the url passed as an extra.
				String twiiter_url = getResources().getText(R.string.twiiter_url).toString();
				eventFestivalComunity(twiiter_url, null);
			}
			else if( v.equals(Button_community_facebook) )
			{
				InternalValues.title_image = Button_community_facebook.getBackground();

				String facebook_url = getResources().getText(R.string.facebook_url).toString();
				eventFestivalComunity(facebook_url, null);
			}
		}
	};
    
    protected void eventFestivalHistory(int num)
    {
    	// The URL list is parsed on first use and kept for the activity's lifetime. num indexes
    	// <content> elements in document order, so num 1 selects the second one.
    	if( history_urls == null )
    	{
	    	XmlResourceParser xmlItems = getResources().getXml(R.xml.data_history);
	    	makeContentsUrlList(xmlItems, history_urls = new ArrayList<String>() );
    	}
    
		String url = history_urls.get(num);
		
		Intent intent = new Intent( MainActivity.this , ContentsActivity.class);
		intent.putExtra("url", url);
		
		// Type 0 marks the first history entry and 1 the other. The lantern version below uses 2
		// and 3, so ContentsActivity receives one of four codes.
		if( num == 0 )
		{
			intent.putExtra("type", 0);
		}
		else
		{
			intent.putExtra("type", 1);
		}
		startActivity(intent);
    }
    
    protected void eventFestivalRantern(int num)
    {
    	if( rantern_urls == null )
    	{
	    	XmlResourceParser xmlItems = getResources().getXml(R.xml.data_lantern);
	    	makeContentsUrlList(xmlItems, rantern_urls = new ArrayList<String>() );
    	}
    	
		String url = rantern_urls.get(num);
		
		Intent intent = new Intent( MainActivity.this , ContentsActivity.class);
		intent.putExtra("url", url);
		
		if( num == 0 )
		{
			intent.putExtra("type", 2);
		}
		else
		{
			intent.putExtra("type", 3);
		}
		startActivity(intent);
    }
    
    // Collects the "url" attribute of every <content> element
    private void makeContentsUrlList(XmlResourceParser xmlItems, ArrayList<String> urls)
    {
    	// The value -1 only forces the first loop pass. That pass matches no tag and moves the
    	// parser forward with next().
    	int eventType = -1;
		while( eventType != XmlPullParser.END_DOCUMENT)
		{
			if( eventType == XmlPullParser.START_TAG )
			{
				if( xmlItems.getName().equals("content") )
				{
					// If a content element has no url attribute, getAttributeValue returns null.
					// That null is still added, which keeps list indices aligned with element
					// order.
					String url = xmlItems.getAttributeValue(null, "url");
					urls.add(url);
				}
			}
			try {
				eventType = xmlItems.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Releases the resource parser once the end of the document is reached.
		xmlItems.close();
    }
    
    protected void eventFestivalComunity(String url, String title)
    {
		Intent intent = new Intent( MainActivity.this , WebCommunityActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
    }
}
