/*
 * Shows the user's messages as a paged list with automatic load-more, detail on tap and delete on
 * long press. Each onResume clears the list and requests page 0 with a page size of 10, and
 * onLoadMore asks for the next page. Replies arrive in onSuccess or onFailure keyed by funcName;
 * message pages are appended to adapterList, which the adapter shows directly. A delete stores the
 * row index in RowIndex before the request, and that row is removed only when the delete reply
 * succeeds.
 */
package com.ixmerex.yibaotong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.activity.NewsDetailActivity;
import com.ixmerex.yibaotong.adapter.NewsAdapter;
import com.ixmerex.yibaotong.base.BaseFragment;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.NewsEntity;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements CustomListView.OnLoadMoreListener {
    private MainActivity mActivity;
    private CustomListView mPullToRefreshListView;
    private NewsAdapter adapter;
    private List<NewsEntity> adapterList = new ArrayList<NewsEntity>();
    private LoginEntity loginEntity;
    private LoginService loginService;
    private TextView tv_noData;
    /**
     * Zero-based page number, sent as a string; it is raised in onLoadMore and stepped back in
     * onFailure.
     */
    private int currentPageIndex = 0;
    /**
     * Adapter index of the row being deleted; only one delete is tracked, so a second long press
     * before the reply overwrites it.
     */
    private int RowIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_news, null);
        initActionBar();
        initWidget(v);
        return v;
    }

    @Override
    public void onResume() {
        // Reloading from page 0 on every resume, after clearing, keeps pages from being appended
        // twice when the user returns from a detail screen.
        adapterList.clear();
        adapter.notifyDataSetChanged();
        currentPageIndex = 0;
        showProgressBar();
        loginService.GetMessageList(loginEntity, "10", "" + currentPageIndex);
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initActionBar();
        }
        super.onHiddenChanged(hidden);
    }

    private void initActionBar() {
        mActivity.setActionBar(null, "", getResources().getString(R.string.news_name), null);
    }

    private void initWidget(View v) {
        loginService = new LoginServiceImpl(mActivity);
        loginEntity = AppUtil.loginUserInfo(mActivity);
        mPullToRefreshListView = (CustomListView) v.findViewById(R.id.pull_refresh_list);
        // Auto load-more makes the list call onLoadMore by itself when it reaches the end.
        mPullToRefreshListView.setAutoLoadMore(true);//设置可以自动加载更多
        mPullToRefreshListView.setOnLoadListener(this);//设置监听加载更多
        tv_noData = (TextView) v.findViewById(R.id.tv_noData);
        adapter = new NewsAdapter(mActivity, adapterList);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The code treats list position 0 as a non-entry row, so position 1 maps to
                // adapterList index 0.
                startActivity(new Intent(mActivity,
                        NewsDetailActivity.class).putExtra("newsEntity", adapterList.get(position - 1)));
            }
        });
        mPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showProgressBar();
                // Example: a long press on position 3 stores 2, and the third message is removed
                // once the delete succeeds.
                RowIndex = position - 1;
                loginService.DeleteMessage(loginEntity, adapterList.get(position - 1).getMessageID());
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });
    }

    public void onSuccess(Object data, String funcName) {
        dismissProgressBar();
        // The load-more state is reset for every reply, including delete replies.
        mPullToRefreshListView.onLoadMoreComplete();
        if (TextUtils.equals("GetMessageList", funcName)) {
            List<NewsEntity> list = (List<NewsEntity>) data;
            // New entries are appended to the current pages; an empty page adds nothing but still
            // hides the no-data text.
            for (NewsEntity entity : list) {
                adapterList.add(entity);
            }
            adapter.notifyDataSetChanged();
            tv_noData.setVisibility(View.GONE);
        }
        if (TextUtils.equals("DeleteMessage", funcName)) {
            showToast("删除成功");
            Log.d("tao", "RowIndex-->" + RowIndex);
            // Removed by the index saved at long-press time, not by message ID.
            adapterList.remove(RowIndex);
            adapter.notifyDataSetChanged();
        }
    }

    public void onFailure(String errText, String funcName) {
        mPullToRefreshListView.onLoadMoreComplete();
        dismissProgressBar();
        showToast(errText);
        // Only list-load failures show the empty-state text; a later successful load hides it.
        // The failed page is stepped back so the next load-more asks for it again.
        if (TextUtils.equals("GetMessageList", funcName)) {
            tv_noData.setVisibility(View.VISIBLE);
            currentPageIndex--;
        }

    }

    /**
     * Example: resume loads page 0, the first load-more asks for 1, and if that fails the index
     * returns to 0 so the next load-more asks for 1 again.
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed page is stepped back in onFailure and retried.
        currentPageIndex++;
        loginService.GetMessageList(loginEntity, "10", "" + currentPageIndex);
    }
}
