/*
 * While the finger drags, touch input moves scrollX directly. On release, a velocity or position
 * rule picks a page, scrollToScreen starts a Scroller animation, and computeScroll applies its
 * offsets frame by frame. mCurScreen is the page index that layout, flinging and snapping all read
 * and update. onInterceptTouchEvent takes a gesture only after it moves past the touch slop, so
 * taps still reach the pages.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-width pages side by side, moved one at a time by a horizontal swipe. The listener gets the
 * new page index, or getChildCount() when the user swipes past the last page.
 */
public class SwitchLayout extends ViewGroup {

	/**
	 * Measured in pixels per second, the unit that computeCurrentVelocity(1000) sets.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mDragging;
	private OnViewChangeListener mOnViewChangeListener;

	public SwitchLayout(Context context) {
		this(context, null);
	}

	public SwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each page gets the parent's own measure specs, so each page can be as wide as the
			// layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Page i occupies the i-th width-wide slot. Example: with a width of 1080, page 2
				// spans x 2160 to 3240.
				child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
			}
		}
		// After a size change, the old scroll offset no longer lines up with a page, so it is
		// reset to the current page.
		if (changed) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/** Scrolls to the given page and reports it. */
	public void snapToScreen(int whichScreen) {
		scrollToScreen(whichScreen);
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.onViewChange(mCurScreen);
		}
	}

	private void scrollToScreen(int whichScreen) {
		// Clamps the index to 0..last. With no children, last is -1 and max turns it into 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The duration equals the distance in milliseconds, so a 540 px move takes 540 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
			invalidate();
		}
		mCurScreen = whichScreen;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch while an animation is still running is taken at once, so the user can catch
			// the moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward later pages.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// Stops at the first page; may move up to one page width past the last one.
			int newX = Math.max(0, Math.min(getScrollX() + deltaX, getChildCount() * getWidth()));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			int last = getChildCount() - 1;
			// Guards the division below against a zero width before the first layout.
			int width = Math.max(getWidth(), 1);
			// Rounds the scroll position to the nearest page. Example: width 1000 and scrollX 1600
			// give (1600 + 500) / 1000 = 2.
			int dest = (getScrollX() + width / 2) / width;
			// A fast rightward fling goes back one page and a fast leftward fling goes forward one
			// page. Otherwise the nearest page wins. Example: scrollX 3300 with 3 pages of 1000
			// gives dest 3, which is past last (2) and counts as a swipe past the end.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				if (mCurScreen < last) {
					snapToScreen(mCurScreen + 1);
				} else {
					swipedPastLast();
				}
			} else if (dest > last) {
				swipedPastLast();
			} else {
				snapToScreen(dest);
			}
			break;
		}
		return true;
	}

	private void swipedPastLast() {
		// Springs back onto the last page but reports getChildCount(), an index no page has, as
		// the past-the-end signal.
		scrollToScreen(getChildCount() - 1);
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.onViewChange(getChildCount());
		}
	}
}
