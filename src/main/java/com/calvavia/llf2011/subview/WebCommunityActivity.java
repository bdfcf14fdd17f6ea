package com.calvavia.llf2011.subview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.AppFinishActivity;

/**
 * In-app browser for the URL passed in the "url" extra, with back, forward, reload and
 * open-outside buttons.
 */
public class WebCommunityActivity extends AppFinishActivity {
	//각각의 버튼을 만들기 위한 변수 
	//상단 버튼 
	ImageButton Button_home;
	
	//하단 웹뷰 조작 버튼들 
	ImageButton Button_webview_back;			//전으로 
	ImageButton Button_webview_front;			//후으로 
	ImageButton Button_webview_refresh; 	//새로고침 
	ImageButton Button_webview_outapp;		//웹 바깥으로 
	
	//프로그래스 바 
	ProgressBar ProgressBar_loading;	//페이지 로딩 상태 표시 
	
	//보여질 이미지 
	ImageView title;
	ImageView background;
	
	//웹사이트를 보여줄 브라우저
	WebView viewer;
	
	//웹 url
	String web_url;
	
	//로딩 상태 표시 
	int load_per = 0;
	
	//진행을 보여줄 다이얼로그 
	ProgressDialog dialog;
	String dialog_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.festival_community_webview);

		//버튼에 이벤트를 부여한다. 
		makeButtonEvent();
		
		//웹 보기 상태 표시줄을 설정한다. 
		ProgressBar_loading = (ProgressBar)findViewById(R.id.ProgressBar_community_webview_control_progress);
	
		//타이틀과 백그라운드를 설정한다.
		title = (ImageView)findViewById(R.id.ImageView_community_webview_title);
		title.setImageDrawable(InternalValues.title_image);
		background = (ImageView)findViewById(R.id.ImageView_community_webview_background);
		if( background.getDrawable()==null ) background.setImageDrawable(InternalValues.common_background);
		
		//웹뷰를 세팅한다. 
		viewer = (WebView)findViewById(R.id.WebView_webviwer);
		// JavaScript is enabled because the pages loaded here may need it to render.
		viewer.getSettings().setJavaScriptEnabled(true);
		viewer.getSettings().setBuiltInZoomControls(true);
		viewer.getSettings().setSupportZoom(true);
		viewer.setWebViewClient(new WebViewerClient());
		viewer.setWebChromeClient(new WebViewerChrome());

		//데이터를 받아온다. 
		web_url = getIntent().getExtras().getString("url");
		
		//웹 브라우저를 로딩한다. 
		viewer.loadUrl(web_url);
	}
	
	@Override
	protected void onStart() {
		// Runs before super.onStart, after onCreate has set web_url, which setBackground reads.
		setBackground();
		super.onStart();
	}
	
	//백그라운드와 타이틀을 파일이 없을 경우 만들어 준다. 
	private void setBackground(){	
		if( InternalValues.common_background==null )
			InternalValues.common_background = getResources().getDrawable(R.drawable.common_title_background);
		if( background.getDrawable()==null )
			background.setImageDrawable(InternalValues.common_background);
		// When no title is shared yet, it is chosen by URL: the facebook_url resource gets the
		// Facebook image and every other URL gets the Twitter one.
		if(InternalValues.title_image==null ){
			String facebook_url = getResources().getText(R.string.facebook_url).toString();
			
			if( web_url.equals(facebook_url) ){
				InternalValues.title_image = getResources().getDrawable(R.drawable.button5_facebook_n);
			}else{
				InternalValues.title_image = getResources().getDrawable(R.drawable.button5_twitter_n);
			}
		}
		if( title.getDrawable()==null ) 
			title.setImageDrawable(InternalValues.title_image);
	}
	
	//가장 상단의 버튼은 위버튼과 밑에서 동작하는 모든 동작이 작동하기 이전부터 
	//프로그램이 가지고 있는것이다. 
	private void makeButtonEvent(){
		//가장 앞의 버튼을 작동시킨다. 
		//해당 버튼을 누를 경우 이전의 메뉴를 불러온다. 
		Button_home = (ImageButton)findViewById(R.id.Button_community_webview_home);
		Button_home.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		
		//중심부 버튼을 작동 시킨다. 
		//Button_back
		Button_webview_back =(ImageButton)findViewById(R.id.Button_community_webview_control_back); 
		Button_webview_back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				viewer.goBack();
				// Runs right after the navigation call, and again in onPageStarted and
				// onPageFinished once loading begins.
				changeControlButtonStatus();
			}
		});
		
		//Button_front
		Button_webview_front =(ImageButton)findViewById(R.id.Button_community_webview_control_front); 
		Button_webview_front.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				viewer.goForward();
				changeControlButtonStatus();
			}
		});
		
		//Button_refresh
		Button_webview_refresh =(ImageButton)findViewById(R.id.Button_community_webview_control_refresh); 
		Button_webview_refresh.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				viewer.reload();
			}
		});
		
		//Button_outapp;
		Button_webview_outapp =(ImageButton)findViewById(R.id.Button_community_webview_control_outprograme); 
		Button_webview_outapp.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				//클릭을 하면 외부 브라우저로 화면이 넘어간다.  
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Opens the starting URL, not the page currently shown in the viewer.
				i.setData(Uri.parse(web_url));
				startActivity(i);
			}
		});
	}
	
	//버튼의 상태를 변경 시킨다. 
	private void changeControlButtonStatus(){
		if (viewer.canGoBack() ){
			//이전이 가능한 상태의 경우
			Button_webview_back.setEnabled(true);
		}else{
			//이전에 갈수 없는 경우 버튼을 죽인다. 
			Button_webview_back.setEnabled(false);
		}
		
		if (viewer.canGoForward() ){
			//다음에 갈 수 있을 경우
			Button_webview_front.setEnabled(true);
		}else{
			//다음에 갈수 없는 경우 버튼을 죽인다. 
			Button_webview_front.setEnabled(false);
		}
		
		if (ProgressBar_loading.getVisibility() == View.VISIBLE ){
			//사이트 로딩이 진행중이면 새로고침을 숨긴다.
			Button_webview_refresh.setVisibility(View.INVISIBLE);
		}else{
			//만일 로딩이 중이지 않을 경우, 새로고침을 보여준다. 
			Button_webview_refresh.setVisibility(View.VISIBLE);
		}
	}
	
	//아래부터는 웹에서 활용되는 각종 이벤트들을 만드는 부분이다. 
	private class WebViewerClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps link clicks inside this WebView instead of handing them to an external
			// browser.
			view.loadUrl(url);
			return true;
		}
		
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			//에러가 났을 경우 진행률을 -1로 돌린다.  
			load_per = -1;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The bar is shown before the button update so refresh is hidden while loading.
			ProgressBar_loading.setVisibility(View.VISIBLE);
			//활성화된 버튼들을 변경시킨다. 
			changeControlButtonStatus();
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			//로딩이 끝나면 진행 표시줄을 숨긴다. 
			ProgressBar_loading.setVisibility(View.INVISIBLE);
			//활성화된 버튼들을 변경시킨다. 
			changeControlButtonStatus();
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * 웹 크롬 클라이언트 
	 * 페이지 로딩 진행률을 load_per에 기록한다. 
	 */
	private class WebViewerChrome extends WebChromeClient{
		//진행이 갱신될때마다 호출 
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100.
			load_per = newProgress;
		}
	}
}
