/*
 * Shows the logged-in user's team members in a plain list. The member list is requested once, in
 * onCreateView, after initWidget has created the service and read the login, since the request
 * needs both. The reply in onSuccess either shows the no-data text or installs a new adapter over
 * the received list. Tapping a row opens the detail screen with that member's GID.
 */
package com.ixmerex.yibaotong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.activity.TeamDetailActivity;
import com.ixmerex.yibaotong.adapter.MyTeamAdapter;
import com.ixmerex.yibaotong.base.BaseFragment;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

import java.util.List;

public class TeamFragment extends BaseFragment {
    private MainActivity mActivity;
    private ListView team_listView;
    private LoginService loginService;
    private LoginEntity loginEntity;
    private List<CustomerInfo> list;
    private MyTeamAdapter adapter;
    private TextView tv_noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.activity_team, null);
        initActionBar();
        initWidget(v);
        // The request must follow initWidget, which creates loginService and reads loginEntity;
        // the progress bar is dismissed in either reply.
        showProgressBar();
        loginService.GetTeamMembersList(loginEntity);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initActionBar();
        }
    }

    private void initActionBar() {
        // Only the title is set; the left and right images are cleared with null.
        mActivity.setActionBar(null, "", getResources().getString(R.string.team_name), null);
    }

    private void initWidget(View v) {
        loginService = new LoginServiceImpl(mActivity);
        loginEntity = AppUtil.loginUserInfo(mActivity);
        team_listView = (ListView) v.findViewById(R.id.team_listView);
        tv_noData = (TextView) v.findViewById(R.id.tv_noData);
        team_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header offset here: position maps directly into list, which exists only after a
                // successful reply with at least one item.
                startActivity(new Intent(mActivity, TeamDetailActivity.class).putExtra("GID", list.get(position).getGID()));
            }
        });
    }

    public void onSuccess(Object data, String funcName) {
        dismissProgressBar();
        // Assumes every reply is the member list; funcName is not checked.
        list = (List<CustomerInfo>) data;
        // An empty reply shows the no-data text and sets no adapter, so the list view stays empty.
        if (list.size() <= 0) {
            tv_noData.setVisibility(View.VISIBLE);
        } else {
            // A fresh adapter is built for each reply rather than updating an existing one.
            adapter = new MyTeamAdapter(mActivity, list);
            team_listView.setAdapter(adapter);
        }
    }

    /**
     * list and the adapter are left unchanged, so whatever rows were shown before stay tappable.
     */
    public void onFailure(String errText, String funcName) {
        dismissProgressBar();
        showToast(errText);
    }
}
