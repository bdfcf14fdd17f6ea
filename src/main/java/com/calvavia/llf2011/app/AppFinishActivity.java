package com.calvavia.llf2011.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/*
 * 아무 액티비티도 표시되지 않도록 한다.
 */
public class AppFinishActivity extends Activity {
	
	/* 액티비티 Result Code */
	protected final int APP_FINISH = -2567;
	protected final int NORMAL_START_ACTIVITY = 2568;
	
	@Override
    public void startActivity(Intent intent) {
    	// Routing every start through startActivityForResult lets the child's result come back
    	// here, so an APP_FINISH from deeper in the stack can reach this activity.
    	startActivityForResult(intent, NORMAL_START_ACTIVITY);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Log.d("AppFinishActivity", "resultCode : " + RESULT_OK);
		}
		// On APP_FINISH this activity finishes with the same code, so the finish passes up to each
		// earlier activity in turn.
		if (resultCode == APP_FINISH) {
			finishApp();
		}
	}
	
	/*
	 * APP_FINISH Result Code를 전달하고 액티비티를 종료하여, 이전 액티비티들도 연달아 종료되게 한다.
	 */
	public void finishApp() {
		setResult(APP_FINISH);
		// super.finish() is called directly, so any subclass override of finish() is skipped here.
		super.finish();
	}
}
