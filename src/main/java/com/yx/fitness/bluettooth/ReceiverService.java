/*
 * Holds the app's two Bluetooth LE GATT links, each with its own field and callback object: one to
 * the wristband (connect, writeNormalCharacteristic) and one to the body fat scale (CallConnent,
 * writeNormalCharacteristicCheng). A connect call closes that device's previous link and starts a
 * new one. When the link comes up, the callback records the state through BlueToothUtiles, sends a
 * broadcast, posts a key json and starts service discovery; after discovery it turns on
 * notifications on the data channel. Every notification from either device is parsed by
 * ParseBlueByteUtil, and each non-null json is posted on the main thread to all registered
 * ServiceCallbacks. Writes fail until service discovery has finished.
 */
package com.yx.fitness.bluettooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.EquUuid;
import com.yx.fitness.util.ParseBlueByteUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手环和体脂秤的蓝牙连接（MyApplication.businessService）：两条GATT链接，
 * 手环走connect/writeNormalCharacteristic，体脂秤走CallConnent/writeNormalCharacteristicCheng。
 * 连接状态通过广播给BluetoothReceiver，通知的数据用ParseBlueByteUtil解析成json，在主线程回调给每个ServiceCallback。
 */
public class ReceiverService {
    private static final String TAG = "ReceiverService";
    /**
     * Actions sent with context.sendBroadcast as the links change state: the wristband link uses
     * the _SHOUHUAN actions and plain DISCONNECTED, and the scale link uses the _CHENG actions.
     */
    public static final String ACTION_GATT_CONNECTED = "com.yx.fitness.blue.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.yx.fitness.blue.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_DISCONNECTED_CHENG = "com.yx.fitness.blue.ACTION_GATT_DISCONNECTED_CHENG";
    public static final String ACTION_GATT_SERVICES_DISCOVERED_SHOUHUAN = "com.yx.fitness.blue.ACTION_GATT_SERVICES_DISCOVERED_SHOUHUAN";
    public static final String ACTION_GATT_SERVICES_DISCOVERED_CHENG = "com.yx.fitness.blue.ACTION_GATT_SERVICES_DISCOVERED_CHENG";
    public static final String ACTION_DATA_AVAILABLE = "com.yx.fitness.blue.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_CONNECTED_CHENG = "com.yx.fitness.blue.ACTION_GATT_CONNECTED_CHENG";
    public static final String ACTION_GATT_CONNECTED_SHOUHUAN = "com.yx.fitness.blue.ACTION_GATT_CONNECTED_SHOUHUAN";
    /** BluetoothReceiver里判断的全部action（含它写法不同的那一个） */
    public static final String[] ACTIONS = {ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED,
            ACTION_GATT_DISCONNECTED_CHENG, ACTION_GATT_SERVICES_DISCOVERED_SHOUHUAN,
            ACTION_GATT_SERVICES_DISCOVERED_CHENG, ACTION_DATA_AVAILABLE,
            "com.5.yx.fitness.blue.ACTION_GATT_CONNECTED_CHENG", ACTION_GATT_CONNECTED_SHOUHUAN};

    /** 连接事件的key */
    public static final int KEY_SCALE_CONNECTED = 501;
    /**
     * dispatchKey sends these as a json holding only a key, for example 502 becomes {"key":502};
     * the wristband link posts 503 both after connecting and after disconnecting.
     */
    public static final int KEY_SCALE_DISCOVERED = 502;
    public static final int KEY_RING_CONNECTED = 503;
    public static final int KEY_RING_DISCOVERED = 504;

    /**
     * 蓝牙数据回调，每次一个json，都带"key"
     */
    public interface ServiceCallback {
        /**
         * Called on the main thread, once per parsed notification or connection event, with the
         * same string passed to every registered callback.
         */
        void sendJson(String value);
    }

