/*
 * Stand-in for the ViewFlow widget of the outside org.taptwo "viewflow" library, which no registry serves:
 * a small AdapterView that shows the adapter's view for the current position, moves one position on a
 * sideways swipe or on its auto-flow timer, tells its ViewSwitchListener and its CircleFlowIndicator of
 * each switch. No scrolling animation. Only the members the app calls.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mPosition;
	/** 实际的项数；适配器可报Integer.MAX_VALUE项并自行取模 */
	private int mSideBuffer;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private ViewSwitchListener mSwitchListener;
	private CircleFlowIndicator mIndicator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;
	private float mDownX;

	private final Runnable mFlow = new Runnable() {
		@Override
		public void run() {
			switchTo(mPosition + 1);
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			switchTo(mPosition);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		updateIndicator();
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	/** 每隔timeSpan前进一项 */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		mHandler.removeCallbacks(mFlow);
		mHandler.postDelayed(mFlow, mTimeSpan);
	}

	public void setOnViewSwitchListener(ViewSwitchListener l) {
		mSwitchListener = l;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		updateIndicator();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		switchTo(0);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		switchTo(position);
	}

	private int realCount() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		return mSideBuffer > 0 ? Math.min(mSideBuffer, count) : count;
	}

	/** 显示position(在实际项数内循环)的视图，并通知指示器和监听器 */
	private void switchTo(int position) {
		// This stub keeps just one child, the view for the current position, and rebuilds it on
		// every switch. The viewflow library's ViewFlow also keeps loaded neighbour views on each
		// side of the current one as children. Here, getChildAt(0) is the shown view whenever n is
		// above zero.
		removeAllViewsInLayout();
		int n = realCount();
		if (n > 0) {
			mPosition = (position % n + n) % n;
			View child = mAdapter.getView(mPosition, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, 0, lp == null ? new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT) : lp, true);
		}
		requestLayout();
		invalidate();
		updateIndicator();
		if (n > 0 && mSwitchListener != null) {
			mSwitchListener.onSwitched(getChildAt(0), mPosition);
		}
	}

	private void updateIndicator() {
		if (mIndicator != null) {
			int n = realCount();
			mIndicator.setCurrent(n, n > 0 ? mPosition % n : 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		View child = getChildAt(0);
		child.measure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(child.getMeasuredWidth(), widthMeasureSpec);
		int height = resolveSize(child.getMeasuredHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (getChildCount() > 0) {
			getChildAt(0).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			// 横向滑动由ViewFlow处理，子视图只收到点击
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// 向左滑到下一项，向右滑到上一项
			if (dx < -mTouchSlop) {
				switchTo(mPosition + 1);
			} else if (dx > mTouchSlop) {
				switchTo(mPosition - 1);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 离开窗口后不再翻页
		mHandler.removeCallbacks(mFlow);
	}
}
