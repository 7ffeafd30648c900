package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.util.SharepreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {
    private SharepreferenceUtil sharepreference;

    private boolean guideShown = false;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        sharepreference = new SharepreferenceUtil(this, "firstUser");
        // guideShown is false on first launch, so the guide is shown once and the flag is then stored.
        guideShown = sharepreference.getBoolean("Flag");

        timer = new Timer();
        // Runs on a timer thread after 2000 ms; it is cancelled in onDestroy when the user leaves
        // earlier.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (guideShown) {
                    startActivity(new Intent(StartActivity.this,
                            LoginActivity.class));
                } else {
                    guideShown = true;
                    sharepreference.commitBoolean("Flag", guideShown);
                    startActivity(new Intent(StartActivity.this,
                            MyGuideActivity.class));
                }
                StartActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
