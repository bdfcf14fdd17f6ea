/*
 * Robolectric tests of WebCommunityActivity as opened from MainActivity's community buttons, with
 * the helper open shared by both. One test loops over the Twitter and Facebook buttons and checks
 * the loaded URL, the title image, the open-in-browser intent and that home finishes the activity.
 * The other drives the WebView's client by hand and checks the back, forward, refresh and progress
 * controls.
 */
package com.calvavia.llf2011.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calvavia.llf2011.MainActivity;
import com.calvavia.llf2011.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebCommunityActivityTest {

	/**
	 * Takes the next queued started-activity intent from main's shadow. Any intent left over from
	 * an earlier click would be picked up here instead.
	 */
	static WebCommunityActivity open(MainActivity main, int button) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebCommunityActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WebCommunityActivity.class, intent).setup().get();
	}

	@Test
	public void buttonsOpenTheirPagesInTheBrowser() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int button : new int[] { R.id.Button_community_twitter, R.id.Button_community_facebook }) {
			// The Twitter button expects twiiter_url and any other button, here only Facebook,
			// expects facebook_url.
			String url = main.getString(button == R.id.Button_community_twitter ? R.string.twiiter_url : R.string.facebook_url);
			WebCommunityActivity web = open(main, button);
			WebView viewer = (WebView) web.findViewById(R.id.WebView_webviwer);
			assertEquals(url, shadowOf(viewer).getLastLoadedUrl());
			// assertSame requires the very Drawable object used as the button's background, not
			// just an equal image.
			assertSame(main.findViewById(button).getBackground(),
					((ImageView) web.findViewById(R.id.ImageView_community_webview_title)).getDrawable());

			web.findViewById(R.id.Button_community_webview_control_outprograme).performClick();
			// The open-in-browser button must start an ACTION_VIEW intent carrying the same URL
			// the button first loaded.
			Intent outside = shadowOf(web).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, outside.getAction());
			assertEquals(url, outside.getDataString());

			web.findViewById(R.id.Button_community_webview_home).performClick();
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void controlsFollowTheHistoryAndTheLoading() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebCommunityActivity web = open(main, R.id.Button_community_twitter);
		WebView viewer = (WebView) web.findViewById(R.id.WebView_webviwer);
		ShadowWebView shadow = shadowOf(viewer);
		WebViewClient client = shadow.getWebViewClient();
		View back = web.findViewById(R.id.Button_community_webview_control_back);
		View front = web.findViewById(R.id.Button_community_webview_control_front);
		View refresh = web.findViewById(R.id.Button_community_webview_control_refresh);
		View progress = web.findViewById(R.id.ProgressBar_community_webview_control_progress);

		String first = shadow.getLastLoadedUrl();
		// The first page is pushed to the shadow's history by hand before onPageStarted. With that
		// one entry there is nothing to go back or forward to, so both arrows stay disabled.
		shadow.pushEntryToHistory(first);
		client.onPageStarted(viewer, first, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		assertFalse(back.isEnabled());
		assertFalse(front.isEnabled());
		client.onPageFinished(viewer, first);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, refresh.getVisibility());

		String link = "http://twitter.example.com/llf2011/status/1";
		// A true result means the activity's client handles the link itself. The next assertion
		// checks that it loads the link in this same WebView.
		assertTrue(client.shouldOverrideUrlLoading(viewer, link));
		assertEquals(link, shadow.getLastLoadedUrl());
		// With two entries and the last one current, finishing the page must enable back and leave
		// forward disabled.
		shadow.pushEntryToHistory(link);
		client.onPageStarted(viewer, link, null);
		client.onPageFinished(viewer, link);
		assertTrue(back.isEnabled());
		assertFalse(front.isEnabled());

		// No page event follows these clicks. The button states must therefore change from the
		// click alone.
		back.performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(back.isEnabled());
		assertTrue(front.isEnabled());
		front.performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		assertTrue(back.isEnabled());
		assertFalse(front.isEnabled());

		refresh.performClick();
		assertEquals(1, shadow.getReloadInvocations());
	}
}
