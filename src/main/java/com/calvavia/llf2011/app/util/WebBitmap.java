package com.calvavia.llf2011.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvavia.llf2011.data.PictureGridImageAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 네트워크로부터 이미지를 다운로드하고 불러오기 위한 클래스이다. subthread를 이용해 스레드로 작동한다.
 * 
 */
public class WebBitmap {
	/**
	 * These bitmaps are static, so every WebBitmap instance shares them and recycling in one
	 * instance frees the bitmap another may still show.
	 */
	static Bitmap bm;
	static Bitmap bm_single;
	ImageView viewer;

	ArrayList<String> addresses = null;
	ArrayList<Bitmap> images = null;

	String address_single = null;

	Handler mHandler = null;
	Thread thread = null;
	Thread thread_single = null;
	GridView grid;
	
	// 단일 이미지 처리 쓰레드, URL로 부터 이미지를 받아오고 지정해놓은 수신자에 쏴준다.
	private Runnable roadWebBitmapSingleThread = new Runnable() {
		public void run() {
			try {
				URL url = new URL(address_single);
				// Get img Url
				HttpGet httpRequest = new HttpGet(url.toURI());
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient
						.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
						entity);
				InputStream is = bufHttpEntity.getContent();
				final Bitmap bitmap = BitmapFactory.decodeStream(is);

				// Thread.interrupted() clears the interrupt flag. If the thread was interrupted,
				// the image is downloaded but never shown, and the stream is still closed.
				if (!Thread.interrupted()) {

					// ImageView must be touched on the UI thread, so the update is posted through
					// the Handler made by the caller's thread. The bitmap shown before is recycled
					// only once the view has this one.
					mHandler.post(new Runnable() {
						public void run() {
							viewer.setImageBitmap(bitmap);
							if (bm_single != null) {
								bm_single.recycle();
							}
							bm_single = bitmap;
						}
					});
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 배열 형태의 이미지 처리 쓰레드, URL로 부터 이미지를 받아오고 지정 해놓은 배열에 설정해준다.
	private Runnable roadWebBitmapThread = new Runnable() {
		public void run() {
			// The lists and index are this load's own, so a later load that replaces the fields
			// leaves them alone.
			ArrayList<String> addresses = WebBitmap.this.addresses;
			ArrayList<Bitmap> images = WebBitmap.this.images;
			try {
				// Any exception, including a failed download, ends the whole loop, so the images
				// after the failure are left as they were.
				int i = 0;
				while (i < addresses.size()) {
					URL url = new URL(addresses.get(i));

					// Get img Url
					HttpGet httpRequest = new HttpGet(url.toURI());
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse response = httpclient
							.execute(httpRequest);
					HttpEntity entity = response.getEntity();
					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
							entity);
					InputStream is = bufHttpEntity.getContent();
					bm = BitmapFactory.decodeStream(is);

					// images.set needs index i to already exist, so the images list must be at
					// least as long as addresses. The (String, Bitmap) overload adds one
					// placeholder for this reason.
					images.set(i, bm);

					mHandler.post(new Runnable() {
						public void run() {
							((PictureGridImageAdapter) grid.getAdapter())
									.notifyDataSetChanged();
						}
					});

					is.close();
					// Interruption is only checked after an image is stored, so stopLoading lets
					// the current download finish first.
					if (Thread.interrupted()) {
						break;
					}

					i++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public WebBitmap() {

	}
	
	public WebBitmap(GridView _grid){
		grid=_grid;
		
	}

	/**
	 * The Handler is created on the first call, so this must first be called from a thread with a
	 * Looper, usually the UI thread.
	 */
	public void getBitmap(String _address, ImageView _viewer) {
		address_single = _address;
		viewer = _viewer;
		if (mHandler == null) {
			mHandler = new Handler();
		}
		roadWebBitmapSingle();
	}

	private void roadWebBitmapSingle() {
		// Each call starts a new thread; an earlier single-load thread is not stopped and may
		// still post its bitmap afterwards.
		thread_single = new Thread(null, roadWebBitmapSingleThread,
				"single_loading");
		thread_single.start();
	}

	public void getBitmap(String _address, Bitmap _images) {
		init();

		addresses.add(_address);
		images.add(_images);

		roadWebBitmap();

	}

	public void getBitmap(ArrayList<String> _addresses,
			ArrayList<Bitmap> _images) {
		init();

		// The caller's lists are used directly, not copied. The grid adapter is expected to read
		// the same images list that notifyDataSetChanged refreshes.
		addresses = _addresses;
		images = _images;

		roadWebBitmap();
	}

	public void stopLoading() {
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void stopLoadingSingle() {
		if (thread_single != null) {
			thread_single.interrupt();
		}
	}

	public void recycleBitmaps() {
		if (bm != null) {
			bm.recycle();
		}

		if (bm_single != null) {
			bm_single.recycle();
		}

		// Only the last bitmap stored in each static field is recycled; earlier ones kept in the
		// images list are not.
		System.gc();
	}

	/**
	 * New lists each time, so lists passed in earlier and a load still running keep theirs.
	 */
	private void init() {
		addresses = new ArrayList<String>();
		images = new ArrayList<Bitmap>();
		if (mHandler == null) {
			mHandler = new Handler();
		}
	}

	private void roadWebBitmap() {

		thread = new Thread(null, roadWebBitmapThread, "array_loading");
		thread.start();

	}
}
