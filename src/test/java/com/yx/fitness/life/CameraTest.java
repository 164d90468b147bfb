/*
 * Drives CameraActivity with Robolectric's camera shadow. The first test logs in, connects a band,
 * registers one back camera and mounted external storage, and invokes the surface callbacks by
 * hand. It then presses the band's shutter and expects an autofocus request, and, after a
 * successful focus callback, one file in the image folder. The other two install DeviceCamera,
 * which refuses a second open of the same id and any flash mode a camera does not list. They check
 * front-camera switching with a flash tap, and the toast-and-finish path when the camera is
 * already open.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private FitnessServer server;

    @After
    public void tearDown() {
        // server stays null in tests that never start one, as the two DeviceCamera tests do.
        if (server != null) server.stop();
    }

    @Test
    public void bandShutterKeyTakesAPhoto() throws Exception {
        // Assigning inside the call keeps the server in the field, so tearDown can stop it even
        // when a later assertion fails.
        LifeHosts.login(server = FitnessServer.startForApp());
        final Band band = LifeHosts.connectBand();
        // 手机：一个后置摄像头，存储卡已挂载
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test expects the photo to be the only entry in this folder, so any leftover file
        // would break the count.
        final File folder = new File(FileUtil.getSdCardPath() + "/fitness/image");

        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView surface = a.findViewById(R.id.surfaceView);
        // Each callback registered on the shadow holder is invoked by hand so the activity reacts
        // as if its surface had been created.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        // Reads the activity's private field named "camera" by reflection; renaming that field
        // breaks this test.
        final Camera camera = ReflectionHelpers.getField(a, "camera");

        band.pressShutter();
        // 手环的拍照键让后置摄像头先对焦，对焦成功后拍下并存进相册目录
        assertTrue(idleUntil(() -> shadowOf(camera).hasRequestedAutoFocus(), 5000));
        // Reporting a successful focus lets the activity take the picture; idleFor then moves the
        // main looper clock one second ahead for anything scheduled after it.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // folder.list() is null while the folder does not exist, so this waits for the folder to
        // appear with exactly one file.
        assertTrue(idleUntil(() -> folder.list() != null && folder.list().length == 1, 5000));
    }

    /** 两个摄像头（前置没有闪光灯）：后置开一次就预览；换到前置后点闪光灯不出错 */
    @Test
    @Config(shadows = DeviceCamera.class)
    public void twoCamerasPreviewAndFrontFlashTap() {
        // held is static and outlives a single test, so it is emptied before any camera is opened.
        DeviceCamera.held.clear();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // Camera 1 is opened, stripped of both flash keys, and released, and release() takes id 1
        // back out of held so the activity can open it later.
        Camera front = Camera.open(1);
        front.getParameters().remove("flash-mode");
        front.getParameters().remove("flash-mode-values");
        front.release();

        CameraActivity a = surfaceCreated();
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(a, "camera")).isPreviewing());
        // After switching cameras, a flash tap must not stop the preview, while
        // DeviceCamera.setParameters throws for a flash mode outside the supported list.
        a.findViewById(R.id.iv_camera_change).performClick();
        a.findViewById(R.id.iv_camera_flash).performClick();
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(a, "camera")).isPreviewing());
    }

    /** 摄像头被别的应用占着：告诉用户并关掉本页 */
    @Test
    @Config(shadows = DeviceCamera.class)
    public void cameraHeldElsewhereIsReported() {
        DeviceCamera.held.clear();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Opening id 0 here puts it in held, so the activity's own open of id 0 throws and takes
        // the failure path.
        Camera.open(0);

        CameraActivity a = surfaceCreated();
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /**
     * Builds and resumes a CameraActivity and invokes every surface callback, the same steps the
     * first test does inline.
     */
    private static CameraActivity surfaceCreated() {
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView surface = a.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        return a;
    }

    /** 真机上的摄像头：开着的不能再开；没有闪光灯的不接受闪光模式 */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Ids of cameras currently open, shared by every instance because open() is static.
         */
        static final Set<Integer> held = new HashSet<>();

        @Implementation
        protected static Camera open(int id) {
            // Set.add returns false for an id already present, which is how a second open of the
            // same id fails.
            if (!held.add(id)) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(id);
        }

        @Implementation
        protected void release() {
            // The shadow's id field is read by reflection so the same id that open() added is
            // removed.
            held.remove((Integer) ReflectionHelpers.getField(this, "id"));
            super.release();
        }

        @Implementation
        protected void setParameters(Camera.Parameters p) {
            List<String> modes = p.getSupportedFlashModes();
            // A null flash mode is always accepted; any set mode must appear in the supported
            // list, and a null list refuses every mode.
            if (p.getFlashMode() != null && (modes == null || !modes.contains(p.getFlashMode()))) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(p);
        }
    }
}