    /**
     * The application context is used when available, so this long-lived object does not keep an
     * Activity alive through its broadcasts and connectGatt calls.
     */
    private final Context context;
    /**
     * GATT callbacks arrive on a Bluetooth binder thread; posting through this handler moves every
     * ServiceCallback call onto the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a callback add or remove itself inside sendJson while dispatch is
     * iterating, and lets other threads register without locking.
     */
    private final List<ServiceCallback> callbacks = new CopyOnWriteArrayList<ServiceCallback>();
    /**
     * Volatile because the caller's thread writes these fields and the GATT callback thread reads
     * them; the callbacks compare their gatt argument against them to drop events from a link that
     * has been replaced or closed.
     */
    private volatile BluetoothGatt mBluetoothGatt;// 手环
    private volatile BluetoothGatt mScaleGatt;// 体脂秤

    public ReceiverService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addCallback(ServiceCallback callback) {
        // A duplicate registration is ignored, so each callback receives each json once; null is
        // ignored too.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void delectOneCallback(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 连接手环
     */
    public boolean connect(String address) {
        // The field is cleared before closing, so any late callback from the old link fails the
        // identity check in ringCallback. The old link is closed even when the new address is then
        // rejected.
        BluetoothGatt old = mBluetoothGatt;
        mBluetoothGatt = null;
        if (old != null) {
            old.close();
        }
        BluetoothAdapter adapter = getAdapter();
        // checkBluetoothAddress accepts only the colon-separated upper-case form, such as
        // 00:11:22:AA:BB:CC, so a lower-case address returns false here.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "connect: no adapter or bad address " + address);
            return false;
        }
        // With autoConnect false this is a direct connection attempt. A non-null result only means
        // the attempt started; success is reported later through ringCallback.
        mBluetoothGatt = adapter.getRemoteDevice(address).connectGatt(context, false, ringCallback);
        return mBluetoothGatt != null;
    }

