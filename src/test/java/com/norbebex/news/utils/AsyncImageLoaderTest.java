/*
 * Checks that rebinding a reused ImageView to no image wins over an earlier request. The first
 * displayImage queues a remote image for the view, and the second, with an empty URL, sets the
 * empty_icon placeholder. Once the first image is in the cache and the loader thread is waiting
 * again, idling the main looper runs any pending posts, and the view must still show empty_icon.
 */
package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {

	//复用的视图改成无图：先前排队的图片取回后不再盖住占位图
	@Test
	public void viewReboundToNoImageKeepsPlaceholder() throws Exception {
		Harness.cms();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CacheUtil.mkCacheDir(activity);
		ImageView view = new ImageView(activity);
		AsyncImageLoader loader = AsyncImageLoader.getInstance(activity);
		loader.displayImage("news2.png?rebound", view, R.drawable.empty_icon, true);
		loader.displayImage("", view, R.drawable.empty_icon, true);
		// The image being cached shows that the download finished, and WAITING shows that the
		// loader thread has parked again; only then is the main looper idled.
		Harness.waitFor(() -> CacheUtil.getImageFromCache("news2.png?rebound") != null
				&& loader.photoLoaderThread.getState() == Thread.State.WAITING);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.empty_icon, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
