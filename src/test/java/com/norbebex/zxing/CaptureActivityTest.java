package com.norbebex.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norbebex.news.R;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	private CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
	private Camera camera = ReflectionHelpers.getField(activity, "camera");
	private Camera.Size size = camera.getParameters().getPreviewSize();

	//预览画面就绪后，把一帧交给摄像头的预览回调，返回状态文字
	private String scan(byte[] frame) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(R.id.status_view)).getText().toString();
	}

	//预览尺寸的NV21帧，全白
	private byte[] blankFrame() {
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		return frame;
	}

	@Test
	public void qrFrameShowsResult() throws Exception {
		byte[] frame = blankFrame();
		//Y平面画上 "hello 123" 的二维码
		BitMatrix qr = new QRCodeWriter().encode("hello 123", BarcodeFormat.QR_CODE, 300, 300);
		int ox = (size.width - 300) / 2, oy = (size.height - 300) / 2;
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (qr.get(x, y)) {
					frame[(oy + y) * size.width + ox + x] = 0;
				}
			}
		}
		assertEquals(activity.getString(R.string.scan_result) + "hello 123", scan(frame));
		assertFalse(shadowOf(camera).isPreviewing());
	}

	@Test
	public void blankFrameKeepsScanning() {
		assertEquals(activity.getString(R.string.msg_default_status), scan(blankFrame()));
		assertEquals(true, shadowOf(camera).isPreviewing());
	}
}
