/*
 * Opens AboutActivity the way TabMoreActivity does, by clicking position 3 of its grid and
 * starting the captured intent. It then checks that every about string appears as some TextView's
 * text in the window and that the back icon finishes the page.
 */
package com.norbebex.news.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.TabMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	/**
	 * Walks the view tree depth first and collects each TextView's text followed by a newline;
	 * TextView subclasses count, and any other leaf adds nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	//从更多页的“关于”格子打开：显示关于的各段文字，返回图标关闭页面
	@Test
	public void showsAboutTextsAndBackCloses() {
		TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.gv_rss);
		// No row view is passed; position and id 3 are enough for the grid's click listener to
		// pick the about entry.
		grid.performItemClick(null, 3, 3);
		Intent intent = shadowOf(more).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		String shown = texts(about.getWindow().getDecorView());
		for (int id : new int[] { R.string.more_about, R.string.about_title_operator, R.string.about_operator,
				R.string.about_title_support, R.string.about_support1, R.string.about_support2,
				R.string.about_support3, R.string.about_content }) {
			// The trailing newline means the string must end a collected text, so a text that only
			// starts with it does not match.
			assertTrue(shown.contains(about.getString(id) + "\n"));
		}
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}
}
