/*
 * Callback for the base dialog: ok runs from btn_ok and on runs from btn_no.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

public interface OnCusDialogCallBack {
    void ok();
    void on();
}
