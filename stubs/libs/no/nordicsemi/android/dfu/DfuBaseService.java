/*
 * Unlike Nordic's service, which connects to the device and writes the firmware over Bluetooth LE,
 * onHandleIntent here only posts the connect and DFU steps in a fixed order and reports completion
 * once the local file has been read.
 */
package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for Nordic's DFU library (no.nordicsemi.android:dfu; the served versions need androidx).
 * A plain device-side stand-in: it reads the firmware zip it was given and reports the update's
 * steps and progress (by bytes read) to the registered DfuProgressListeners, or an error when the
 * file is missing or not a zip. No radio traffic.
 */
public abstract class DfuBaseService extends IntentService {
    public static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME";
    public static final String EXTRA_KEEP_BOND = "no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND";
    public static final String EXTRA_FILE_URI = "no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI";
    public static final String EXTRA_FILE_PATH = "no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH";
    /** error codes of this stand-in */
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_FILE_INVALID = 2;
    public static final int ERROR_FILE_IO = 3;
    public static final int ERROR_TYPE_OTHER = 0;

    public DfuBaseService() {
        super("DfuBaseService");
    }

    /** The Activity the service's notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        Uri uri = intent.getParcelableExtra(EXTRA_FILE_URI);
        if (path == null && uri != null) {
            path = uri.getPath();
        }
        post(l -> l.onDeviceConnecting(address));
        post(l -> l.onDeviceConnected(address));
        post(l -> l.onDfuProcessStarting(address));
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            error(address, ERROR_FILE_NOT_FOUND, "firmware file not found: " + path);
            return;
        }
        post(l -> l.onEnablingDfuMode(address));
        post(l -> l.onFirmwareValidating(address));
        post(l -> l.onDfuProcessStarted(address));
        long total = file.length();
        long sent = 0;
        int lastPercent = -1;
        long start = System.currentTimeMillis();
        byte[] buffer = new byte[4096];
        // Percent counts bytes of the whole zip file as read from disk, and the only validity
        // check is that the zip has a first entry.
        try (InputStream in = new FileInputStream(file); ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            ZipEntry first = zip.getNextEntry();
            if (first == null) {
                error(address, ERROR_FILE_INVALID, "not a firmware zip: " + path);
                return;
            }
            int n;
            while ((n = in.read(buffer)) > 0) {
                sent += n;
                final int percent = (int) (sent * 100 / Math.max(1, total));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    long ms = Math.max(1, System.currentTimeMillis() - start);
                    final float speed = sent / (float) ms; // bytes per ms
                    // Speed and average speed always get the same value here, and the part counts
                    // are fixed at 1 of 1.
                    post(l -> l.onProgressChanged(address, percent, speed, speed, 1, 1));
                }
            }
        } catch (IOException e) {
            error(address, ERROR_FILE_IO, e.getMessage());
            return;
        }
        post(l -> l.onDeviceDisconnecting(address));
        post(l -> l.onDeviceDisconnected(address));
        post(l -> l.onDfuCompleted(address));
    }

    private void error(final String address, final int code, final String message) {
        post(l -> l.onError(address, code, ERROR_TYPE_OTHER, message));
    }

    private static void post(DfuServiceListenerHelper.Event event) {
        DfuServiceListenerHelper.post(event);
    }
}
