/*
 * Tests the movie list screen: its rows, the intent a row starts, and the data-charge warning,
 * which appears only when MobileNetworkChecker reports a connected mobile network. The network
 * helper sets the active network on the shadow ConnectivityManager, which is what checkNetwork
 * reads.
 */
package com.calvavia.llf2011.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.util.MobileNetworkChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DataMovieActivityTest {

	/** Makes the phone's active network the given type, connected or not. */
	static void network(int type, boolean connected) {
		// A disconnected network makes checkNetwork return -1, whatever the type.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheMoviesAndARowOpensItsMovie() {
		// A connected mobile network makes the screen show the data-charge warning as it starts.
		network(ConnectivityManager.TYPE_MOBILE, true);
		DataMovieActivity activity = Robolectric.buildActivity(DataMovieActivity.class).setup().get();

		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals(activity.getString(R.string.network_data_warning), shadowOf(warning).getMessage().toString());

		ListView list = (ListView) activity.findViewById(R.id.ListView_data_move);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second movie; passing no view to reuse makes getView build a new row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("전통등 만들기", text(row, R.id.TextView_Movie_title));
		assertEquals("전통문화마당의 등 만들기 체험", text(row, R.id.TextView_Movie_subtitle));
		assertEquals("02:10", text(row, R.id.TextView_Movie_timemark));
		ImageView thumbnail = (ImageView) row.findViewById(R.id.ImageView_Moive_thumnail);
		assertEquals(R.drawable.movie_thumnail_02, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		assertEquals("2010 연등행렬", text(list.getAdapter().getView(0, null, list), R.id.TextView_Movie_title));

		// A row click starts an ACTION_VIEW intent for that movie's address.
		shadowOf(list).performItemClick(1);
		Intent movie = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, movie.getAction());
		assertEquals("http://movie.example.org/llf2010/making.mp4", movie.getDataString());
	}

	@Test
	public void onlyAConnectedMobileNetworkWarnsOfCharges() {
		Context context = RuntimeEnvironment.getApplication();
		network(ConnectivityManager.TYPE_MOBILE, true);
		// TYPE_MOBILE is 0, so a connected mobile network returns 0.
		assertEquals(0, MobileNetworkChecker.checkNetwork(context));
		network(ConnectivityManager.TYPE_MOBILE, false);
		assertEquals(-1, MobileNetworkChecker.checkNetwork(context));
		network(ConnectivityManager.TYPE_WIFI, true);
		assertEquals(ConnectivityManager.TYPE_WIFI, MobileNetworkChecker.checkNetwork(context));

		// On a connected Wi-Fi network the screen opens without any dialog.
		Robolectric.buildActivity(DataMovieActivity.class).setup();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aReopenedMovieListIsBuiltForItsOwnScreen() {
		// A first screen runs its whole life and is destroyed before a second opens; the second
		// list's adapter must hold the second screen as its context.
		Robolectric.buildActivity(DataMovieActivity.class).setup().pause().stop().destroy();
		DataMovieActivity activity = Robolectric.buildActivity(DataMovieActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.ListView_data_move);
		assertSame(activity, ((ArrayAdapter<?>) list.getAdapter()).getContext());
	}
}
