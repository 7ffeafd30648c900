/*
 * Single-method callback that passes one int to the listener when the view changes.
 */
package com.ixmerex.yibaotong.view;

public interface OnViewChangeListener {
    /**Tab切换监听 */
    public void onViewChange(int view);
}
