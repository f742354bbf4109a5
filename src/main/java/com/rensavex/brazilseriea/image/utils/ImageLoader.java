/*
 * Loads images from urls into ImageViews. displayImage tags the view with the url and answers from
 * the static memory cache when it can. Otherwise it clears the view and queues a download on a
 * shared pool of three threads. The downloaded bitmap is cached, then posted to the main thread,
 * where a tag check decides whether the view still wants it.
 */
package com.rensavex.brazilseriea.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows web images in ImageViews: downloads off the main thread, keeps the bitmaps in a memory
 * cache shared by all loaders, and sets each one only if its view still waits for that url.
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";
	/**
	 * The budget is one eighth of the maximum heap, counted in bytes through sizeOf; e.g. a 256 MB
	 * maximum heap gives 32 MB. The cache is static, so every loader shares it.
	 */
	private static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// A bitmap's size in bytes; e.g. a 100x100 ARGB_8888 bitmap has 400 row bytes * 100
			// rows = 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	private static ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void displayImage(final String url, final ImageView imageView) {
		// The tag is set before anything else, so a download still pending for this view under an
		// older url sees a different tag and is dropped.
		imageView.setTag(url);
		Bitmap cached = mMemoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clearing the view stops a recycled view from showing its previous picture while the new
		// one loads.
		imageView.setImageDrawable(null);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed or undecodable download caches nothing and leaves the view empty.
				if (bitmap == null) {
					return;
				}
				mMemoryCache.put(url, bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may show another url by now.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			// decodeStream returns null for data it cannot decode, and that null flows back to the
			// caller.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (IOException e) {
			Log.e(TAG, "Can not load " + url + ": " + e);
			return null;
		}
	}
}
