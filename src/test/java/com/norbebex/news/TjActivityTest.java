/*
 * Robolectric tests of TjActivity, where spinner sp1 (month) and spinner sp2 (category) filter
 * four report buttons, and each button opens one Activity_0N page. MONTH and CATEGORY hold each
 * button's matching spinner position, and check derives the expected visibility from them, with
 * position 0 matching everything. The second test opens each report page from the captured intent,
 * waits for its progress dialog to close, and closes it with back.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TjActivityTest {
	private static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
	//各按钮所属的月份下标（8月=1，9月=2）和类别下标（远程教育=1，双学双比=2）
	private static final int[] MONTH = { 2, 2, 1, 1 };
	/**
	 * Example: button 3 has month 1 and category 1, so it shows for (0,0), (1,0), (0,1) and (1,1),
	 * and it is GONE whenever either spinner is at 2.
	 */
	private static final int[] CATEGORY = { 1, 2, 1, 2 };

	private TjActivity tj;

	private void select(int spinner, int position) {
		((Spinner) tj.findViewById(spinner)).setSelection(position);
		// Idling the main looper delivers the posted onItemSelected callback before visibility is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	//“全部”包含该下拉框的所有选项：按钮显示当且仅当月份和类别都匹配
	private void check(int m, int c) {
		for (int i = 0; i < 4; i++) {
			boolean shown = (m == 0 || m == MONTH[i]) && (c == 0 || c == CATEGORY[i]);
			assertEquals("month " + m + " category " + c + " button " + (i + 1),
					shown ? View.VISIBLE : View.GONE, tj.findViewById(BUTTONS[i]).getVisibility());
		}
	}

	@Test
	public void spinnersChooseVisibleButtons() {
		tj = Robolectric.buildActivity(TjActivity.class).setup().get();
		check(0, 0);
		//先改类别再改月份，两个下拉框的监听各走一遍九种组合
		for (int m = 0; m < 3; m++) {
			select(R.id.sp1, m);
			for (int c = 0; c < 3; c++) {
				select(R.id.sp2, c);
				check(m, c);
			}
		}
		for (int c = 0; c < 3; c++) {
			select(R.id.sp2, c);
			for (int m = 0; m < 3; m++) {
				select(R.id.sp1, m);
				check(m, c);
			}
		}
	}

	//每个按钮打开对应的报表页：进度框随后消失，返回图标关闭页面
	@Test
	public void buttonsOpenReportPages() throws Exception {
		tj = Robolectric.buildActivity(TjActivity.class).setup().get();
		Class<?>[] pages = { Activity_01.class, Activity_02.class, Activity_03.class, Activity_04.class };
		for (int i = 0; i < 4; i++) {
			tj.findViewById(BUTTONS[i]).performClick();
			Intent intent = shadowOf(tj).getNextStartedActivity();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
			// The latest dialog is the one the report page just showed; waitFor polls until its
			// background load dismisses it.
			Dialog progress = ShadowDialog.getLatestDialog();
			Harness.waitFor(() -> !progress.isShowing());
			page.findViewById(R.id.back).performClick();
			assertTrue(page.isFinishing());
		}
		tj.findViewById(R.id.back).performClick();
		assertTrue(tj.isFinishing());
	}
}
