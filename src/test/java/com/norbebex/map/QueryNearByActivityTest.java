/*
 * Checks the nearby-search screen's radius limit through its submit button. A radius of 30001
 * raises a toast and leaves the screen open. A radius of 30000 finishes it with RESULT_OK and a
 * result intent carrying the typed radius and the keyword that belongs to the clicked button.
 */
package com.norbebex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norbebex.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 周边页：半径超过30000米时提示并留在本页，否则带着输入的半径和点的关键字返回
 */
@RunWith(RobolectricTestRunner.class)
public class QueryNearByActivityTest {

	@Test
	public void radiusAbove30000IsRefused() {
		Activity a = Robolectric.buildActivity(QueryNearByActivity.class).setup().get();
		EditText radius = (EditText) a.findViewById(R.id.radius);
		radius.setText("30001");
		a.findViewById(R.id.key_query_post).performClick();
		assertEquals(a.getString(R.string.distance_out_of_10km), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// The same activity instance is reused, so this second click shows that a refused radius
		// leaves the screen still able to accept a valid one.
		radius.setText("30000");
		a.findViewById(R.id.key_query_post).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		// The radius comes back as the exact string that was typed, not as a parsed number.
		assertEquals("30000", result.getStringExtra("param_radius"));
		assertEquals("邮局", result.getStringExtra("param_keyWord"));
	}
}
