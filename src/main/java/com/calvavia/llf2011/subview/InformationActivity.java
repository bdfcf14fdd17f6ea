/*
 * Contact screen with buttons for the app developer (homepage, email, twitter) and for the
 * organizing committee (homepage, phone, email), plus a home button that closes the screen.
 * onCreate sets the shared background, wires the home button, and then calls one setup method for
 * each group. Each setup method attaches a single shared listener to its three buttons. That
 * listener compares the clicked view with the button fields to decide which intent to start.
 * Developer links come from string resources and a fixed address, while organizer links are read
 * from each button's own visible text.
 */
package com.calvavia.llf2011.subview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;

public class InformationActivity extends AppFinishActivity {
	ImageButton Button_home;
	//개발사 관련 버튼 
	ImageButton	Button_calvavia_email;
	ImageButton Button_calvavia_homepage;
	ImageButton Button_calvavia_twitter;
	//주최 관련 정보 버튼 
	Button Button_main_email;
	Button Button_main_homepage;
	Button Button_main_phone;
	//백그라운드 그림 
	ImageView background;			//배경 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information);
		
		//화면을 설정한다. 
		//1. 백그라운드를 출력한다. 
		background = (ImageView)findViewById(R.id.ImageView_Information_background);
		// If the shared background is still null here, the view stays empty until setBackground in
		// onStart loads it from resources.
		if( background.getDrawable()==null ) background.setImageDrawable(InternalValues.common_background);
		
		//2. 버튼에 이벤트를 만들어 준다. 
		Button_home = (ImageButton)findViewById(R.id.Button_Information_home);
		Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		//주최 버튼을 세팅한다. 
		settingMainCompButton();
		
		//개발사 버튼을 세팅한다. 
		settingFluxusButton();
	}

	@Override
	protected void onStart() {
		// Loads the shared background from resources when it is still null, and fills the view
		// before the screen appears.
		setBackground();
		super.onStart();
	}
	
	private void setBackground(){	
		if( InternalValues.common_background==null )
			InternalValues.common_background = getResources().getDrawable(R.drawable.common_title_background);
		if( background.getDrawable()==null )
			background.setImageDrawable(InternalValues.common_background);
	}
	
	/**
	 * The listener identifies these buttons by comparing the clicked view with these fields, so
	 * they must be assigned before any click arrives.
	 */
	private void settingFluxusButton(){
		//버튼을 찾는다. 
		Button_calvavia_homepage = (ImageButton)findViewById(R.id.Button_calvavia_homepage);
		Button_calvavia_email = (ImageButton)findViewById(R.id.Button_calvavia_email);
		Button_calvavia_twitter = (ImageButton)findViewById(R.id.Button_calvavia_twitter);
		
		//각각의 버튼에 이벤트를 달아준다. 
		Button_calvavia_homepage.setOnClickListener(calvaviaClickListener);
		Button_calvavia_email.setOnClickListener(calvaviaClickListener);
		Button_calvavia_twitter.setOnClickListener(calvaviaClickListener);
	}
	
	/**
	 * The labels of these buttons are data: the listener uses each label as the URL, phone number
	 * or email address.
	 */
	private void settingMainCompButton(){
		//버튼을 찾는다. 
		Button_main_homepage = (Button)findViewById(R.id.Button_main_homepage);
		Button_main_phone = (Button)findViewById(R.id.Button_main_phone);
		Button_main_email= (Button)findViewById(R.id.Button_main_email);
		
		//각각의 버튼에 이벤트를 달아준다. 
		Button_main_homepage.setOnClickListener(mainCompClickListener);
		Button_main_phone.setOnClickListener(mainCompClickListener);
		Button_main_email.setOnClickListener(mainCompClickListener);
	}
	
	//버튼을 눌렀을때 해당 URL로 넘겨준다. 
	private OnClickListener calvaviaClickListener = new OnClickListener(){
		// Homepage and twitter open a URL from string resources with ACTION_VIEW; email builds a
		// plain-text ACTION_SEND with a fixed subject, body and recipient. A click on any other
		// view does nothing.
		public void onClick(View v) {
			if(v.equals(Button_calvavia_homepage) ){
				String homepage_url = getResources().getText(R.string.homepage_calvavia_url).toString();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(homepage_url));
				startActivity(i);
			}else if ( v.equals(Button_calvavia_email) ){
				Intent i = new Intent(Intent.ACTION_SEND);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.setType("text/plain");  
				i.putExtra(Intent.EXTRA_SUBJECT, "2011 연등축제 앱에 대해 문의 합니다."); 
				i.putExtra(Intent.EXTRA_TEXT, "android app : 2011 연등축제");
				
				// EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
				// one-element array.
				String emailAddressArray[] = {"studio-k@mail.example"}; 
				i.putExtra(Intent.EXTRA_EMAIL, emailAddressArray);
				
				// Wrapping the intent in a chooser lets the user pick which app sends the mail.
				startActivity(Intent.createChooser(i, "Studio-K 으로 메일을 보냅니다."));
			}else if (v.equals(Button_calvavia_twitter)){
				String twitter_url = getResources().getText(R.string.twitter_calvavia_url).toString();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(twitter_url));
				startActivity(i);
			}
		}
	};
	
	private OnClickListener mainCompClickListener = new OnClickListener(){
		public void onClick(View v) {
			if(v.equals(Button_main_homepage) ){
				// The button's label is parsed directly as the URL to open.
				String homepage_url = Button_main_homepage.getText().toString();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(homepage_url));
				startActivity(i);
			}else if ( v.equals(Button_main_phone) ){
				Intent i = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with the label's number filled in, but it does not
				// place the call.
				i.setData(Uri.parse("tel:"+Button_main_phone.getText()));
				startActivity(i);
			}else if ( v.equals(Button_main_email) ){
				Intent i = new Intent(Intent.ACTION_SEND);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.setType("text/plain");  
				i.putExtra(Intent.EXTRA_SUBJECT, "연등행사에 대하여 문의가 있습니다."); 
				i.putExtra(Intent.EXTRA_TEXT, "android app : 2011 연등축제");
				
				// The recipient is the organizer email button's own label text.
				String emailAddressArray[] = {Button_main_email.getText().toString()}; 
				i.putExtra(Intent.EXTRA_EMAIL, emailAddressArray);
				
				startActivity(Intent.createChooser(i, "봉축위원회에 메일을 보냅니다."));
			}
		}
	};
}
