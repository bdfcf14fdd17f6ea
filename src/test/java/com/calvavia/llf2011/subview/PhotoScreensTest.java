/*
 * Tests the album list, the picture grid, WebBitmap downloads and the picture viewer against a
 * local HTTP server that answers every path with the same small PNG. The server records each
 * requested path in order, and paths under /slow/ wait on a latch so one download can be held
 * while others run. waitFor polls up to 500 times, sleeping 20 ms and then running the main looper
 * so results posted to it can reach the views.
 */
package com.calvavia.llf2011.subview;

import static com.calvavia.llf2011.StartAndMenuTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvavia.llf2011.InternalValues;
import com.calvavia.llf2011.R;
import com.calvavia.llf2011.app.util.WebBitmap;
import com.calvavia.llf2011.data.PictureListArrayAdapter;
import com.calvavia.llf2011.data.PictureListItem;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {
	/** A 24 x 36 PNG, unlike the 64 x 64 loading image. */
	static final String PHOTO = "src/main/res/drawable/marker.png";

	HttpServer server;
	/**
	 * A CopyOnWriteArrayList, because the server's pool threads add to it while the test thread
	 * reads it.
	 */
	List<String> requested = new CopyOnWriteArrayList<String>();

	/** Holds back the answers to paths under /slow/ until it is counted down. */
	CountDownLatch release = new CountDownLatch(1);

	@Before
	public void serve() throws Exception {
		// Read once; every response carries these bytes.
		final byte[] png = Files.readAllBytes(Paths.get(PHOTO));
		// Port 0 lets the system pick a free port, which local reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			try {
				if (exchange.getRequestURI().getPath().startsWith("/slow/")) {
					// Blocks this request's thread until release is counted down; the cached pool
					// keeps answering other requests meanwhile.
					release.await();
				}
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@After
	public void stop() {
		// Frees any handler still blocked on the latch before the server stops.
		release.countDown();
		server.stop(0);
	}

	String local(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s, before the final assert fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs work posted to the main thread, so views can change between checks.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static Bitmap shown(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	@Test
	public void albumListOpensTheGridOfItsAlbum() {
		// Cleared first because the field is static and the screens read it.
		InternalValues.title_image = null;
		DataPictureActivity albums = Robolectric.buildActivity(DataPictureActivity.class).setup().get();
		ListView list = (ListView) albums.findViewById(R.id.ListView_data_picture);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("전통문화마당", ((TextView) row.findViewById(R.id.TextView_Picture_title)).getText().toString());
		assertEquals("2010년 5월 전통문화마당 사진", ((TextView) row.findViewById(R.id.TextView_Picture_subtitle)).getText().toString());
		assertEquals(R.drawable.picture_thumnail_02,
				shadowOf(((ImageView) row.findViewById(R.id.ImageView_Picture_thumnail)).getDrawable()).getCreatedFromResId());

		// Clicking album 1 stores its address-list resource in InternalValues before the grid
		// starts.
		shadowOf(list).performItemClick(1);
		assertEquals(R.xml.data_data_picture_addresslist_02, InternalValues.picture_address_list_resource_id);
		Intent intent = shadowOf(albums).getNextStartedActivity();
		assertEquals(DataPictureGridActivity.class.getName(), intent.getComponent().getClassName());

		DataPictureGridActivity grid = Robolectric.buildActivity(DataPictureGridActivity.class, intent).setup().get();
		// The grid reads that list into picture_addresses, one address per cell.
		assertEquals(Arrays.asList("http://photo.example.org/llf2010/album02/s144/photo_1.jpg",
				"http://photo.example.org/llf2010/album02/s144/photo_2.jpg",
				"http://photo.example.org/llf2010/album02/s144/photo_3.jpg"), InternalValues.picture_addresses);
		GridView cells = (GridView) grid.findViewById(R.id.GridView_data_picture_grid);
		assertEquals(3, cells.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Each cell first shows the 64 x 64 loading image.
			assertEquals(64, shown(cells.getAdapter().getView(i, null, cells)).getWidth());
		}

		// Clicking cell 2 stores that position for the viewer to open at.
		shadowOf(cells).performItemClick(2);
		assertEquals(2, InternalValues.picture_grid_choice_position);
		assertEquals(DataPictureViewerActivity.class.getName(),
				shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReopenedAlbumListAndEachPictureListKeepTheirOwnItems() {
		// A first album list runs its whole life before a second opens; the second list's adapter
		// must hold the second screen as its context.
		Robolectric.buildActivity(DataPictureActivity.class).setup().pause().stop().destroy();
		DataPictureActivity albums = Robolectric.buildActivity(DataPictureActivity.class).setup().get();
		ListView list = (ListView) albums.findViewById(R.id.ListView_data_picture);
		assertSame(albums, ((ArrayAdapter<?>) list.getAdapter()).getContext());

		// A second adapter built after this one must not change this one's rows: row 0 of earlier
		// still shows its own thumbnail.
		PictureListArrayAdapter earlier = new PictureListArrayAdapter(albums, R.layout.listitem_picture, new ArrayList<PictureListItem>(
				Arrays.asList(new PictureListItem("연등행렬", "", "", 0, R.drawable.picture_thumnail_01))));
		new PictureListArrayAdapter(albums, R.layout.listitem_picture, new ArrayList<PictureListItem>(
				Arrays.asList(new PictureListItem("전통문화마당", "", "", 0, R.drawable.picture_thumnail_02))));
		View row = earlier.getView(0, null, list);
		assertEquals(R.drawable.picture_thumnail_01,
				shadowOf(((ImageView) row.findViewById(R.id.ImageView_Picture_thumnail)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void downloadsReplaceTheirCellsAndAFailedOneStopsTheRest() throws Exception {
		// Set directly because the album list is not opened here.
		InternalValues.picture_address_list_resource_id = R.xml.data_data_picture_addresslist_01;
		DataPictureGridActivity grid = Robolectric.buildActivity(DataPictureGridActivity.class).setup().get();
		final GridView cells = (GridView) grid.findViewById(R.id.GridView_data_picture_grid);
		// Cell 0 starts with the loading bitmap, kept to compare cells against later.
		final Bitmap loading = grid.images.get(0);

		// Nothing listens on port 1, so the second download is expected to fail.
		ArrayList<String> addresses = new ArrayList<String>(Arrays.asList(
				local("/s144/photo_1.png"), "http://127.0.0.1:1/s144/photo_2.png", local("/s144/photo_3.png")));
		new WebBitmap(cells).getBitmap(addresses, grid.images);
		// Waits until cell 0 shows the 24 px wide photo in place of the loading image.
		waitFor(() -> ((ImageView) cells.getChildAt(0)).getDrawable() != null && shown(cells.getChildAt(0)).getWidth() == 24);

		// The extra 200 ms gives any later download time to start; only the first path reached the
		// server and cells 1 and 2 still hold the loading bitmap, so the failure on photo 2
		// stopped photo 3 from being fetched.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("/s144/photo_1.png"), requested);
		assertSame(loading, shown(cells.getAdapter().getView(1, null, cells)));
		assertSame(loading, shown(cells.getAdapter().getView(2, null, cells)));
	}

	@Test
	public void aSecondListLoadLeavesTheFirstLoadsListsAndBothFinish() throws Exception {
		InternalValues.picture_address_list_resource_id = R.xml.data_data_picture_addresslist_01;
		DataPictureGridActivity grid = Robolectric.buildActivity(DataPictureGridActivity.class).setup().get();
		final Bitmap loading = grid.images.get(0);
		// The first list's first photo is held back by the /slow/ path.
		final ArrayList<String> first = new ArrayList<String>(Arrays.asList(local("/slow/photo_1.png"), local("/s144/photo_2.png")));
		final ArrayList<Bitmap> firstImages = new ArrayList<Bitmap>(Arrays.asList(loading, loading));
		final ArrayList<Bitmap> secondImages = new ArrayList<Bitmap>(Arrays.asList(loading));
		WebBitmap web = new WebBitmap((GridView) grid.findViewById(R.id.GridView_data_picture_grid));

		web.getBitmap(first, firstImages);
		// Waits until the held request has reached the server before the second load starts.
		waitFor(() -> requested.contains("/slow/photo_1.png"));
		// The second load, on the same WebBitmap, finishes while the first is still held.
		web.getBitmap(new ArrayList<String>(Arrays.asList(local("/s144/photo_3.png"))), secondImages);
		waitFor(() -> secondImages.get(0) != loading);
		release.countDown();
		// Once released, the first load finishes too, so the second load did not end or replace
		// it.
		waitFor(() -> firstImages.get(1) != loading);
		// The first load's address list still holds both addresses.
		assertEquals(2, first.size());
		// 24 px is the width of the served PNG.
		assertEquals(24, firstImages.get(0).getWidth());
		assertEquals(24, secondImages.get(0).getWidth());
	}

	@Test
	public void aNewPhotoLeavesTheShownOneDrawableUntilItArrives() throws Exception {
		final ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		// The no-argument WebBitmap loads into a single ImageView.
		WebBitmap web = new WebBitmap();
		web.getBitmap(local("/s640/photo_1.png"), image);
		waitFor(() -> image.getDrawable() != null);
		final Bitmap first = shown(image);

		web.getBitmap(local("/s640/photo_2.png"), image);
		// Starting the next download leaves the shown bitmap unrecycled, so the view keeps
		// something drawable until the new photo arrives.
		assertFalse(first.isRecycled());
		waitFor(() -> shown(image) != first);
		assertFalse(shown(image).isRecycled());
	}

	@Test
	public void viewerShowsTheLargePhotoAndStepsToTheEnds() throws Exception {
		// The addresses use /s144/ paths; the server log below shows the viewer asking for the
		// /s640/ path of the same photo.
		InternalValues.picture_addresses = new ArrayList<String>(Arrays.asList(
				local("/s144/photo_1.png"), local("/s144/photo_2.png"), local("/s144/photo_3.png")));
		// Position 1 opens the second photo, shown as "2/3".
		InternalValues.picture_grid_choice_position = 1;
		DataPictureViewerActivity viewer = Robolectric.buildActivity(DataPictureViewerActivity.class).setup().get();
		final ImageView image = (ImageView) viewer.findViewById(R.id.ImageView_viewer);
		TextView counter = (TextView) viewer.findViewById(R.id.TextView_counter);
		View next = viewer.findViewById(R.id.ImageButton_next);
		View previous = viewer.findViewById(R.id.ImageButton_forward);

		assertEquals("2/3", counter.getText().toString());
		waitFor(() -> shown(image).getWidth() == 24);
		// Only the /s640/ version of photo 2 was requested.
		assertEquals(Arrays.asList("/s640/photo_2.png"), requested);

		// Two clicks on next stop at 3/3, so the second click does not pass the last photo.
		for (int i = 0; i < 2; i++) {
			next.performClick();
			// The 1 s idle lets the change of photo finish before the counter is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("3/3", counter.getText().toString());
		waitFor(() -> requested.contains("/s640/photo_3.png"));

		// Left-to-right swipes step back: 3 to 2, then 2 to 1.
		swipe(image, 100, 200, 300, 210);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2/3", counter.getText().toString());
		swipe(image, 100, 200, 300, 210);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1/3", counter.getText().toString());
		// ImageButton_forward steps back too and stays at 1/3 on the first photo.
		previous.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1/3", counter.getText().toString());
		// A right-to-left swipe steps forward, from 1/3 to 2/3.
		swipe(image, 300, 200, 100, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2/3", counter.getText().toString());
	}
}
