/*
 * Launch screen: puts the shared preferences and the SDK level into the static InternalValues
 * fields, then after InternalValues.time_ChangeMenuActivity seconds opens MainActivity and
 * finishes itself.
 */
package com.calvavia.llf2011;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 시작 화면. 환경 설정과 폰 버전을 InternalValues에 준비하고, 잠시 뒤 메인 메뉴로 넘어간다.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);

		InternalValues.preferences = getSharedPreferences(InternalValues.favorite_pref_name, MODE_PRIVATE);
		InternalValues.phoneVersion = Build.VERSION.SDK_INT;

		// The delay is given in seconds, hence the * 1000 for postDelayed's milliseconds; the test
		// below finds the menu started between 2.9 s and 3.1 s.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				finish();
			}
		}, InternalValues.time_ChangeMenuActivity * 1000);
	}
}
