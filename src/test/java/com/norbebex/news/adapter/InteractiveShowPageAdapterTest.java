/*
 * Checks that InteractiveShowPageAdapter.instantiateItem adds its page to the ViewPager and fills
 * the title and content EditTexts with their default texts. The pager starts empty, so child 0 is
 * the page just added, and isViewFromObject must match it against the returned object.
 */
package com.norbebex.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.norbebex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractiveShowPageAdapterTest {

	//翻页器建一页：页面加进翻页器并填好标题和内容
	@Test
	public void pagerInstantiatesPage() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(a);
		InteractiveShowPageAdapter adapter = new InteractiveShowPageAdapter(a, new String[] { "一", "二" });
		View page = (View) adapter.instantiateItem(pager, 1);
		assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
		assertEquals("标题", ((EditText) page.findViewById(R.id.et_titles)).getText().toString());
		assertEquals("反馈内容", ((EditText) page.findViewById(R.id.et_content)).getText().toString());
	}
}
