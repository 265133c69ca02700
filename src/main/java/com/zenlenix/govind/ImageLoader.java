/*
 * Shows a picture from a URL in an ImageView. It answers from an in-memory map when it can, and
 * otherwise fetches and decodes the picture on an AsyncTask. Each view is tagged with the URL it
 * last asked for. The task puts its result into the view only while that tag still matches, so a
 * view reused for another URL keeps the newer picture.
 */
package com.zenlenix.govind;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Loads pictures off the UI thread and keeps them for the next time they are shown
public class ImageLoader {

	/**
	 * Keyed by URL. Entries leave only through clearCache. A failed load is never stored, so the
	 * next DisplayImage for that URL fetches it again.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Blanks the view so a reused row shows nothing until its own picture arrives. Each
			// miss starts a separate task, even for a URL already being loaded.
			imageView.setImageDrawable(null);
			new LoadImage(url, imageView).execute();
		}
	}

	public void clearCache() {
		cache.clear();
	}

	private class LoadImage extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		LoadImage(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream in = new URL(url).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Log.e("ImageLoader", "Could not load " + url, e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			cache.put(url, bitmap);
			// a recycled row may show another picture by now
			if (url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
