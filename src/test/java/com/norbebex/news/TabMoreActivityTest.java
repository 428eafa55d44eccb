/*
 * Builds the main screen, switches to the "more" tab, and builds that tab's activity from its
 * content intent. For each of the five grid cells it then checks the label, the activity that a
 * click starts, and the "id" and "position" extras.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norbebex.news.ui.AboutActivity;
import com.norbebex.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabMoreActivityTest {

	//更多页的五个格子：二维码、学习通报、课程总览、关于、帮助，各自打开的页面
	@Test
	public void cellsOpenTheirScreens() throws Exception {
		Harness.cms();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("more");
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class, tab).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.gv_rss);
		String[] labels = { "二维码", "学习通报", "课程总览", "关于", "帮助" };
		Class<?>[] screens = { CaptureActivity.class, TjActivity.class, TabRSS_RSSItemActivity.class,
				AboutActivity.class, TabRSS_RSSItemActivity.class };
		// The third and fifth cells open the same item screen and differ only by the id they send.
		String[] ids = { null, null, "402880c33b1c886a013b1ca8b9360024", null, "402880c33b1c886a013b1ca93b370027" };
		assertEquals(5, grid.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			TextView label = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ItemText);
			assertEquals(labels[i], label.getText().toString());
			// No cell view is passed; the click carries only the position and id.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(ids[i], next.getStringExtra("id"));
			// Cells that send an id also send position 8. The others send no position, so the
			// default -1 comes back.
			assertEquals(ids[i] == null ? -1 : 8, next.getIntExtra("position", -1));
		}
	}
}
