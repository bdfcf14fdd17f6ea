/*
 * Robolectric tests of the launch screen and the main menu: the start delay, the top buttons and
 * flings that move the ViewFlipper one page at a time, the branches of the D-day page and the day
 * count. The touch and swipe helpers build MotionEvents by hand, and other test classes use them
 * through static imports. Waits on the main looper advance its clock with idleFor rather than
 * sleeping, so delayed posts and animations run at once.
 */
package com.calvavia.llf2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calvavia.llf2011.app.util.Dday;
import com.calvavia.llf2011.subwidget.DDayWidget;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

	/**
	 * Sends one event straight to dispatchTouchEvent, so the view's gesture handling sees it as a
	 * real touch; every event of one gesture must carry the same downTime, and the event is
	 * recycled because MotionEvent.obtain takes it from a pool.
	 */
	public static void touch(View view, int action, long downTime, long time, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger from (x1, y1) to (x2, y2) in 50 ms, well past the fling speed. */
	public static void swipe(View view, float x1, float y1, float x2, float y2) {
		// All three events share t as their down time; for 400 to 100 px the finger covers 300 px
		// in 0.05 s, a speed of 6000 px/s.
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, t, t, x1, y1);
		touch(view, MotionEvent.ACTION_MOVE, t, t + 25, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(view, MotionEvent.ACTION_UP, t, t + 50, x2, y2);
	}

	static MainActivity startMenu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the index of the one disabled top button, or -1 if none is disabled; the assert
	 * inside fails as soon as a second disabled button turns up, so each check also proves that
	 * only the shown page's button is off.
	 */
	static int disabledButton(MainActivity main) {
		int disabled = -1;
		for (int i = 0; i < main.button_array.size(); i++) {
			if (!main.button_array.get(i).isEnabled()) {
				assertEquals("only one top button is disabled", -1, disabled);
				disabled = i;
			}
		}
		return disabled;
	}

	@Test
	public void launcherSetsUpAndOpensTheMenuAfterThreeSeconds() {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity start = controller.get();

		assertNotNull(InternalValues.preferences);
		assertEquals(Build.VERSION.SDK_INT, InternalValues.phoneVersion);
		// setContentsScale writes through the preferences that onCreate stored, under the key
		// "contnets_scale".
		InternalValues.setContentsScale(140);
		assertEquals(140, start.getSharedPreferences(InternalValues.favorite_pref_name, 0).getInt("contnets_scale", 0));

		// At 2.9 s the delayed post has not run and the screen is still open; 200 ms more passes
		// the 3 s mark, so MainActivity is started and this screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(start.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void topButtonsPickPagesAndFlingsMoveOnePage() {
		MainActivity main = startMenu();
		assertEquals(0, main.mFlipper.getDisplayedChild());
		assertEquals(0, disabledButton(main));

		// Walking from the last page down to the first checks that each button shows its own page
		// and moves the disabled mark with it.
		for (int page = 5; page >= 0; page--) {
			main.button_array.get(page).performClick();
			assertEquals(page, main.mFlipper.getDisplayedChild());
			assertEquals(page, disabledButton(main));
		}
		main.ImageButton_menu_data.performClick();
		assertEquals(R.id.Button_data_movie, main.mFlipper.getCurrentView().findViewById(R.id.Button_data_movie).getId());

		// A right-to-left fling goes forward, from page 4 to 5; the 20 px drift in y stays inside
		// the slant limit.
		swipe(main.mFlipper, 400, 300, 100, 320);
		assertEquals(5, main.mFlipper.getDisplayedChild());
		assertEquals(5, disabledButton(main));
		// A left-to-right fling goes back, from 5 to 4.
		swipe(main.mFlipper, 100, 300, 400, 300);
		assertEquals(4, main.mFlipper.getDisplayedChild());
		assertEquals(4, disabledButton(main));

		// Each tick has a half chance of moving a button, so all 30 ticks missing has odds of 1 in
		// 2^30.
		for (int i = 0; i < 30; i++) {
			main.randomImageButtonMove();
		}
		// Runs the work that the ticks posted, so a started animation is attached before the
		// buttons are read.
		shadowOf(Looper.getMainLooper()).idle();
		boolean wobbled = false;
		for (ImageButton button : main.button_array) {
			wobbled |= button.getAnimation() == main.ani;
		}
		assertTrue("one of 30 ticks, each a half chance, moves a button", wobbled);

		main.ImageButton_Information.performClick();
		assertEquals("com.calvavia.llf2011.subview.InformationActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flingsShorterOrSlantedThanTheLimitsStay() {
		MainActivity main = startMenu();
		// The information button shows page 2, the start point for the fling limits below.
		main.ImageButton_menu_information.performClick();

		swipe(main.mFlipper, 300, 300, 190, 300);   // 110 px, under the 120 px minimum
		swipe(main.mFlipper, 400, 100, 100, 400);   // 300 px off the horizontal path
		assertEquals(2, main.mFlipper.getDisplayedChild());

		// 130 px clears the 120 px minimum, so this fling moves on to page 3.
		swipe(main.mFlipper, 300, 300, 170, 300);   // 130 px
		assertEquals(3, main.mFlipper.getDisplayedChild());

		main.ImageButton_menu_community.performClick();
		swipe(main.mFlipper, 400, 300, 100, 300);   // past the last page: back to the first
		assertEquals(0, main.mFlipper.getDisplayedChild());
		assertEquals(0, disabledButton(main));
	}

	@Test
	public void ddayPageLongAfterTheFestivalShows2012AndFlipsOnTap() {
		MainActivity main = startMenu();
		ImageView background = (ImageView) main.findViewById(R.id.ImageView_dday_background);
		assertEquals(View.GONE, main.dday_widget.getVisibility());
		assertEquals(R.drawable.dday_background_2012, shadowOf(background.getDrawable()).getCreatedFromResId());

		long t = SystemClock.uptimeMillis();
		// A tap with no movement flips the D-day page; the 2 s idle lets the flip animation and
		// the swap of the two faces finish before visibility is read.
		touch(main.mFlipper, MotionEvent.ACTION_DOWN, t, t, 200, 200);
		touch(main.mFlipper, MotionEvent.ACTION_UP, t, t + 50, 200, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, main.dday_view1.getVisibility());
		assertEquals(View.VISIBLE, main.dday_view2.getVisibility());

		// A second tap flips back, so the two faces trade places on each tap.
		t = SystemClock.uptimeMillis();
		touch(main.mFlipper, MotionEvent.ACTION_DOWN, t, t, 200, 200);
		touch(main.mFlipper, MotionEvent.ACTION_UP, t, t + 50, 200, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, main.dday_view1.getVisibility());
		assertEquals(View.GONE, main.dday_view2.getVisibility());
	}

	/** A widget whose countdown the test sets, standing where the layout's one stood. */
	static DDayWidget widgetWithDays(MainActivity main, final int days) {
		// Overriding getRemainingDays lets startDdayTimer be driven with any count, whatever
		// today's date is.
		return new DDayWidget(main) {
			@Override
			public int getRemainingDays() {
				return days;
			}
		};
	}

	@Test
	public void ddayBranches() {
		MainActivity main = startMenu();
		ImageView background = (ImageView) main.findViewById(R.id.ImageView_dday_background);

		// Counts 0 and -2 both keep the 2011 background with the widget hidden; -3 is the first
		// count that switches to 2012.
		for (int days : new int[] { 0, -2 }) {
			main.dday_widget = widgetWithDays(main, days);
			main.startDdayTimer();
			assertEquals(View.GONE, main.dday_widget.getVisibility());
			assertEquals(R.drawable.dday_background_2011, shadowOf(background.getDrawable()).getCreatedFromResId());
		}

		main.dday_widget = widgetWithDays(main, -3);
		main.startDdayTimer();
		assertEquals(R.drawable.dday_background_2012, shadowOf(background.getDrawable()).getCreatedFromResId());

		// A positive count shows the widget and starts dday_timer, which stopTimer then ends so it
		// does not keep running after the test.
		main.dday_widget = widgetWithDays(main, 1);
		main.startDdayTimer();
		assertEquals(View.VISIBLE, main.dday_widget.getVisibility());
		assertNotNull("a countdown that runs is refreshed by its timer", main.dday_timer);
		main.stopTimer();
	}

	@Test
	public void countdownCountsWholeDaysFromTodayToTheFestivalOf6May2011() {
		// The target is ten calendar days ahead, set to noon, and must count as 10 whole days.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 10);
		day.set(Calendar.HOUR_OF_DAY, 12);
		assertEquals(10, new Dday().getRemainingDaysFromToday(day.getTime()));
		assertEquals(new GregorianCalendar(2011, Calendar.MAY, 6).getTime(), InternalValues.fastival_day);
	}
}
