/*
 * Scans QR codes from the camera preview. onResume opens the camera and reads its preview size,
 * and the surface callbacks record whether the display surface exists. Preview starts only once
 * both are ready, from whichever side arrives last. Each preview frame is decoded with ZXing's
 * QRCodeReader; the first success stops the preview and shows the text, and onPause releases the
 * camera.
 */
package com.norbebex.zxing;

import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norbebex.news.R;

//二维码扫描页面：摄像头预览，逐帧解码
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private TextView statusView;
	private int width, height;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		statusView = (TextView) findViewById(R.id.status_view);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	protected void onResume() {
		super.onResume();
		//打开摄像头
		try {
			// Camera.open throws RuntimeException when the camera is in use or unavailable, and
			// returns null when there is no back-facing camera. Both cases end in the error
			// message.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			statusView.setText(R.string.msg_camera_framework_bug);
			return;
		}
		//预览尺寸
		Camera.Size size = camera.getParameters().getPreviewSize();
		width = size.width;
		height = size.height;
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	protected void onPause() {
		super.onPause();
		//释放摄像头
		if (camera != null) {
			// The preview callback is cleared before release, so no frame arrives for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			statusView.setText(R.string.msg_camera_framework_bug);
			return;
		}
		camera.startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	//每一帧预览数据：按二维码解码
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame's first width×height bytes are read as luminance, and the whole frame is used
		// as the crop, e.g. 0,0,640,480 for a 640×480 preview.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			camera.stopPreview();
			statusView.setText(getString(R.string.scan_result) + result.getText());
		} catch (ReaderException e) {
			//本帧没有二维码，继续扫描
		}
	}
}
