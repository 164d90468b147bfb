package com.yx.fitness.hosts;

import java.util.UUID;

/**
 * Stand-in for the body-fat scale (cheng): a BLE device with service fff0, written on fff1 and
 * notifying on fff4. Once the app has sent its FD 37 start frame and someone stands on it, it
 * notifies one measurement frame CF IL IH WL WH 00.. (impedance in ohm and weight in 1/100 kg,
 * both little-endian).
 */
public class Scale extends BleDevice {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    private volatile boolean started;
    private volatile float weightKg = -1;
    private volatile int impedance;

    private Scale(String name, String address) {
        super(name, address, SERVICE, WRITE, NOTIFY);
    }

    /** Switches the phone's Bluetooth on and puts a scale with this name ("Scale..." or "...mini...") and MAC in range. */
    public static Scale install(String name, String address) {
        return new Scale(name, address);
    }

    /** A scale named "Scale-Pro" at D0:11:22:33:44:66. */
    public static Scale install() {
        return install("Scale-Pro", "D0:11:22:33:44:66");
    }

    /** Someone stands on the scale: weight in kg and impedance in ohm; measured once the app has sent FD 37. */
    public synchronized Scale stepOn(float weightKg, int impedanceOhm) {
        this.weightKg = weightKg;
        this.impedance = impedanceOhm;
        measure();
        return this;
    }

    /** Whether the app has sent the FD 37 start frame on the current link. */
    public boolean isStarted() {
        return started && isConnected();
    }

    /** The frame the scale sends for this weight and impedance. */
    public static byte[] frame(float weightKg, int impedanceOhm) {
        int w = Math.round(weightKg * 100);
        return new byte[]{(byte) 0xCF, (byte) impedanceOhm, (byte) (impedanceOhm >> 8), (byte) w, (byte) (w >> 8),
                0, 0, 0, 0, 0, 0};
    }

    @Override
    protected synchronized void onFrame(byte[] f) {
        if (f.length >= 11 && (f[0] & 0xFF) == 0xFD && f[1] == 0x37 && (f[10] & 0xFF) == ((f[0] ^ f[1]) & 0xFF)) {
            started = true;
            measure();
        }
    }

    @Override
    protected void onLink() {
        started = false;
    }

    private void measure() {
        if (started && weightKg > 0) {
            notifyFrame(frame(weightKg, impedance));
            weightKg = -1; // one frame per weighing
        }
    }
}
