/*
 * Checks the band firmware upgrade page end to end. A band advertising as "DfuTarg" is installed,
 * the page is opened, and the test waits until the page starts a service whose intent carries that
 * band's address and name. It then destroys the first page, opens a second one, and runs
 * DfuService with the captured intent. Only the live page's finish button may become visible.
 */
package com.yx.fitness.life;

import android.content.Intent;
import android.view.View;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.BlueUpgradeActivity;
import com.yx.fitness.dfu.DfuService;
import com.yx.fitness.hosts.Band;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import no.nordicsemi.android.dfu.DfuBaseService;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 手环固件升级页 against a band in DFU mode ("DfuTarg") and the DFU stand-in */
@RunWith(RobolectricTestRunner.class)
public class BlueUpgradeTest {

    @Test
    public void bandInDfuModeGetsTheUpgradeAndALeftScreenHearsNoMore() {
        Band target = Band.install("DfuTarg", "C0:11:22:33:44:66");
        ActivityController<BlueUpgradeActivity> c = Robolectric.buildActivity(BlueUpgradeActivity.class).setup();
        assertEquals(1, target.advertise());
        // peek leaves the intent queued so the next line can take it; if none is started within
        // the 5000 limit, assertTrue fails.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000));
        Intent dfu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(target.getAddress(), dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("DfuTarg", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_NAME));

        // 离开升级页后，升级的进度和结果不再交给它
        View ok = c.get().findViewById(R.id.tv_blue_upgrade_ok);
        // The first page is fully torn down before the second is built, so anything it registered
        // is gone before the service reports.
        c.pause().stop().destroy();
        View okAgain = Robolectric.buildActivity(BlueUpgradeActivity.class).setup().get().findViewById(R.id.tv_blue_upgrade_ok);
        // startCommand(0, 1) passes flags 0 and start id 1, running the upgrade with exactly the
        // intent the page built.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> okAgain.getVisibility() == View.VISIBLE, 5000));
        // The destroyed page's button must still be GONE after the second page has shown the
        // finished state.
        assertEquals(View.GONE, ok.getVisibility());
    }
}
