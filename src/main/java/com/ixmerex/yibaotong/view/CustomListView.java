package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with one empty, unclickable header row (callers index rows with position-1) and
 * automatic load-more when the user scrolls to the last row.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadListener;
	private boolean autoLoadMore;
	private boolean loading;
	private boolean atLast;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View header = new View(context);
		// Height 0 keeps the header invisible, but it still shifts every row position by one.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// isSelectable false keeps the header from being clicked.
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadListener = listener;
	}

	/** Allows the next load-more once the current one has been answered. */
	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a user scroll that ends on the last row asks for more.
		if (scrollState == SCROLL_STATE_IDLE && atLast && autoLoadMore && !loading && loadListener != null) {
			// Set before calling, so no further load-more fires until onLoadMoreComplete.
			loading = true;
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A list holding only the header does not count as being at the last row, so an empty list
		// never asks for more.
		atLast = totalItemCount > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
