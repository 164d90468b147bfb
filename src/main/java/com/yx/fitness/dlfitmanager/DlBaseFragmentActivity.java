/*
 * Empty FragmentActivity subclass that screens can extend as a shared base.
 */
package com.yx.fitness.dlfitmanager;

import android.support.v4.app.FragmentActivity;

public class DlBaseFragmentActivity extends FragmentActivity {

}
