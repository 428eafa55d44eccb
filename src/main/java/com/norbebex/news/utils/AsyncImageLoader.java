/*
 * Loads images for ImageViews off the UI thread, with a memory cache and a file cache in front of
 * the download. displayImage shows a cached bitmap at once, or sets a placeholder and pushes a
 * request onto a shared stack, and records in imvmap which URL each view wants. A single
 * PhotosLoader thread pops requests newest first, gets the bitmap, caches it, and posts it to the
 * view only if the view still wants that URL. The stack is guarded by synchronizing on it, and the
 * loader waits on it while it is empty.
 */
package com.norbebex.news.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.norbebex.news.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncImageLoader {
	private final String TAG = "AsyncImageLoader";
	/**
	 * Created eagerly. The private constructor also builds the queue and the loader thread, which
	 * is not started yet.
	 */
	static AsyncImageLoader ail = new AsyncImageLoader();

	/**
	 * Holds the latest URL requested for each view, so a view later given another URL, or cleared,
	 * keeps its newer content.
	 */
	private Map<ImageView, String> imvmap = new ConcurrentHashMap<ImageView, String>();
	/**
	 * Static, and replaced by each getInstance call. The loader thread passes it to getBitmap to
	 * locate the image cache directory.
	 */
	private static Context mContext;
	final int empty_png = R.drawable.empty_icon;
	/**
	 * Shared by all requests and overwritten by each displayImage call. When a load yields no
	 * bitmap, BitmapDisplayer reads it to choose the fallback drawable.
	 */
	static boolean backgound_pic = true;

	private AsyncImageLoader() {
		photosQueue = new PhotosQueue();
		photoLoaderThread = new PhotosLoader();
	}

	public static AsyncImageLoader getInstance(Context context) {
		mContext = context;
		if (ail == null) {
			ail = new AsyncImageLoader();
		}
		return ail;
	}

	public void displayImage(String url, ImageView imageView, int emptypng,
			boolean state) {
		Log.d(TAG, "displayImage url = " + url);
		// An empty string and the literal "null" count as no image. Only the placeholder is set,
		// nothing is queued, and the view's map entry is removed, so a pending load is not shown.
		if (!"".equals(url) && !"null".equals(url)) {
			imvmap.put(imageView, url);
			Bitmap bitmap = CacheUtil.getImageFromCache(url);

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(emptypng);
				queuePhoto(url, imageView, state);
			}
		} else {
			imvmap.remove(imageView);
			imageView.setImageResource(emptypng);

		}

		if (R.drawable.empty_icon == emptypng)
			backgound_pic = true;
		else
			backgound_pic = false;

	}

	private void queuePhoto(String url, ImageView imageView, boolean state) {

		PhotoToLoad p = new PhotoToLoad(url, imageView, state);
		// Older requests for this view are removed before the push, so each view has at most one
		// pending request. notifyAll wakes the loader if it waits on the empty stack.
		synchronized (photosQueue.photosToLoad) {
			photosQueue.Clean(imageView);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}

		if (photoLoaderThread.getState() == Thread.State.NEW) {
			photoLoaderThread.start();
		}
	}

	/**
	 * With tag true, a thumbnail stored under url plus ".82x82" is decoded downsampled; otherwise
	 * the full file is decoded. Both results get corner radius 10. Returns null when checkImage
	 * rejects the url.
	 */
	public Bitmap getBitmap(Context context, String url, boolean tag) {
		Bitmap bitmap = null;
		LogUtil.i(TAG, "getBitmap");
		if (ImageUtils.checkImage(url)) {
			// 缩放的副本另存一个文件名，原图留给详情和全屏
			String path = CacheUtil.getImgCathe(context) + url + (tag ? ".82x82" : "");
			LogUtil.i(TAG, "path-->" + path);
			File f = new File(path);
			if (!f.exists()) {
				ImageUtils
						.downloadBitmap("http://mobilesite.example/recourse/" + url, path, tag);
			}
			if (tag) {

				bitmap = ImageUtils.toRoundCorner(decodeFile(f), 10);

			} else {
				bitmap = ImageUtils.toRoundCorner(
						BitmapFactory.decodeFile(path), 10);
			}
		}
		return bitmap;
	}

	/**
	 * Reads only the bounds first, then halves both sides while each half stays at least 70,
	 * doubling the sample size each time. For 300x200: 150x100 passes and 75x50 does not, so scale
	 * is 2. An IOException gives null.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;

		final int REQUIRED_SIZE = 70;

		int scale = 1;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;

			// find the correct scale value. It should be the power of 2.

			while (true) {

				 if(width_tmp < REQUIRED_SIZE || height_tmp < REQUIRED_SIZE)
				 break;
				if ((width_tmp / 2) < REQUIRED_SIZE
						|| (height_tmp / 2) < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;

			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
		}
		return b;
	}

	PhotosQueue photosQueue;

	public void stopThread() {
		photoLoaderThread.interrupt();
	}

	class PhotosLoader extends Thread {
		@Override
		public void run() {
			try {
				while (true) {

					synchronized (photosQueue.photosToLoad) {
						if (photosQueue.photosToLoad.size() == 0)
							photosQueue.photosToLoad.wait();
					}
					if (photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						synchronized (photosQueue.photosToLoad) {
							photoToLoad = photosQueue.photosToLoad.empty() ? null : photosQueue.photosToLoad.pop();
						}
						if (photoToLoad == null)
							continue;

						Bitmap bmp = getBitmap(mContext, photoToLoad.url,
								photoToLoad.state);
						// A null result is cached too. getImageFromCache then returns null, so the
						// URL is queued again on the next request.
						CacheUtil.setImageToCache(photoToLoad.url, bmp);
						String tag = imvmap.get(photoToLoad.imageView);
						if (tag != null && tag.equals(photoToLoad.url)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp,
									photoToLoad.imageView, photoToLoad.state);
							// The view's context must be an Activity, because the bitmap is set
							// through runOnUiThread.
							Activity a = (Activity) photoToLoad.imageView
									.getContext();
							a.runOnUiThread(bd);
						}
					}
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			}
		}
	}

	PhotosLoader photoLoaderThread;

	class PhotosQueue {
		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		/**
		 * j advances only when nothing is removed, since a removal shifts the next element into
		 * slot j. The only caller holds the stack's lock.
		 */
		public void Clean(ImageView image) {
			for (int j = 0; j < photosToLoad.size();) {
				if (photosToLoad.get(j).imageView == image)
					photosToLoad.remove(j);
				else
					++j;
			}
		}
	}

	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		boolean state;

		public BitmapDisplayer(Bitmap b, ImageView i, boolean states) {
			bitmap = b;
			imageView = i;
			state = states;
		}

		public void run() {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				if (backgound_pic)
					imageView.setImageResource(R.drawable.empty_icon);
				else
					imageView.setImageResource(R.drawable.picture_image_bg);
			}
		}
	}

	private class PhotoToLoad {
		private String url;
		private ImageView imageView;
		private boolean state;

		public PhotoToLoad(String u, ImageView i, boolean tag) {
			url = u;
			imageView = i;
			state = tag;
		}
	}
}
