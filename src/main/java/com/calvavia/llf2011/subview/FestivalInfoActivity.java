/*
 * Shows a full-screen festival information image under the shared title and background, with a
 * home button that closes the screen. onCreate loads the layout, applies the title and background
 * drawables kept in InternalValues, and decodes the information bitmap. onStart then calls
 * setBackground, which loads any shared drawable that is still null from resources and fills any
 * image view left empty. onDestroy recycles the bitmap decoded in onCreate.
 */
package com.calvavia.llf2011.subview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;

public class FestivalInfoActivity extends AppFinishActivity {
	ImageButton Button_home;
	
	ImageView title;
	ImageView background;
	ImageView information;
	
	Bitmap info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.festival_info_information);
		
		//화면을 설정한다. 
		//1. 타이틀과 백그라운드를 출력한다.  
		title = (ImageView)findViewById(R.id.ImageView_info_information_title);
		title.setImageDrawable(InternalValues.title_image);		
		background = (ImageView)findViewById(R.id.ImageView_info_information_background);
		// The background is set only when the layout gave it no drawable; if the shared background
		// is still null here, the view stays empty until setBackground fills it in onStart.
		if( background.getDrawable()==null ) background.setImageDrawable(InternalValues.common_background);
		
		//2. 버튼에 이벤트를 만들어 준다. 
		Button_home = (ImageButton)findViewById(R.id.Button_info_information_home);
		Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		//3. 비트맵을 이미지 객체에 부여한다. 
		information = (ImageView)findViewById(R.id.ImageView_info_information);
		// On a new instance info is null, so the bitmap is decoded once here and kept so onDestroy
		// can recycle it.
		if( info==null ) info = BitmapFactory.decodeResource(getResources(), R.drawable.festival_info);
		information.setImageBitmap(info);
	}
	
	@Override
	protected void onStart() {
		// This runs after onCreate and before the screen shows, so a title or background left
		// empty because a shared drawable was null is filled in time.
		setBackground();
		super.onStart();
	}
	
	//백그라운드와 타이틀을 파일이 없을 경우 만들어 준다. 
	private void setBackground(){	
		if( InternalValues.common_background==null )
			InternalValues.common_background = getResources().getDrawable(R.drawable.common_title_background);
		if( background.getDrawable()==null )
			background.setImageDrawable(InternalValues.common_background);
		if(InternalValues.title_image==null)
			InternalValues.title_image = getResources().getDrawable(R.drawable.button2_info_n);
		if( title.getDrawable()==null ) 
			title.setImageDrawable(InternalValues.title_image);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After recycle the bitmap can no longer be drawn, so this must stay in onDestroy, after
		// the image view is finished with it.
		info.recycle();
		System.gc();
	}
}
