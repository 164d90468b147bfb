package com.yx.fitness.hosts;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the "H2" wristband (shouhuan): a BLE device with service fff0, written on fff2 and
 * notifying on fff1. It keeps its own state (step count, recorded runs with heart rates, a heart
 * measurement value, alarms, sit reminder, shutter mode, clock, pushed messages) and answers the
 * app's commands from it: C6 steps -> 26 frame, B3 run sync -> summary + rate frames per stored run (a 0-step summary when none),
 * 93 heart on -> 93 ack, 99 frame with 0, 99 frame with the value. Its key sends F5 (camera).
 */
public class Band extends BleDevice {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** One alarm as the band stored it from the app's 83 frame. */
    public static class Alarm {
        /** 1 on, 0 off. */
        public final int on;
        public final int hour, minute;
        /** Day mask as sent by the app (bitUtil.WeekRepepeat). */
        public final int weekMask;

        Alarm(int on, int hour, int minute, int weekMask) {
            this.on = on;
            this.hour = hour;
            this.minute = minute;
            this.weekMask = weekMask;
        }

        @Override
        public String toString() {
            return String.format("%s %02d:%02d mask=%02X", on == 1 ? "on" : "off", hour, minute, weekMask);
        }
    }

    private static class Run {
        final Calendar start, end;
        final int steps;
        final int[] rates;

        Run(Calendar start, Calendar end, int steps, int[] rates) {
            this.start = start;
            this.end = end;
            this.steps = steps;
            this.rates = rates;
        }
    }

    private volatile int steps;
    private final List<Run> runs = new ArrayList<>();
    private volatile int heartRate = 72;
    private volatile boolean measuringHeart;
    private volatile boolean shutterMode;
    private volatile Calendar clock;
    private final List<Alarm> alarms = new ArrayList<>();
    private volatile int alarmWeight = -1;
    private ByteArrayOutputStream alarmRows;
    private volatile boolean sitOn;
    private volatile int sitMinutes;
    private int pushType = -1;
    private ByteArrayOutputStream pushTitle = new ByteArrayOutputStream();
    private ByteArrayOutputStream pushContent = new ByteArrayOutputStream();
    private volatile String lastTitle, lastContent;
    private volatile int lastType = -1;

    private Band(String name, String address) {
        super(name, address, SERVICE, WRITE, NOTIFY);
    }

    /** Switches the phone's Bluetooth on and puts a band with this name ("H2...") and MAC address in range. */
    public static Band install(String name, String address) {
        return new Band(name, address);
    }

    /** A band named "H2-Band" at C0:11:22:33:44:55. */
    public static Band install() {
        return install("H2-Band", "C0:11:22:33:44:55");
    }

    /** Sets today's step count (answered to C6). */
    public Band setSteps(int steps) {
        this.steps = steps;
        return this;
    }

    /** Today's step count. */
    public int getSteps() {
        return steps;
    }

    /** Records a run (start, end, steps, heart rates 40..250) to be sent on the next B3 sync; synced runs are cleared. */
    public synchronized Band recordRun(Calendar start, Calendar end, int steps, int... rates) {
        runs.add(new Run((Calendar) start.clone(), (Calendar) end.clone(), steps, rates.clone()));
        return this;
    }

    /** Runs stored and not yet synced. */
    public synchronized int pendingRuns() {
        return runs.size();
    }

    /** Heart rate the next measurement ends with (default 72). */
    public Band setHeartRate(int bpm) {
        this.heartRate = bpm;
        return this;
    }

    /** Whether a heart measurement is running (93 .. 01 received, not yet 93 .. 00). */
    public boolean isMeasuringHeart() {
        return measuringHeart;
    }

    /** Presses the band's key: sends the F5 (take photo) frame. */
    public void pressShutter() {
        notifyFrame(new byte[]{(byte) 0xF5, 0x01, 0x00, 0x00});
    }

    /** Whether the app switched shutter mode on (A5) and not off (9E). */
    public boolean isShutterMode() {
        return shutterMode;
    }

    /** Fires the alarm reminder: sends the 23 frame. */
    public void fireAlarm() {
        notifyFrame(new byte[]{0x23, 0x01, 0x01, 0x01});
    }

    /** Fires the sit reminder: sends the 32 frame. */
    public void fireSitReminder() {
        notifyFrame(new byte[]{0x32, 0x01, 0x01, 0x01});
    }

    /** The band's clock as last set by the app's C2 frame, or null. */
    public Calendar getClock() {
        return clock;
    }

    /** Alarms from the last complete 83 frame. */
    public synchronized List<Alarm> getAlarms() {
        return new ArrayList<>(alarms);
    }

    /** Weight (kg) carried in the last 83 frame, -1 if none. */
    public int getAlarmWeight() {
        return alarmWeight;
    }

    /** Sit reminder switch from the last 86 frame. */
    public boolean isSitReminderOn() {
        return sitOn;
    }

    /** Sit reminder minutes from the last 86 frame. */
    public int getSitMinutes() {
        return sitMinutes;
    }

    /** Title of the last complete pushed message (A4 00..03), or null. */
    public String getLastMessageTitle() {
        return lastTitle;
    }

    /** Content of the last complete pushed message, or null. */
    public String getLastMessageContent() {
        return lastContent;
    }

