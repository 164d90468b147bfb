package com.yx.fitness.bluetooth;

import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueToothWorR;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.Scale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchBandTest {
    @Test
    public void band() throws Exception {
        Band band = Band.install().setSteps(4321).setHeartRate(88);
        Calendar s = Calendar.getInstance(); Calendar e = (Calendar) s.clone(); e.add(Calendar.MINUTE, 30);
        band.recordRun(s, e, 3000, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 90, 100, 110, 120, 130, 140, 150, 160, 170);
        final List<String> got = new ArrayList<>();
        ReceiverService svc = MyApplication.businessService;
        svc.addCallback(got::add);
        svc.connect(band.getAddress());
        assertTrue(TestSupport.idleUntil(() -> MyApplication.isConnect && band.isNotifying(), 3000));
        TestSupport.idleUntil(() -> band.getClock() != null, 2000);
        assertNotNull(band.getClock());
        BlueToothUtiles.getCruentStep(svc);
        BlueToothWorR.rateSynchronize(svc);
        BlueUUIDChannel.heartRate(svc);
        BlueUUIDChannel.pushText(svc, 1, "张三发来短信，内容很长很长很长很长", "晚上一起吃饭吧");
        band.pressShutter();
        TestSupport.idleUntil(() -> got.size() >= 8, 3000);
        for (String g : got) System.out.println("JSON " + g);
        System.out.println("push " + band.getLastMessageType() + " " + band.getLastMessageTitle() + " / " + band.getLastMessageContent());
        for (byte[] f : band.received()) System.out.println("RX " + Band.hex(f));

        Scale scale = Scale.install();
        scale.stepOn(74.52f, 500);
        svc.CallConnent(scale.getAddress());
        TestSupport.idleUntil(() -> MyApplication.scalIsConnect, 2000);
        BlueToothWorR.toScale(svc);
        TestSupport.idleUntil(() -> got.get(got.size() - 1).contains("207"), 3000);
        System.out.println("LAST " + got.get(got.size() - 1));
        svc.disConnect();
        assertFalse(band.isConnected());
    }
}
