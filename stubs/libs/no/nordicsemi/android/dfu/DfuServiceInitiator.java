package no.nordicsemi.android.dfu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Nordic's DFU library (no.nordicsemi.android:dfu; the served versions need androidx):
 * collects the update settings and starts the given DfuBaseService with them.
 */
public class DfuServiceInitiator {
    private final String deviceAddress;
    private String deviceName;
    private boolean keepBond;
    private Uri fileUri;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String name) {
        this.deviceName = name;
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        this.keepBond = keepBond;
        return this;
    }

    /** The firmware zip, as a Uri or a file path (one of them may be null). */
    public DfuServiceInitiator setZip(Uri uri, String path) {
        this.fileUri = uri;
        this.filePath = path;
        return this;
    }

    /** Starts the update service for the device with these settings. */
    public ComponentName start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(DfuBaseService.EXTRA_KEEP_BOND, keepBond);
        intent.putExtra(DfuBaseService.EXTRA_FILE_URI, fileUri);
        intent.putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath);
        // This returns startService's ComponentName; the real start returns a
        // DfuServiceController.
        return context.startService(intent);
    }
}
