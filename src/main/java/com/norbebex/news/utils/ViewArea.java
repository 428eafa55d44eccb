/*
 * Custom view that draws one bitmap and recomputes the fit on every draw, so size changes take
 * effect.
 */
package com.norbebex.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * 显示一张图片：按比例缩放到给定区域内最大并居中。
 */
public class ViewArea extends View {

	private final Bitmap mBitmap;
	private final Matrix mMatrix = new Matrix();

	public ViewArea(Context context, Bitmap bitmap) {
		super(context);
		mBitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null || mBitmap.isRecycled()) {
			return;
		}
		// CENTER keeps the aspect ratio: an 800×600 bitmap in a 400×400 view scales by 0.5 to
		// 400×300 and sits 50 px down.
		mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		canvas.drawBitmap(mBitmap, mMatrix, null);
	}
}