    /**
     * 连接体脂秤（或升级目标）
     */
    public boolean CallConnent(String address) {
        // Same sequence as connect, but for the scale field and scaleCallback, whose events use
        // the _CHENG actions and the scale tag.
        BluetoothGatt old = mScaleGatt;
        mScaleGatt = null;
        if (old != null) {
            old.close();
        }
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "CallConnent: no adapter or bad address " + address);
            return false;
        }
        mScaleGatt = adapter.getRemoteDevice(address).connectGatt(context, false, scaleCallback);
        return mScaleGatt != null;
    }

    /**
     * 断开手环
     */
    public void disConnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        // Nulling the field first makes ringCallback ignore this link's own disconnect event, so
        // the connection flag and the broadcast are handled here instead. The flag is cleared even
        // when nothing was connected, but the broadcast goes out only if a link existed.
        mBluetoothGatt = null;
        BlueToothUtiles.isConnected(false, context, BlueToothUtiles.RING_TAG);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            context.sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
        }
    }

    /**
     * 同步睡眠和运动数据（从昨天0点起，按3小时一段请求）
     */
    public void gainSleep() {
        BlueUUIDChannel.syncSleepAndSport(this, DateFormatUtil.getTimeCut(DateFormatUtil.getNewTime(), 1));
    }

    public boolean writeNormalCharacteristic(byte[] value, UUID service, UUID characteristic, String tag) {
        return write(mBluetoothGatt, value, service, characteristic, tag);
    }

    public boolean writeNormalCharacteristicCheng(byte[] value, UUID service, UUID characteristic, String tag) {
        return write(mScaleGatt, value, service, characteristic, tag);
    }

    /**
     * synchronized makes writes from different threads run one at a time through the lookup,
     * setValue and write steps.
     */
    private synchronized boolean write(BluetoothGatt gatt, byte[] value, UUID service, UUID characteristic, String tag) {
        if (gatt == null || value == null) {
            Log.w(TAG, tag + ": not connected");
            return false;
        }
        // getService returns null until service discovery has finished, so a write issued right
        // after connecting fails here.
        BluetoothGattService gattService = gatt.getService(service);
        if (gattService == null) {
            Log.w(TAG, tag + ": no service " + service);
            return false;
        }
        BluetoothGattCharacteristic ch = gattService.getCharacteristic(characteristic);
        if (ch == null) {
            Log.w(TAG, tag + ": no characteristic " + characteristic);
            return false;
        }
        ch.setValue(value);
        // True only means the write was queued; Android runs one GATT operation at a time per
        // link, so a write started while another operation is pending returns false.
        boolean ok = gatt.writeCharacteristic(ch);
        Log.i(TAG, tag + " write " + ParseBlueByteUtil.printHexString(value) + ok);
        return ok;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** 打开某个通道的通知（CCCD 2902） */
    private static boolean enableNotify(BluetoothGatt gatt, UUID service, UUID characteristic) {
        // Both steps are needed: setCharacteristicNotification only enables delivery on the phone,
        // and writing the notification value into the CCCD descriptor tells the device to start
        // sending. The method returns false at the first missing piece or refused call.
        BluetoothGattService gattService = gatt.getService(service);
        if (gattService == null) {
            return false;
        }
        BluetoothGattCharacteristic ch = gattService.getCharacteristic(characteristic);
        if (ch == null || !gatt.setCharacteristicNotification(ch, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(EquUuid.CCCD);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /** 在主线程把json交给每个回调 */
    private void dispatch(final String json) {
        // Each json is posted as its own message, so callbacks see events in the order they were
        // dispatched.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceCallback callback : callbacks) {
                    callback.sendJson(json);
                }
            }
        });
    }

    private void dispatchKey(int key) {
        // For example, key 503 produces {"key":503}.
        dispatch("{\"key\":" + key + "}");
    }

    /** 通知数据解析，未知类型返回null不回调 */
    private void onData(byte[] value) {
        // Notifications from both links go through this same parser; a null result means the
        // packet is not a known type, and nothing is posted.
        String json = ParseBlueByteUtil.parseDataSync(value);
        if (json != null) {
            dispatch(json);
        }
    }

    private final BluetoothGattCallback ringCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Events from a link that has been closed or replaced no longer match the field and
            // are dropped.
            if (gatt != mBluetoothGatt) {
                return;// 已断开或换了设备的旧链接
            }
            // Only a successful connect takes this branch; a STATE_CONNECTED event with an error
            // status matches neither branch and is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                BlueToothUtiles.isConnected(true, context, BlueToothUtiles.RING_TAG);
                context.sendBroadcast(new Intent(ACTION_GATT_CONNECTED_SHOUHUAN));
                dispatchKey(KEY_RING_CONNECTED);
                // Notifications are turned on in onServicesDiscovered, once this discovery
                // completes.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any disconnect, whatever its status, clears the field and closes the link so its
                // client slot is released; later writes then fail until connect is called again.
                mBluetoothGatt = null;
                BlueToothUtiles.isConnected(false, context, BlueToothUtiles.RING_TAG);
                gatt.close();
                context.sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
                dispatchKey(KEY_RING_CONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != mBluetoothGatt || status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            // The broadcast and key below are sent even when turning on the notification failed;
            // the result is only logged.
            boolean notify = enableNotify(gatt, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_NOTIFY);
            Log.i(TAG, "ring notify " + notify);
            context.sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED_SHOUHUAN));
            dispatchKey(KEY_RING_DISCOVERED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // characteristic.getValue holds the bytes of this notification.
            onData(characteristic.getValue());
        }
    };

    private final BluetoothGattCallback scaleCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Same filter, state handling and discovery flow as the wristband callback, using the
            // scale tag, the _CHENG actions and the scale notify channel.
            if (gatt != mScaleGatt) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                BlueToothUtiles.isConnected(true, context, BlueToothUtiles.SCAL_TAG);
                context.sendBroadcast(new Intent(ACTION_GATT_CONNECTED_CHENG));
                dispatchKey(KEY_SCALE_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mScaleGatt = null;
                BlueToothUtiles.isConnected(false, context, BlueToothUtiles.SCAL_TAG);
                gatt.close();
                context.sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED_CHENG));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != mScaleGatt || status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            boolean notify = enableNotify(gatt, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_SCANLE_NOTIFY);
            Log.i(TAG, "scale notify " + notify);
            context.sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED_CHENG));
            dispatchKey(KEY_SCALE_DISCOVERED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onData(characteristic.getValue());
        }
    };
}
