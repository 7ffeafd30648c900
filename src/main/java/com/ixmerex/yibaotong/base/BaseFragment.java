package com.ixmerex.yibaotong.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.fragment.HomeFragment;
import com.ixmerex.yibaotong.fragment.NewsFragment;
import com.ixmerex.yibaotong.fragment.TeamFragment;
import com.ixmerex.yibaotong.fragment.UserFragment;
import com.ixmerex.yibaotong.view.MyProgressBar;

/**
 * Base for the four main tabs: builds a tab's fragment from its tag and shares a toast and a
 * progress bar with subclasses.
 */
public class BaseFragment extends Fragment {

    private MyProgressBar myProgressBar;
    private Toast mToast;

    /** The fragment of the tab whose title is tag, or null for an unknown tag. */
    public static Fragment newInstance(Context context, String tag) {
        // Matched against the tab titles in the current locale; an unknown tag returns null, which
        // callers must handle.
        if (context.getString(R.string.tab_home).equals(tag)) {
            return new HomeFragment();
        } else if (context.getString(R.string.tab_team).equals(tag)) {
            return new TeamFragment();
        } else if (context.getString(R.string.tab_news).equals(tag)) {
            return new NewsFragment();
        } else if (context.getString(R.string.tab_me).equals(tag)) {
            return new UserFragment();
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, so showProgressBar and dismissProgressBar throw if called before the
        // fragment is attached.
        myProgressBar = new MyProgressBar(getActivity());
    }

    protected void showProgressBar() {
        myProgressBar.show();
    }

    protected void dismissProgressBar() {
        myProgressBar.dismiss();
    }

    protected void showToast(String showText) {
        // One Toast is reused, as in BaseActivity.
        if (mToast == null) {
            // Uses the host activity, so showToast also needs the fragment attached.
            mToast = Toast.makeText(getActivity(), showText, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(showText);
        }
        mToast.show();
    }
}
