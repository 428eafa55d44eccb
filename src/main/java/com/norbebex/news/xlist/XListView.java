/*
 * Extends ListView with a header that follows a downward pull and a footer that can be tapped or
 * pulled up. onTouchEvent grows the header by 1/1.8 of the finger movement. On release it starts a
 * refresh if the header passed mHeaderHeight, or a load if the finger travelled far enough up at
 * the end of the list. Both paths set mBusy, call the listener on a new thread, and post back to
 * the main thread to reset the UI and hand over the result.
 */
package com.norbebex.news.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、点击底部加载更多的ListView。
 * 头部(xlistview_header)是列表的第一行，所以调用者点击位置都要减1；底部(xlistview_footer)用addFooterView加入。
 * onRefresh/onLoadMore在子线程执行，结果在主线程交给onRefreshDone/onLoadMoreDone；同一时间只做一件。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		/** 子线程中刷新数据，返回值交给onRefreshDone */
		Object onRefresh();

		/** 子线程中加载下一页，返回值交给onLoadMoreDone */
		Object onLoadMore();

		/** 主线程 */
		void onRefreshDone(Object result);

		/** 主线程 */
		void onLoadMoreDone(Object result);
	}

	private IXListViewListener mListener;
	/**
	 * The handler is bound to the main looper, so results are delivered on the UI thread whatever
	 * thread ran the work.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderProgress;
	/** 头部内容的完整高度，下拉超过它松手即刷新 */
	private final int mHeaderHeight;

	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;

	private boolean mPullLoadEnable = false;
	/** 正在刷新或加载，同一时间只做一件 */
	private boolean mBusy = false;

	private float mLastY;
	private float mDownY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 60 dp in pixels, e.g. 120 px at density 2.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// The header starts collapsed to zero height; only the content view's height changes,
		// never the header row itself.
		setHeaderHeight(0);
		// 头部不可选，点击不回调onItemClick
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		// The footer stays hidden until setPullLoadEnable(true) is called.
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 显示或隐藏底部，打开或关闭加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// The cast requires the header content's parent in xlistview_header to be a LinearLayout,
		// and negative heights are clamped to 0.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 按下可能落在子项上，这里记下起点
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
			mDownY = mLastY;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A pull is taken over only at the top and with no work running. Once the header is
			// open, it also shrinks when the finger moves back up.
			if (!mBusy && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				// 头部随手指拉出，超过完整高度提示松开刷新
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				// Example: with mHeaderHeight at 120 px, a drag of more than 216 px takes the
				// header past it and shows the ready hint.
				mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			// mDownY − mLastY is how far the finger has moved up since it went down.
			if (!mBusy && mPullLoadEnable && getLastVisiblePosition() == getCount() - 1) {
				// 在底部上拉超过头部高度，提示松开加载
				mFooterHint.setText(mDownY - mLastY > mHeaderHeight ? R.string.xlistview_footer_hint_ready
						: R.string.check_more);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// mBusy blocks both actions while one is running. Otherwise the header collapses and
			// the footer hint is reset.
			if (!mBusy && getHeaderHeight() > mHeaderHeight) {
				startRefresh();
			} else if (!mBusy) {
				setHeaderHeight(0);
				mFooterHint.setText(R.string.check_more);
				if (mPullLoadEnable && getLastVisiblePosition() == getCount() - 1
						&& mDownY - ev.getRawY() > mHeaderHeight) {
					startLoadMore();
				}
			}
			break;
		}
		// Events not consumed by a header pull still reach ListView, so normal scrolling and item
		// clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		if (mBusy || mListener == null) {
			setHeaderHeight(0);
			return;
		}
		mBusy = true;
		setHeaderHeight(mHeaderHeight);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(View.VISIBLE);
		run(true);
	}

	private void startLoadMore() {
		if (mBusy || !mPullLoadEnable || mListener == null) {
			return;
		}
		mBusy = true;
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		mFooterProgress.setVisibility(View.VISIBLE);
		run(false);
	}

	/** 子线程取数据，主线程交付结果并复位头部/底部 */
	private void run(final boolean refresh) {
		// The listener is captured here, so a later setXListViewListener call does not change
		// which one receives this result.
		final IXListViewListener l = mListener;
		new Thread() {
			@Override
			public void run() {
				final Object done = refresh ? l.onRefresh() : l.onLoadMore();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// mBusy is cleared on the main thread before the result is handed over, so
						// the done callback may start another refresh or load.
						mBusy = false;
						if (refresh) {
							setHeaderHeight(0);
							mHeaderHint.setText(R.string.xlistview_header_hint_normal);
							mHeaderProgress.setVisibility(View.INVISIBLE);
							mHeaderTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							l.onRefreshDone(done);
						} else {
							mFooterHint.setText(R.string.check_more);
							mFooterProgress.setVisibility(View.INVISIBLE);
							l.onLoadMoreDone(done);
						}
					}
				});
			}
		}.start();
	}
}
