/*
 * Moves images between the network, a cache directory and Bitmap objects, and reshapes them.
 * downloadBitmap fetches through loadImageFromNetwork, optionally squeezes the image to 82x82 and
 * passes it to saveImage, which writes a full-quality JPEG. isImageExists and getBitmap look a
 * file up by name under CacheUtil's cache directory. toRoundCorner reuses one static SRC_IN
 * transfer mode.
 */
package com.norbebex.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片下载和操作类
 * 
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";
	/**
	 * SRC_IN keeps source pixels only where the destination is opaque, which is how toRoundCorner
	 * clips to its rounded rectangle.
	 */
	private static  PorterDuffXfermode pd = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	/**
	 * 判断图片是否已保存在本地
	 * 
	 * @param con
	 *            Context
	 * @param contentID
	 *            图片文件的名称
	 * @return 返回图片文件是否存在，true表示已存在，false表示不存在
	 */
	public static boolean isImageExists(Context con, String contentID) {
		File imgeFile = null; // 每一个文件
		String filename = contentID; // 图片文件名
		imgeFile = new File(CacheUtil.getCacheDir(con), filename);// 将要读取的文件
		if (imgeFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 从图片缓存目录内读取图片并获得对应的Bitmap
	 * 
	 * @param con
	 * @param content_id
	 * @return
	 */
	public static Bitmap getBitmap(Context con, String content_id) {
		String filename;
		filename = CacheUtil.getCacheDir(con) + content_id; // 图片文件名
		// decodeFile yields null if the file is missing or cannot be decoded, so callers must
		// check for null.
		return BitmapFactory.decodeFile(filename);
	}

	/**
	 * 把图片保存到本地
	 * 
	 * @param filename
	 * @param bitmap
	 */
	public static void saveImage(String filename, Bitmap bitmap) {
		LogUtil.d(TAG, "保存图片" + filename);

		File file = new File(filename);
		try {
			// createNewFile just returns false if the file exists, and FileOutputStream then
			// truncates it, so an existing image is replaced.
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			// JPEG stores no alpha, so transparent pixels do not survive saving.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			LogUtil.d(TAG, "保存图片" + filename + "成功");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does network I/O, so it must run off Android's main thread. A failed download makes
	 * loadImageFromNetwork return null, and nothing is written. With tag true the image is
	 * stretched to 82x82 regardless of aspect ratio, e.g. 164x82 becomes 82x82.
	 */
	public static void downloadBitmap(String bitmapURL, String filename,
			boolean tag) {
		Bitmap bm;
		BitmapDrawable bd = (BitmapDrawable) loadImageFromNetwork(bitmapURL);
		if (bd != null) {
			bm = bd.getBitmap();
			LogUtil.i(TAG, "bitmapURL==>" + bitmapURL);
			LogUtil.i(TAG, "是否缩放=>" + tag);
			if (tag)
				bm = Bitmap.createScaledBitmap(bm, 82, 82, true); // 缩放为82x82
			else
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight()); // 复制原图
			try {
				saveImage(filename, bm);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从URL中获得图片，需要在子线程中使用
	 * 
	 * @param url
	 *            图片的URL
	 * @return 获得的图片
	 */
	public Drawable loadImageFromUrl(String url) {
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			i = (InputStream) m.getContent();

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Drawable.createFromStream(i, "src");
	}

	/**
	 * 图片转换成圆角
	 * 
	 * @param bitmap
	 *            需要转换的图片
	 * @param pixels
	 *            图片圆角的弧度(单位：像素(px))
	 * @return 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap roundCornerBitmap = null;
		if (bitmap == null){
			return null;
		}
		roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerBitmap);
		// Only this colour's alpha matters. Under SRC_IN the bitmap's pixels replace the mask's,
		// so the grey never shows.
		final int color = 0xff424242;
		final Paint paint = new Paint();

		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Draws the opaque mask. For example, pixels = 10 gives each corner a 10 px radius on both
		// axes.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(pd);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundCornerBitmap;
	}

	/**
	 * Passes a null context, so the name is still resolved under whatever CacheUtil.getCacheDir
	 * returns for null, not used as a full path.
	 */
	public static Bitmap getBitmapFromSDCard(String filename) {
		return getBitmap(null, filename);
	}
	
	/**
	 * imagerUrl图片的URL地址
	 */
	public static Drawable loadImageFromNetwork(String imageUrl) {
		Drawable drawable = null;
		try {
			LogUtil.i(TAG, "imagerUrl---->" + imageUrl);
			// A malformed URL is an IOException too, so any bad or unreachable address yields
			// null.
			drawable = Drawable.createFromStream(
					new URL(imageUrl).openStream(), null);
		} catch (IOException e) {
			LogUtil.i(TAG, "该资源获取失败");
		}
		return drawable;
	}

	/**
	 * 检查图片地址是否正确
	 * 
	 * @param url
	 * @return
	 */
	public static boolean checkImage(String url) {
		boolean flg = true;
		if ("".equals(url) || "null".equals(url) || url.contains("http://")) {
			LogUtil.i(TAG, "图片地址有误====>" + url);
			flg = false;
		}
		return flg;
	}
}
