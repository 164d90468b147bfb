/*
 * Hosts the app's main screen, where a RadioGroup of tabs switches fragments inside fl_group, and
 * starts an update check on creation. onCreate builds the views, puts MainTwoFragment into the
 * container, then wires the tab listener. Each tab switch hides every fragment already created and
 * shows the chosen one, creating and adding it on first use, so fragments keep their state across
 * switches. Back presses send the task to the background instead of finishing, and onDestroy
 * deletes the cached compressed images and closes the update helper's window.
 */
package com.yx.fitness.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yx.fitness.R;
import com.yx.fitness.activity.mine.updataapk.UpDataApkHelper;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.fragment.LifeFragment;
import com.yx.fitness.fragment.MainFragment;
import com.yx.fitness.fragment.MainTwoFragment;
import com.yx.fitness.fragment.MineFragment;

import java.io.File;

/**
 * 主页面
 */

public class HomeActivity extends FragmentActivity {
    private RadioGroup rg_group;
    private RadioButton rbt_life;
    private MainFragment mainFragment;
    private LifeFragment lifeFragment;
    private MineFragment mineFragment;
    private MainTwoFragment mainTwoFragment;

    /**
     * Created in onCreate; onDestroy checks it for null before closing its window.
     */
    protected UpDataApkHelper updataHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);

        updataHelper = new UpDataApkHelper(this);
        initView();
        // initView has to run first, because initPager attaches a listener to rg_group.
        initPager();
        // 自动检测安装包更新
        updataHelper.start(true, false);
    }

    private void initView() {
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rbt_life = (RadioButton) findViewById(R.id.rbt_life);
    }

    private void initPager() {
        mainTwoFragment = new MainTwoFragment();
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction trans = manger.beginTransaction();
        // replace clears whatever fl_group holds. This first fragment is kept in mainTwoFragment,
        // so the main tab later shows it instead of adding a second copy.
        trans.replace(R.id.fl_group, mainTwoFragment);
        trans.commit();

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manger = getSupportFragmentManager();
                FragmentTransaction transacation = manger.beginTransaction();
                // Hiding every fragment created so far leaves only the one shown below visible;
                // for example, the first switch from main to life hides mainTwoFragment and adds a
                // new LifeFragment.
                hideFragment(transacation);
                switch (checkedId) {
                    case R.id.rbt_main:
                        if (mainTwoFragment != null) {
                            transacation.show(mainTwoFragment);
                        } else {
                            mainTwoFragment = new MainTwoFragment();
                            transacation.add(R.id.fl_group, mainTwoFragment);
                        }
                        break;
                    case R.id.rbt_life:
                        if (lifeFragment != null) {
                            transacation.show(lifeFragment);
                        } else {
                            lifeFragment = new LifeFragment();
                            transacation.add(R.id.fl_group, lifeFragment);
                        }
                        break;
                    case R.id.rbt_mine:
                        if (mineFragment != null) {
                            transacation.show(mineFragment);
                        } else {
                            mineFragment= new MineFragment();
                            transacation.add(R.id.fl_group, mineFragment);
                        }
                        break;
                }
                transacation.commit();
            }
        });
    }

    /**
     * Each field is checked for null because fragments are created only when their tab is first
     * selected.
     */
    private void hideFragment(FragmentTransaction transacation) {
        if (mainFragment != null) {
            transacation.hide(mainFragment);
        }
        if (lifeFragment != null) {
            transacation.hide(lifeFragment);
        }
        if (mineFragment != null) {
            transacation.hide(mineFragment);
        }
        if (mainTwoFragment != null) {
            transacation.hide(mainTwoFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时清空压缩缓存图片
        DeUtils.deleteFile(new File(DeUtils.getContextCompressImageName()));
        // Deletes the cached file under both the no-argument path and the context-based path.
        DeUtils.deleteFile(new File(DeUtils.getContextCompressImageName(this)));

         if (updataHelper != null) {
         updataHelper.closeWindow();
         }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false after moving the task back keeps the activity alive instead of
            // letting the default back handling finish it.
            moveTaskToBack(true);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
