package com.yx.fitness.life;

import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.camera.CameraActivity;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private FitnessServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void bandShutterKeyTakesAPhoto() throws Exception {
        LifeHosts.login(server = FitnessServer.startForApp());
        final Band band = LifeHosts.connectBand();
        // 手机：一个后置摄像头，存储卡已挂载
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File folder = new File(FileUtil.getSdCardPath() + "/fitness/image");

        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView surface = a.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        final Camera camera = ReflectionHelpers.getField(a, "camera");

        band.pressShutter();
        // 手环的拍照键让后置摄像头先对焦，对焦成功后拍下并存进相册目录
        assertTrue(idleUntil(() -> shadowOf(camera).hasRequestedAutoFocus(), 5000));
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(idleUntil(() -> folder.list() != null && folder.list().length == 1, 5000));
    }
}
