/*
 * Gives subclass activities a shared custom action bar and one reusable toast. onCreate swaps the
 * action bar's content for the actionbar layout and keeps its two image views and two text views
 * in fields. It then creates a progress bar for subclasses. Subclasses fill the bar with
 * setActionBar and show messages with showToast.
 */
package com.ixmerex.yibaotong.base;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.view.MyProgressBar;

public class BaseActivity extends FragmentActivity {


    private ImageView actionbar_left_img;
    private TextView actionbar_left_text;
    private ImageView actionbar_right_img;
    private TextView actionbar_center_text;
    private Toast mToast;
    /**
     * Null until onCreate has run, so subclasses should use it only after calling super.onCreate.
     */
    protected MyProgressBar myProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        myProgressBar = new MyProgressBar(this);

    }

    protected void showToast(String showText) {
        // The first call creates the toast. Later calls reuse it with new text and a reset short
        // duration, so quick successive messages replace one another rather than queueing.
        if(mToast == null) {
            mToast = Toast.makeText(this, showText, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(showText);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }


    private void initActionBar() {
        // With no action bar, the four view fields stay null.
        if (getActionBar() != null) {
            getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getActionBar().setCustomView(R.layout.actionbar);
            getActionBar().setDisplayShowCustomEnabled(true);

            // These lookups must follow setCustomView, because the views exist only once that
            // layout has been inflated.
            actionbar_left_img = (ImageView) findViewById(R.id.actionbar_left_img);
            actionbar_right_img = (ImageView) findViewById(R.id.actionbar_right_img);

            actionbar_left_text = (TextView) findViewById(R.id.actionbar_left_text);
            actionbar_center_text = (TextView) findViewById(R.id.actionbar_center_text);
        }
    }

    public void setActionBar(Drawable left_img,String left_text,String center_text,Drawable right_img){
        if (getActionBar() != null) {

            actionbar_left_img.setImageDrawable(left_img);
            actionbar_right_img.setImageDrawable(right_img);

            actionbar_left_text.setText(left_text);
            actionbar_center_text.setText(center_text);

        }
    }

    public ImageView getActionbar_left_img() {
        return actionbar_left_img;
    }

    /**
     * These setters change only which view setActionBar writes to; they do not add the view to the
     * action bar.
     */
    public void setActionbar_left_img(ImageView actionbar_left_img) {
        this.actionbar_left_img = actionbar_left_img;
    }

    public TextView getActionbar_left_text() {
        return actionbar_left_text;
    }

    public void setActionbar_left_text(TextView actionbar_left_text) {
        this.actionbar_left_text = actionbar_left_text;
    }

    public ImageView getActionbar_right_img() {
        return actionbar_right_img;
    }

    public void setActionbar_right_img(ImageView actionbar_right_img) {
        this.actionbar_right_img = actionbar_right_img;
    }

    public TextView getActionbar_center_text() {
        return actionbar_center_text;
    }

    public void setActionbar_center_text(TextView actionbar_center_text) {
        this.actionbar_center_text = actionbar_center_text;
    }
}
