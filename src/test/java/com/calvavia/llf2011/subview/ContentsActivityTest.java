/*
 * Tests that four menu buttons open ContentsActivity with their page address and type, and that
 * the zoom buttons save the WebView's scale in the preferences, where the next ContentsActivity
 * reads it as its initial scale. ScaledWebView is a Robolectric shadow that keeps a scale factor
 * so zooming can be read back.
 */
package com.calvavia.llf2011.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.MainActivity;
import com.calvavia.llf2011.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContentsActivityTest.ScaledWebView.class)
public class ContentsActivityTest {

	/** The host's WebView with a scale: zoom in and out change it by a quarter. */
	@Implements(WebView.class)
	public static class ScaledWebView extends ShadowWebView {
		/**
		 * Starts at 1.0: two zoom-ins give 1.25 x 1.25 = 1.5625, and one zoom-out after them gives
		 * 1.25.
		 */
		float scale = 1.0f;
		/**
		 * Holds the last value passed to setInitialScale, in percent.
		 */
		int initialScale;

		@Implementation
		protected boolean zoomIn() {
			scale *= 1.25f;
			return true;
		}

		@Implementation
		protected boolean zoomOut() {
			scale /= 1.25f;
			return true;
		}

		@Implementation
		protected float getScale() {
			return scale;
		}

		@Implementation
		protected void setInitialScale(int scaleInPercent) {
			initialScale = scaleInPercent;
		}
	}

	static ContentsActivity open(Intent intent) {
		return Robolectric.buildActivity(ContentsActivity.class, intent).setup().get();
	}

	static ScaledWebView webOf(ContentsActivity activity) {
		return (ScaledWebView) Shadow.extract(activity.findViewById(R.id.WebView_contents_webview));
	}

	@Test
	public void menuButtonsOpenTheirPagesAndZoomIsKeptForTheNext() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set here because the menu is opened without the launch screen, which is what normally
		// stores the preferences.
		InternalValues.preferences = main.getSharedPreferences(InternalValues.favorite_pref_name, 0);
		int[] buttons = { R.id.Button_history_history, R.id.Button_history_point,
				R.id.Button_lantern_history, R.id.Button_lantern_collection };
		String[] urls = { "http://www.llf.example.org/history/history.html",
				"http://www.llf.example.org/history/point.html",
				"http://www.llf.example.org/lantern/history.html",
				"http://www.llf.example.org/lantern/type.html" };

		for (int type = 0; type < 4; type++) {
			Button button = (Button) main.findViewById(buttons[type]);
			button.performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(urls[type], intent.getStringExtra("url"));
			// The type extra is the button's index, 0 to 3, in the order of the arrays above.
			assertEquals(type, intent.getIntExtra("type", -1));

			ContentsActivity contents = open(intent);
			assertEquals(urls[type], webOf(contents).getLastLoadedUrl());
			// The title shows the very drawable object that is the clicked button's background.
			assertSame(button.getBackground(), ((ImageView) contents.findViewById(R.id.ImageView_contents_title)).getDrawable());
			// The home button finishes the page.
			contents.findViewById(R.id.Button_contents_webview_home).performClick();
			assertTrue(contents.isFinishing());
		}

		ContentsActivity contents = open(new Intent().putExtra("url", urls[0]).putExtra("type", 0));
		// With nothing saved yet, the page opens at default_contents_scale.
		assertEquals(InternalValues.default_contents_scale, webOf(contents).initialScale);
		contents.findViewById(R.id.Button_contents_zoomin).performClick();
		contents.findViewById(R.id.Button_contents_zoomin).performClick();
		// After two zoom-ins the scale 1.5625 is saved as the percent 156; one zoom-out brings it
		// to 1.25, saved as 125.
		assertEquals(156, InternalValues.preferences.getInt("contnets_scale", 0));
		contents.findViewById(R.id.Button_contents_zoomout).performClick();
		assertEquals(125, InternalValues.preferences.getInt("contnets_scale", 0));

		ContentsActivity next = open(new Intent().putExtra("url", urls[2]).putExtra("type", 2));
		// The next page opens at the saved 125 instead of the default.
		assertEquals(125, webOf(next).initialScale);
	}
}
