/*
 * Callback that receives an id and a text from the dialogs in this package.
 */
package com.ixmerex.yibaotong.view;

public interface MyInter {
    void getData(String id, String text);
}
