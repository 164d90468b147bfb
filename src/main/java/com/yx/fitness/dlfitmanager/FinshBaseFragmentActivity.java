/*
 * Gives the fragment activity base the same onbackAc: finish, then the system slide-right exit
 * animation.
 */
package com.yx.fitness.dlfitmanager;

/**
 * 带fragment、可以带动画关闭的activity基类
 */
public class FinshBaseFragmentActivity extends DlBaseFragmentActivity {

    /**
     * 关闭当前页面，向右滑出
     */
    public void onbackAc() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
