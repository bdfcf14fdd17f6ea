/*
 * Tests the map screen: its start view, the pins drawn for three places, the title shown above a
 * tapped pin, the dialog the title opens, and the switch between map and satellite views. Each
 * test opens the screen and draws the map once into a bitmap so that pin colours can be read pixel
 * by pixel.
 */
package com.calvavia.llf2011.subview;

import static com.calvavia.llf2011.StartAndMenuTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvavia.llf2011.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPointActivityTest {
	/**
	 * Points in microdegrees, the unit GeoPoint takes; pins are found on screen by projecting
	 * these.
	 */
	static final GeoPoint[] PLACES = { new GeoPoint(37558500, 127000500), new GeoPoint(37573200, 126981900),
			new GeoPoint(37570705, 126995173) };

	MapPointActivity activity;
	MapView map;
	Bitmap drawn;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MapPointActivity.class).setup().get();
		map = (MapView) activity.findViewById(R.id.map);
		// NATIVE graphics mode makes the draw produce real pixels in this bitmap.
		drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(drawn));
	}

	Point pixels(int place) {
		// Converts a place to the map's screen pixels at the current zoom and centre; with null a
		// new Point is made.
		return map.getProjection().toPixels(PLACES[place], null);
	}

	/** A finger down and up a little above the place's point, on its pin. */
	void tapPin(int place) {
		Point p = pixels(place);
		long t = SystemClock.uptimeMillis();
		// 10 px above the point lands on the pin, which is drawn above its anchor.
		touch(map, MotionEvent.ACTION_DOWN, t, t, p.x, p.y - 10);
		touch(map, MotionEvent.ACTION_UP, t, t + 50, p.x, p.y - 10);
	}

	Button title() {
		// Once a pin is tapped, the title is the map's first child view.
		return (Button) map.getChildAt(0);
	}

	@Test
	public void pinsShowTheirTitleAndTheTitleOpensTheDialog() {
		// The map opens at zoom 13, centred on the third place.
		assertEquals(13, map.getZoomLevel());
		assertEquals(37570705, map.getMapCenter().getLatitudeE6());
		assertEquals(126995173, map.getMapCenter().getLongitudeE6());

		for (int place = 0; place < PLACES.length; place++) {
			Point p = pixels(place);
			// Each pin paints 0xFFD32F2F 10 px above its point, while 10 px below the first point
			// shows some other colour.
			assertEquals("pin of place " + place, 0xFFD32F2F, drawn.getPixel(p.x, p.y - 10));
		}
		assertNotEquals(0xFFD32F2F, drawn.getPixel(pixels(0).x, pixels(0).y + 10));

		tapPin(0);
		// The tap adds exactly one child view, the title.
		assertEquals(1, map.getChildCount());
		assertEquals("연등행렬 출발지", title().getText().toString());
		assertEquals(View.VISIBLE, title().getVisibility());

		tapPin(1);
		assertEquals("전통문화마당", title().getText().toString());
		MapView.LayoutParams params = (MapView.LayoutParams) title().getLayoutParams();
		// The title is laid out in the pin's column and more than 30 px above the pin's point.
		Point above = map.getProjection().toPixels(params.point, null);
		assertEquals(pixels(1).x, above.x);
		assertTrue("the title stands above the pin", above.y < pixels(1).y - 30);

		// Clicking the title opens a dialog with the place's name and details.
		title().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("전통문화마당", ((TextView) dialog.findViewById(R.id.TextView_map_dialog_title)).getText().toString());
		assertEquals("5월 8일 (일) 낮 12시 ~ 오후 6시", ((TextView) dialog.findViewById(R.id.TextView_map_dialog_sub1)).getText().toString());
		assertEquals("문의 : 봉축위원회", ((TextView) dialog.findViewById(R.id.TextView_map_dialog_sub4)).getText().toString());
		// The dialog's button closes it.
		dialog.findViewById(R.id.Button_map_dialog).performClick();
		assertFalse(dialog.isShowing());

		// Switching to satellite keeps zoom 13.
		activity.findViewById(R.id.Button_satelmap).performClick();
		assertTrue(map.isSatellite());
		assertEquals(13, map.getZoomLevel());
		activity.findViewById(R.id.Button_normalmap).performClick();
		assertFalse(map.isSatellite());
	}

	@Test
	public void aTapOnTheShownPinHidesItsTitleAndTheNextShowsIt() {
		// Tapping 2, then 1, then 1 again hides the title; a fourth tap on the same pin shows it
		// again.
		tapPin(2);
		tapPin(1);
		tapPin(1);
		assertEquals(View.INVISIBLE, title().getVisibility());
		tapPin(1);
		assertEquals(View.VISIBLE, title().getVisibility());

		Point p = pixels(2);
		long t = SystemClock.uptimeMillis();
		// 60 px to the left of and below the third pin is off every pin, so the title stays as it
		// was.
		touch(map, MotionEvent.ACTION_DOWN, t, t, p.x - 60, p.y + 60);
		touch(map, MotionEvent.ACTION_UP, t, t + 50, p.x - 60, p.y + 60);
		assertEquals("a tap beside every pin changes nothing", "전통문화마당", title().getText().toString());
	}

	@Test
	public void satelliteViewCapsTheZoomAt15() {
		// Zoom 17 is lowered to 15 when the satellite view is picked.
		map.getController().setZoom(17);
		activity.findViewById(R.id.Button_satelmap).performClick();
		assertEquals(15, map.getZoomLevel());
		assertTrue(map.isSatellite());
	}
}
