/*
 * Drives the band-binding screen ConnextEquipmentActivity under Robolectric with a band from
 * Band.install(). It covers searching and tapping the found row, reconnecting a saved band and
 * unbinding it, and a sleep and sport sync sent straight through MyApplication.businessService.
 * Before each test, setUp clears the static MyApplication.isConnect and installs a fresh band. The
 * checks read on-screen text, MyApplication statics, both preference stores, and the last message
 * the band received of a given type.
 */
package com.yx.fitness.bluetooth;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.ConnextEquipmentActivity;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.hosts.Band;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 手环绑定 (ConnextEquipmentActivity) against the band stand-in: search, tap, connect; unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class BandBindTest {
    /**
     * Recreated in setUp for every test; the tests read its address, connection and notify state,
     * and the messages it received.
     */
    private Band band;

    @Before
    public void setUp() {
        // isConnect is static, so a connection made by an earlier test would otherwise still read
        // true here.
        MyApplication.isConnect = false;
        band = Band.install();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before any click.
     */
    private ConnextEquipmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnextEquipmentActivity.class);
        return Robolectric.buildActivity(ConnextEquipmentActivity.class, intent).setup().get();
    }

    @Test
    public void searchingAndTappingTheBandConnectsAndSavesIt() {
        ConnextEquipmentActivity a = open();
        Button search = a.findViewById(R.id.btn_serch_equ);
        search.performClick();
        // The click comes first so the scan is already running when the band advertises; the test
        // expects advertise() to return 1.
        assertEquals(1, band.advertise());
        // The condition never holds, so this only lets queued work run for about 50 ms, long
        // enough for the found band to reach the list.
        TestSupport.idleUntil(() -> false, 50);
        ListView list = a.findViewById(R.id.lv_bluetooth_eqm);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        TextView state = a.findViewById(R.id.tv_onbind_state);
        // Connecting happens asynchronously, so the test waits up to 3 s for the status text
        // instead of checking at once.
        assertTrue(TestSupport.idleUntil(() -> "已连接".contentEquals(state.getText()), 3000));
        assertEquals("解绑", search.getText().toString());
        assertTrue(MyApplication.isConnect);
        assertTrue(band.isNotifying());
        assertEquals(band.getAddress(), MyApplication.preferences.getString("address", ""));
        // The bind flag lives in a separate "device" preferences file, not in
        // MyApplication.preferences where the address is kept.
        assertTrue(a.getSharedPreferences("device", 0).getBoolean("bind", false));
        // the band's clock was set once its services were found
        assertTrue(TestSupport.idleUntil(() -> band.getClock() != null, 2000));
    }

    @Test
    public void boundBandReconnectsFromItsRowAndUnbinds() {
        // Seeds both the saved preferences and the MyApplication statics, so the screen opens with
        // the band shown as bound but not connected.
        MyApplication.preferences.edit().putString("address", band.getAddress())
                .putString("name", band.getName()).putBoolean("bind", true).commit();
        MyApplication.mDeviceAddress = band.getAddress();
        MyApplication.mDeviceName = band.getName();
        ConnextEquipmentActivity a = open();
        TextView state = a.findViewById(R.id.tv_onbind_state);
        Button button = a.findViewById(R.id.btn_serch_equ);
        assertEquals("未连接", state.getText().toString());

        // Tapping the bound band's row, not the search button, starts the reconnect.
        a.findViewById(R.id.ll_onbind).performClick();
        assertTrue(TestSupport.idleUntil(() -> "已连接".contentEquals(state.getText()), 3000));
        assertTrue(band.isConnected());

        // Once connected, the same button that searched now unbinds.
        button.performClick();
        TestSupport.idleUntil(() -> false, 50);
        assertEquals("搜索", button.getText().toString());
        assertEquals("再次绑定", state.getText().toString());
        assertFalse(MyApplication.isConnect);
        assertFalse(band.isConnected());
        // The default is true here, so a missing key fails this check just as a stored true would.
        assertFalse(a.getSharedPreferences("device", 0).getBoolean("bind", true));
        // The unbind is expected to have sent the band a message of type 0xC2.
        assertNotNull(band.lastReceived(0xC2));
    }

    @Test
    public void sleepSyncOfWholeSlotsAsksForAFullLastSlot() {
        // Connects through the service with no activity open, and waits for both the app flag and
        // the band's notifications before syncing.
        MyApplication.businessService.connect(band.getAddress());
        assertTrue(TestSupport.idleUntil(() -> MyApplication.isConnect && band.isNotifying(), 5000));
        // from the hour two hours ago up to now: 3 hours, one full slot
        String start = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        BlueUUIDChannel.syncSleepAndSport(MyApplication.businessService, start);
        assertTrue(TestSupport.idleUntil(() -> band.lastReceived(0xC4) != null, 5000));
        // The start format drops minutes, so the span is counted in whole hours: at 14:37 the
        // start is hour 12, giving 3 at index 4 of the last 0xC4 message.
        assertEquals(3, band.lastReceived(0xC4)[4]);
    }
}
