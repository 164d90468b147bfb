package com.yx.fitness.dlfitmanager;

import android.app.Activity;

/**
 * 适用于activity的基类
 */
public class DlBaseActivity extends Activity {

}
