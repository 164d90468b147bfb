package com.yx.fitness.hosts;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a BLE peripheral (the band and the scale the app talks to), built on Robolectric's
 * Bluetooth shadows: it names the adapter's remote device, answers LE scans, offers one GATT service
 * with a write and a notify characteristic, records every frame the app writes and notifies frames
 * once the app has enabled notifications (CCCD 2902). Replies are posted to the main looper, as a
 * real device answers later than the write; tests idle the main looper to see them.
 */
public abstract class BleDevice {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final String address;
    private final BluetoothDevice device;
    private final UUID serviceUuid, writeUuid, notifyUuid;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback appCallback;
    private volatile BluetoothGattCharacteristic notifyChar;
    private volatile boolean notifying;
    private volatile boolean connected;
    private volatile boolean connectable = true;

    protected BleDevice(String name, String address, UUID service, UUID write, UUID notify) {
        this.name = name;
        this.address = address;
        this.serviceUuid = service;
        this.writeUuid = write;
        this.notifyUuid = notify;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Advertised name. */
    public String getName() {
        return name;
    }

    /** MAC address (what the app stores when it binds the device). */
    public String getAddress() {
        return address;
    }

    /** The adapter's BluetoothDevice for this address. */
    public BluetoothDevice device() {
        return device;
    }

    /** Delivers one advertisement to every running LE scan (startLeScan); returns how many scans saw it. */
    public int advertise() {
        List<BluetoothAdapter.LeScanCallback> scans =
                new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback cb : scans) {
            // Every advertisement reports a fixed RSSI of -60, unlike a real radio, where the
            // signal strength changes from one advertisement to the next.
            cb.onLeScan(device, -60, scanRecord());
        }
        return scans.size();
    }

    /** Whether a GATT link from the app is up. */
    public boolean isConnected() {
        return connected;
    }

    /** Whether the app has enabled notifications on the device's notify characteristic. */
    public boolean isNotifying() {
        return connected && notifying;
    }

    /** Out of range / switched off: later connects fail (false) or succeed (true, default). */
    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    /** Drops the link from the device side (the app gets STATE_DISCONNECTED). */
    public void dropLink() {
        final BluetoothGatt g = gatt;
        if (g != null && connected) {
            main.post(() -> shadowOf(g).notifyDisconnection(address));
        }
    }

    /** Every frame the app wrote to the device, in order (copies). */
    public List<byte[]> received() {
        return new ArrayList<>(received);
    }

    /** The last frame the app wrote whose first byte is cmd (0..255), or null. */
    public byte[] lastReceived(int cmd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            byte[] b = received.get(i);
            if (b.length > 0 && (b[0] & 0xFF) == cmd) {
                return b;
            }
        }
        return null;
    }

    /** Forgets the recorded frames. */
    public void clearReceived() {
        received.clear();
    }

    /** Frames as hex strings like "C6 01 08 08" (for messages). */
    public static String hex(byte[] b) {
        if (b == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** XOR of b[from..to) (the protocol's check byte). */
    protected static byte xor(byte[] b, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= b[i];
        }
        return x;
    }

    /** Handles one frame the app wrote (called on the writer's thread, after recording it). */
    protected abstract void onFrame(byte[] frame);

    /** A new GATT link from the app begins (device-side state of the old link ends). */
    protected void onLink() {
    }

    /** Sends a frame on the notify characteristic (posted to the main looper); dropped if notifications are off. */
    protected void notifyFrame(final byte[] frame) {
        main.post(() -> {
            BluetoothGatt g = gatt;
            BluetoothGattCharacteristic ch = notifyChar;
            if (g == null || ch == null || !connected || !notifying) {
                return;
            }
            ch.setValue(frame);
            appCallback.onCharacteristicChanged(g, ch, frame.clone());
        });
    }

    private byte[] scanRecord() {
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The record holds only the local-name element, with no flags element, and a name longer
        // than 29 bytes is cut so the record fits the 31 bytes of a legacy advertisement.
        byte[] rec = new byte[Math.min(31, n.length + 2)];
        rec[0] = (byte) (rec.length - 1);
        rec[1] = 0x09; // complete local name
        System.arraycopy(n, 0, rec, 2, rec.length - 2);
        return rec;
    }

    /** A new connectGatt from the app: offer the service, watch the callback, connect soon after. */
    private void onNewGatt(final BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattService svc = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        svc.addCharacteristic(w);
        svc.addCharacteristic(n);
        sg.addDiscoverableService(svc);
        sg.allowCharacteristicNotification(n);
        gatt = g;
        notifyChar = n;
        notifying = false;
        onLink();
        appCallback = sg.getGattCallback();
        sg.setGattCallback(new Link(appCallback));
        main.post(() -> {
            if (gatt != g) {
                return;
            }
            // An unconnectable device fails on the next main-looper turn, whereas a real connect
            // attempt to an unreachable device fails only after a timeout.
            if (connectable) {
                sg.notifyConnection(address);
            } else {
                // 133 = GATT_ERROR as reported by phones for an unreachable device
                sg.getGattCallback().onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** Sits between the shadow GATT and the app's callback: records writes, CCCD and link state. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] v = ch.getValue();
            byte[] frame = v == null ? new byte[0] : Arrays.copyOf(v, v.length);
            if (ch.getUuid().equals(writeUuid)) {
                received.add(frame);
                onFrame(frame);
            }
            app.onCharacteristicWrite(g, ch, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid()) && d.getCharacteristic() != null
                    && notifyUuid.equals(d.getCharacteristic().getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            app.onCharacteristicChanged(g, ch);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            app.onCharacteristicChanged(g, ch, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            app.onCharacteristicRead(g, ch, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }
}
