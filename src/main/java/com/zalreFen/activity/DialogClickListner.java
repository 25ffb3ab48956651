package com.zalreFen.activity;

/**
 * Answer of a two-way dialog: true for the positive (yes) button, false for the negative one.
 */
public interface DialogClickListner {
    void onDialogClick(boolean clickStatus);
}