    /** Type of the last complete pushed message (0 phone, 1 SMS, 2 WeChat, 3 QQ), -1 if none. */
    public int getLastMessageType() {
        return lastType;
    }

    @Override
    protected synchronized void onFrame(byte[] f) {
        if (alarmRows != null) {
            alarmRows.write(f, 0, f.length);
            if (alarmRows.size() >= 50) {
                storeAlarms(alarmRows.toByteArray());
                alarmRows = null;
            }
            return;
        }
        if (f.length == 0) {
            return;
        }
        switch (f[0] & 0xFF) {
            case 0xC2:
                if (f.length >= 10 && xor(f, 2, 9) == f[9]) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(2000 + f[2], f[3] - 1, f[4], f[5], f[6], f[7]);
                    clock = c;
                }
                break;
            case 0xC6:
                notifyFrame(new byte[]{0x26, 0x03, (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps,
                        (byte) ((steps >> 16) ^ (steps >> 8) ^ steps)});
                break;
            case 0xB3:
                for (Run r : runs) {
                    sendRun(r);
                }
                if (runs.isEmpty()) {
                    // nothing recorded: a summary with 0 steps and no readings still answers the request
                    Calendar now = Calendar.getInstance();
                    sendRun(new Run(now, now, 0, new int[0]));
                }
                runs.clear();
                break;
            case 0x93:
                if (f.length >= 7 && f[6] == 1) {
                    measuringHeart = true;
                    notifyFrame(new byte[]{(byte) 0x93, 0x01, 0x01, 0x01});
                    notifyFrame(heartFrame(0));
                    notifyFrame(heartFrame(heartRate));
                } else {
                    measuringHeart = false;
                }
                break;
            case 0xA5:
                shutterMode = true;
                break;
            case 0x9E:
                shutterMode = false;
                break;
            case 0x86:
                if (f.length >= 6) {
                    sitOn = f[2] == 1;
                    sitMinutes = f[5] & 0xFF;
                }
                break;
            case 0x83:
                alarmRows = new ByteArrayOutputStream();
                alarmRows.write(f, 0, f.length);
                break;
            case 0xA4:
                push(f);
                break;
            default:
                break;
        }
    }

    private static byte[] heartFrame(int bpm) {
        byte[] b = new byte[20];
        b[0] = (byte) 0x99;
        b[1] = 0x11;
        b[7] = (byte) bpm;
        b[19] = xor(b, 2, 19);
        return b;
    }

    private void sendRun(Run r) {
        byte[] s = new byte[20];
        s[0] = (byte) 0xB3;
        s[1] = 0x11;
        s[2] = 0x02;
        putTime(s, 3, r.start);
        putTime(s, 9, r.end);
        s[15] = (byte) (r.steps >> 8);
        s[16] = (byte) r.steps;
        s[19] = xor(s, 2, 19);
        notifyFrame(s);
        // 17 rates per 20-byte frame: B3 LL r.. CK
        for (int i = 0; i < r.rates.length; i += 17) {
            int n = Math.min(17, r.rates.length - i);
            byte[] b = new byte[n + 3];
            b[0] = (byte) 0xB3;
            b[1] = (byte) n;
            for (int k = 0; k < n; k++) {
                b[2 + k] = (byte) r.rates[i + k];
            }
            b[n + 2] = xor(b, 2, n + 2);
            notifyFrame(b);
        }
    }

    private static void putTime(byte[] b, int at, Calendar c) {
        b[at] = (byte) (c.get(Calendar.YEAR) - 2000);
        b[at + 1] = (byte) (c.get(Calendar.MONTH) + 1);
        b[at + 2] = (byte) c.get(Calendar.DAY_OF_MONTH);
        b[at + 3] = (byte) c.get(Calendar.HOUR_OF_DAY);
        b[at + 4] = (byte) c.get(Calendar.MINUTE);
        b[at + 5] = (byte) c.get(Calendar.SECOND);
    }

    private void storeAlarms(byte[] a) {
        if (xor(a, 2, 49) != a[49]) {
            return; // bad check byte: the band keeps its old alarms
        }
        alarms.clear();
        for (int i = 0; i < 6; i++) {
            int o = 2 + i * 5;
            if (a[o + 3] == 0x01) {
                alarms.add(new Alarm(a[o] & 0xFF, a[o + 1] & 0xFF, a[o + 2] & 0xFF, a[o + 4] & 0xFF));
            }
        }
        alarmWeight = a[36] & 0xFF;
    }

    private void push(byte[] f) {
        if (f.length < 2) {
            return;
        }
        switch (f[1]) {
            case 0:
                pushType = f.length > 2 ? f[2] : 0;
                pushTitle = new ByteArrayOutputStream();
                pushContent = new ByteArrayOutputStream();
                break;
            case 1:
                pushTitle.write(f, 2, Math.max(0, Math.min(17, f.length - 3)));
                break;
            case 2:
                pushContent.write(f, 2, Math.max(0, Math.min(17, f.length - 3)));
                break;
            case 3:
                lastTitle = text(pushTitle.toByteArray());
                lastContent = text(pushContent.toByteArray());
                lastType = pushType;
                break;
            default:
                break;
        }
    }

    /** UTF-8 text of the chunks, without the zero padding of the last row. */
    private static String text(byte[] b) {
        int n = b.length;
        while (n > 0 && b[n - 1] == 0) {
            n--;
        }
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }
}
