/*
 * Tests the festival information screen and the contact screen: which images they show, which
 * intents their buttons start, and that their home buttons finish them.
 */
package com.calvavia.llf2011.subview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Test
	public void festivalInfoShowsTheImageUnderItsTitle() {
		// Cleared first because the field is static and the screen reads it.
		InternalValues.title_image = null;
		FestivalInfoActivity info = Robolectric.buildActivity(FestivalInfoActivity.class).setup().get();

		ImageView image = (ImageView) info.findViewById(R.id.ImageView_info_information);
		BitmapDrawable shown = (BitmapDrawable) image.getDrawable();
		// The information image is recognised by its 640 px height.
		assertEquals(640, shown.getBitmap().getHeight());
		ImageView title = (ImageView) info.findViewById(R.id.ImageView_info_information_title);
		assertEquals(R.drawable.button2_info_n, shadowOf(title.getDrawable()).getCreatedFromResId());
		assertNotNull(((ImageView) info.findViewById(R.id.ImageView_info_information_background)).getDrawable());

		info.findViewById(R.id.Button_info_information_home).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void contactButtonsStartTheirIntents() {
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();

		// Each button starts one intent, read back in turn from the shadow's queue of started
		// activities.
		info.findViewById(R.id.Button_main_homepage).performClick();
		Intent i = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(info.getString(R.string.homepage_address), i.getDataString());

		info.findViewById(R.id.Button_main_phone).performClick();
		i = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:" + info.getString(R.string.phone_number), i.getDataString());

		info.findViewById(R.id.Button_main_email).performClick();
		// The mail is sent through a wrapper whose EXTRA_INTENT holds the ACTION_SEND intent with
		// the address, subject and text.
		Intent mail = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { info.getString(R.string.email_address) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("연등행사에 대하여 문의가 있습니다.", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("android app : 2011 연등축제", mail.getStringExtra(Intent.EXTRA_TEXT));

		info.findViewById(R.id.Button_calvavia_homepage).performClick();
		i = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(info.getString(R.string.homepage_calvavia_url), i.getDataString());

		info.findViewById(R.id.Button_calvavia_email).performClick();
		i = shadowOf(info).getNextStartedActivity();
		// This button's mail goes through a chooser, with the ACTION_SEND intent in its
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "studio-k@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("2011 연등축제 앱에 대해 문의 합니다.", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		info.findViewById(R.id.Button_calvavia_twitter).performClick();
		i = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(info.getString(R.string.twitter_calvavia_url), i.getDataString());

		// The home button closes the contact screen.
		info.findViewById(R.id.Button_Information_home).performClick();
		assertTrue(info.isFinishing());
	}
}
