package com.yx.fitness.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yx.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 城市对话框：从 assets/city.xml 读出省、市，拖动选择后确定得到 "省-市" */
@RunWith(RobolectricTestRunner.class)
public class CitySelectedDialogTest {

    @Test
    public void returnsProvinceAndCityChosenFromTheAsset() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CitySelectedDialog dialog = new CitySelectedDialog(activity);
        dialog.show();
        PickerView province = (PickerView) dialog.findViewById(R.id.pcv_provence);
        PickerView city = (PickerView) dialog.findViewById(R.id.pcv_city);
        long end = System.currentTimeMillis() + 5000;
        while (city.getSelected() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("北京市", province.getSelected());

        // 省份上拉四行，城市上拉一行
        dragUp(province, 4);
        dragUp(city, 1);
        dialog.findViewById(R.id.tv_city_positive).performClick();

        assertEquals("河北省-唐山市", dialog.getCityInfo());
    }

    /** 上拉 rows 行：行距是控件高度的 0.35（小字号 = 高度 / 8，行距 = 2.8 × 小字号） */
    private static void dragUp(PickerView picker, int rows) {
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        float to = y - rows * picker.getHeight() * 0.35f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
    }
}
