/*
 * Tests the rows of the basic list adapter, and the way finishApp closes a screen and, through its
 * result code, the menu that started it.
 */
package com.calvavia.llf2011.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavia.llf2011.MainActivity;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.subview.InformationActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BasicListAndClosingTest {

	@Test
	public void basicRowsShowTheirTextsColoursAndThumbnail() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<CustomBasicListItem> items = new ArrayList<CustomBasicListItem>();
		items.add(new CustomBasicListItem("연등행렬", "종로 일대", "http://www.llf.example.org/a", R.drawable.picture_thumnail_01));
		// An image id of 0 leaves this row's thumbnail with no drawable.
		items.add(new CustomBasicListItem("회향한마당", "행렬이 끝나는 곳", "http://www.llf.example.org/b", 0));
		// The last two arguments are colour resources for the top and the bottom text of every
		// row.
		CustomBasicListArrayAdapter adapter = new CustomBasicListArrayAdapter(context, R.layout.listitem_custom_basic,
				items, android.R.color.holo_red_dark, android.R.color.holo_blue_dark);
		ListView parent = new ListView(context);

		for (int i = 0; i < 2; i++) {
			View row = adapter.getView(i, null, parent);
			TextView top = (TextView) row.findViewById(R.id.TextView_Sub02_List_Item_Top);
			TextView bottom = (TextView) row.findViewById(R.id.TextView_Sub02_List_Item_Bottom);
			assertEquals(items.get(i).getTitle(), top.getText().toString());
			assertEquals(items.get(i).getSubtext(), bottom.getText().toString());
			assertEquals(context.getColor(android.R.color.holo_red_dark), top.getCurrentTextColor());
			assertEquals(context.getColor(android.R.color.holo_blue_dark), bottom.getCurrentTextColor());
			ImageView thumbnail = (ImageView) row.findViewById(R.id.ImageView_Sub02_thumnail);
			if (i == 0) {
				assertEquals(R.drawable.picture_thumnail_01, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
			} else {
				assertNull(thumbnail.getDrawable());
			}
		}
	}

	@Test
	public void finishAppClosesTheScreenAndEveryScreenUnderIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ImageButton_Information).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The result from finishApp can only reach the menu if InformationActivity was started for
		// a result with a request code of 0 or more.
		assertTrue("a negative request code brings no result back", started.requestCode >= 0);
		Intent intent = started.intent;

		InformationActivity info = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		info.finishApp();
		assertTrue(info.isFinishing());
		// finishApp finishes the screen with result code -2567.
		assertEquals(-2567, shadowOf(info).getResultCode());

		// Handing that result back to the menu makes the menu finish with the same code, so each
		// screen in the stack closes in turn.
		shadowOf(main).receiveResult(intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertTrue(main.isFinishing());
		assertEquals(-2567, shadowOf(main).getResultCode());
	}
}
