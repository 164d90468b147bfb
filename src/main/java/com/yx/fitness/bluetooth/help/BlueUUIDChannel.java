/*
 * Builds fixed-layout command packets for a band and writes each one through
 * ReceiverService.writeNormalCharacteristic to the same data-channel service and write
 * characteristic. Several commands put an opcode in byte 0 and a sub-code or length in byte 1, and
 * end with an XOR of the bytes between that header and the last byte. Payloads longer than one
 * 20-byte write are split into rows sent 100 ms apart. Many commands sleep 500 ms first, so
 * callers block. The two sync entry points instead run their request loops on a new thread and
 * store the expected reply count in MyApplication fields.
 */
package com.yx.fitness.bluetooth.help;

import android.util.Log;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.javabean.life.CLockInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.EquUuid;
import com.yx.fitness.util.bitUtil;

import java.lang.reflect.Array;
import java.util.List;

public class BlueUUIDChannel {
    /**
     * Notification kinds that pushText passes on as stype; msgChineseView copies them into the
     * first payload byte of the start packet.
     */
    public static final int PUSH_PHONE = 0;
    public static final int PUSH_SMS = 1;
    public static final int PUSH_WEIXIN = 2;
    public static final int PUSH_QQ = 3;
    private static final int UART_PROFILE_CONNECTED = 20;
    private static final int UART_PROFILE_DISCONNECTED = 21;

    /**
     * Sends a 20-byte 0x93 0x11 packet after a 500 ms pause and returns 1 whether or not the write
     * succeeded.
     */
    public static int heartRate(ReceiverService mService) {
        byte[] num = new byte[20];
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 20; i++) {
            num[i] = 0;
        }
        num[0] = (byte) 0x93;
        num[1] = (byte) 0x11;
        num[2] = (byte) 0x00;
        num[3] = (byte) 0x00;
        num[4] = (byte) 0x00;
        num[5] = (byte) 0x00;
        // Byte 6 is 1 here and 0 in closeHeartRate; that is the only difference between the two
        // packets.
        num[6] = (byte) 0x01;

        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        return 1;
    }

    public static int closeHeartRate(ReceiverService mService) {
        byte[] num = new byte[20];
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 20; i++) {
            num[i] = 0;
        }
        num[0] = (byte) 0x93;
        num[1] = (byte) 0x011;
        num[2] = (byte) 0x00;
        num[3] = (byte) 0x00;
        num[4] = (byte) 0x00;
        num[5] = (byte) 0x00;
        num[6] = (byte) 0x00;

        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        return 1;
    }

    /**
     * Sends one notification as four packets in a fixed order: start (type 0, carrying the kind),
     * title rows, content rows, then end (type 3). Waits 100 ms between packets, which blocks the
     * calling thread for at least 300 ms. The state argument is always UART_PROFILE_CONNECTED, so
     * the not-connected branch in msgChineseView never applies here.
     */
    public static void pushText(ReceiverService mService, int type, String title, String content) {
        BlueUUIDChannel.msgChineseView(mService, UART_PROFILE_CONNECTED, 0, type, "", "");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BlueUUIDChannel.msgChineseView(mService, UART_PROFILE_CONNECTED, 1, type, title, "");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BlueUUIDChannel.msgChineseView(mService, UART_PROFILE_CONNECTED, 2, type, "", content);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BlueUUIDChannel.msgChineseView(mService, UART_PROFILE_CONNECTED, 3, type, "", "");
    }

    /**
     * Builds the packets for one stage of a pushed message, then writes them only if mState equals
     * UART_PROFILE_CONNECTED. Type 0 and type 3 build a single packet in finalbt, with is13 set.
     * Types 1 and 2 build rows of 20 bytes each. Returns "uart not connect" when not connected, or
     * "set Person Info failed!" at the first write that fails, which skips any remaining rows.
     */
    public static String msgChineseView(ReceiverService mService, int mState, int type, int stype, String title, String content) {
        byte finalbt[] = null;
        byte[][] rowpin = null;
        byte[] captureStart = new byte[2];

        boolean is13 = false;
        captureStart[0] = (byte) 0xa4;
        switch (type) {
            case 0:
                // Header plus 17 bytes gives a 19-byte packet. Example: for stype 2, bytes 2..17
                // are 02 followed by zeros, so the XOR is 2 and it overwrites byte 18.
                byte[] test = new byte[17];
                captureStart[1] = (byte) 0x00;
                // An stype other than 0, 1, 2, 3 or 8 leaves the kind byte at 0.
                switch (stype) {
                    case 0:
                        test[0] = (byte) 0x00;
                        break;
                    case 1:
                        test[0] = (byte) 0x01;
                        break;
                    case 2:
                        test[0] = (byte) 0x02;
                        break;
                    case 3:
                        test[0] = (byte) 0x03;
                        break;
                    case 8:
                        test[0] = (byte) 0x8;
                        break;
                }
                finalbt = bitUtil.byteMerger(captureStart, test);
                int checksum = 0;
                for (int i = 2; i < finalbt.length - 1; i++) {
                    checksum = checksum ^ finalbt[i];
                }
                finalbt[finalbt.length - 1] = (byte) (checksum & 0xFF);
                is13 = true;
                break;
            case 1:
                captureStart[1] = (byte) 0x01;
                byte[] sendtile = bitUtil.c2utf8(title);
                // Uses one row per 17 payload bytes. Example: 20 bytes gives num 1 and capnum 2,
                // so row 0 carries 17 bytes and row 1 carries 3 bytes plus zero padding. With
                // exactly 34 bytes, capnum is 3 and the last row carries no payload. An empty
                // title still yields one row.
                int num = sendtile.length / 17;
                int capnum;
                if (num > 0) {
                    capnum = num + 1;
                } else {
                    capnum = 1;
                }
                rowpin = new byte[capnum][20];
                for (int i = 0; i < capnum; i++) {
                    System.arraycopy(captureStart, 0, rowpin[i], 0, 2);
                    if (sendtile.length - i * 17 > 17) {
                        System.arraycopy(sendtile, i * 17, rowpin[i], 2, 17);
                    } else {
                        System.arraycopy(sendtile, i * 17, rowpin[i], 2, sendtile.length - i * 17);
                    }
                    int checksum1 = 0;
                    // Each row's checksum is the XOR of its payload area, bytes 2..18, including
                    // any zero padding. It is stored in byte 19.
                    for (int j = 2; j <= 18; j++) {
                        checksum1 = checksum1 ^ rowpin[i][j];
                    }
                    rowpin[i][19] = (byte) (checksum1 & 0xff);
                }
                break;
            case 2:
                captureStart[1] = (byte) 0x02;
                byte[] sendcontent = bitUtil.c2utf8(content);
                // Same chunking as the title case, applied to the content bytes under sub-code
                // 0x02.
                int num1 = sendcontent.length / 17;
                int capnum1;
                if (num1 > 0) {
                    capnum1 = num1 + 1;
                } else {
                    capnum1 = 1;
                }
                rowpin = new byte[capnum1][20];
                for (int i = 0; i < capnum1; i++) {
                    System.arraycopy(captureStart, 0, rowpin[i], 0, 2);
                    if (sendcontent.length - i * 17 > 17) {
                        System.arraycopy(sendcontent, i * 17, rowpin[i], 2, 17);
                    } else {
                        System.arraycopy(sendcontent, i * 17, rowpin[i], 2, sendcontent.length - i * 17);
                    }
                    int checksum2 = 0;
                    for (int j = 2; j <= 18; j++) {
                        checksum2 = checksum2 ^ rowpin[i][j];
                    }
                    rowpin[i][19] = (byte) (checksum2 & 0xff);
                }
                break;
            case 3:
                captureStart[1] = (byte) 0x03;
                // The end packet is the 2-byte header padded to 20 with zeros, so its XOR checksum
                // is 0.
                finalbt = bitUtil.copyOf(captureStart, 20);
                int checksum3 = 0;
                for (int i = 2; i < finalbt.length - 1; i++) {
                    checksum3 = checksum3 ^ finalbt[i];
                }
                finalbt[finalbt.length - 1] = (byte) (checksum3 & 0xFF);
                is13 = true;
                break;
        }
        String result = null;
        if (mState != UART_PROFILE_CONNECTED) {
            result = "uart not connect";
        } else {
            if (!is13) {
                // Rows go out in order with a 100 ms gap after each successful write. The device
                // receives the chunks in sequence.
                for (int i = 0; i < rowpin.length; i++) {
                    boolean isSucceed = mService.writeNormalCharacteristic(rowpin[i], EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");

                    if (!isSucceed) {
                        return result = "set Person Info failed!";
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                boolean isSucceed1 = mService.writeNormalCharacteristic(finalbt, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
                if (!isSucceed1) {
                    return result = "set Person Info failed!";
                }
            }

            // The hex string is built from finalbt, the single packet that types 0 and 3 produce.
            result = bitUtil.bytesToHexString(finalbt);
        }
        return result;
    }

    /**
     * Sends the 3-byte 0xa5 command and logs the write result, but always returns 1.
     */
    public static int takePhoto(ReceiverService mService) {
        byte[] num = new byte[3];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        num[0] = (byte) 0xa5;
        num[1] = (byte) 0x00;
        num[2] = (byte) 0x00;
        boolean start = mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        Log.i("writeNormal", start + "");
        return 1;
    }

    /**
     * A 4-byte 0x9e 0x01 packet with no checksum; returns 1 regardless of the write result.
     */
    public static int closeTakePhoto(ReceiverService mService) {
        byte[] num = new byte[4];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        num[0] = (byte) 0x9e;
        num[1] = (byte) 0x01;
        num[2] = (byte) 0x00;
        num[3] = (byte) 0x00;
        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        return 1;
    }

    //手环时间戳同步睡眠
    public static int syncSleepAndSport(final ReceiverService mService, final String starttime) {
        // Runs on a new thread because each slot request sleeps about one second in total. The
        // method itself returns 0 at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String start = starttime + " 00:00";
                // Hour span counted from start, plus one. Spans over 168 hours (7 days) are cut
                // back by whole days, and the start date moves forward by the same count. Example:
                // 200 gives bigweek (32/24)+1 = 2 and hourSum 152.
                int hourSum = DateFormatUtil.getNeedHour(start) + 1;
                int bigweek = 0;
                if (hourSum > 168) {
                    bigweek = (hourSum - 168) / 24 + 1;
                    hourSum = hourSum - bigweek * 24;
                }
                // A slot count above zero with no remainder makes the last slot a full one;
                // otherwise the last slot covers only the remaining hours.
                MyApplication.sleepSum = hourSum / 3;
                int yushu = hourSum % 3;
                int dayofweek = DateFormatUtil.dayForWeek(DateFormatUtil.getTimeAdd(start, bigweek));

                // The starting hour comes from characters 11 and 12 of start.
                int oneHour = Integer.valueOf(start.substring(11, 13)).intValue();
                if (yushu != 0) {
                    MyApplication.sleepSum = MyApplication.sleepSum + 1;
                }
                for (int i = 0; i < MyApplication.sleepSum - 1; i++) {
                    BlueUUIDChannel.syncSleepAndSport(mService, dayofweek, oneHour, 3);
                    oneHour = oneHour + 3;
                    // Moves to the next day when the hour passes midnight, e.g. 22 + 3 becomes 1,
                    // and wraps the day of week from 7 back to 1.
                    if (oneHour >= 24) {
                        oneHour = oneHour - 24;
                        dayofweek = dayofweek + 1;
                    }
                    if (dayofweek > 7) {
                        dayofweek = 1;
                    }
                }
                BlueUUIDChannel.syncSleepAndSport(mService, dayofweek, oneHour, yushu == 0 ? 3 : yushu);
            }
        }).start();
        return 0;
    }

    /**
     * Packet layout: c4 03, then day of week, hour and slot length in hours, then the XOR of those
     * three bytes. Example: day 2, hour 21, length 3 gives 2^21^3 = 20. Waits 500 ms before and
     * after the write. Returns -1 on a failed write, 1 otherwise.
     */
    public static int syncSleepAndSport(ReceiverService mService, int dayofweek, int hour, int type) {
        byte[] num = new byte[6];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        num[0] = (byte) 0xc4;
        num[1] = (byte) 0x03;
        num[2] = (byte) (dayofweek & 0xFF);
        num[3] = (byte) (hour & 0xFF);
        num[4] = (byte) (type & 0xFF);
        int checksum = 0;
        for (int i = 2; i < num.length - 1; i++) {
            checksum = checksum ^ num[i];
        }
        num[num.length - 1] = (byte) (checksum & 0xFF);

        boolean start = mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!start) {
            return -1;
        }
        return 1;
    }

    public static int syncHeartRate(final ReceiverService mService, final String starttime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Day count from starttime plus one, capped at 7. heartRateSum is set before any
                // request goes out.
                int day = DateFormatUtil.getNeedDay(starttime) + 1;
                if (day > 7) {
                    day = 7;
                }
                Log.i("day", day + "");
                MyApplication.heartRateSum = day;
                // Requests run from the oldest day (i = day - 1) to i = 0. Each uses the weekday
                // of the date that getTimeCut derives from the current time and i.
                for (int i = day - 1; i >= 0; i--) {
                    int dayofweek = DateFormatUtil.dayForWeek(DateFormatUtil.getTimeCut(DateFormatUtil.getNewTime(), i));
                    Log.i("dayofweek", DateFormatUtil.getTimeCut(DateFormatUtil.getNewTime(), i) + "");
                    BlueUUIDChannel.syncHeartDay(mService, dayofweek);
                }
            }
        }).start();
        return 0;
    }
    /**
     * Packet c5 01, then the weekday, then the checksum, sent after a 500 ms pause. The write
     * result is not checked.
     */
    public static int syncHeartDay(ReceiverService mService, int weekday) {
        byte[] num = new byte[4];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        num[0] = (byte) 0xc5;
        num[1] = (byte) 0x01;
        num[2] = (byte) (weekday & 0xFF);
        // checksum over the payload, which is the single weekday byte
        num[3] = num[2];
        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        return -1;
    }

    /**
     * Packet 86 05, then the open flag, 08, 14, the minute value and 7f, then the XOR of bytes
     * 2..6. Only open and minute vary between calls.
     */
    public static int setSitClock(ReceiverService mService, int minute, int open) {
        byte[] num = new byte[8];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        byte head = (byte) 0x86;
        num[0] = head;
        num[1] = (byte) 0x05;
        num[2] = (byte) (open & 0xFF);
        num[3] = (byte) 0x08;
        num[4] = (byte) 0x14;
        num[5] = (byte) (minute & 0xFF);
        num[6] = (byte) 0x7f;
        num[7] = (byte) ((num[2] ^ num[3] ^ num[4] ^ num[5] ^ num[6]) & 0xFF);
        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
        return -1;
    }

    /**
     * Packs the clocks into one 50-byte record (0x83, length 0x2f = 47) and sends it as three
     * 20-byte writes. Returns -1 at the first failed write and 1 after all three succeed.
     */
    public static int setAlarmClock(ReceiverService mService, List<CLockInfo> cLockInfos) {
        byte[] num = new byte[50];

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < num.length; i++) {
            num[i] = (byte) (0x00);
        }
        byte head = (byte) 0x83;
        int smallweek;
        String[] smalltime;
        String weekofday;
        num[0] = head;
        num[1] = (byte) 0x2f;//47
        for (int i = 0; i < cLockInfos.size(); i++) {
            // Clock i occupies bytes 2+5i to 6+5i: enabled flag, hour, minute, constant 1, repeat
            // mask. Example: clock 1 uses bytes 7..11. time must contain a colon with numeric
            // parts, or split or Integer.valueOf throws.
            smalltime = cLockInfos.get(i).time.split(":");
            weekofday = cLockInfos.get(i).repeat;
            smallweek = bitUtil.WeekRepepeat(weekofday);
            Log.i("repeat","repeat" + smallweek);
            num[2 + i * 5] = (byte) (cLockInfos.get(i).isOpen & 0xFF);
            num[2 + i * 5 + 1] = (byte) (Integer.valueOf(smalltime[0]) & 0xFF);
            num[2 + i * 5 + 2] = (byte) (Integer.valueOf(smalltime[1]) & 0xFF);
            num[2 + i * 5 + 3] = (byte) 0x01;
            num[2 + i * 5 + 4] = (byte) (smallweek & 0xFF);
        }
        // Uses 60 when no weight is stored. A stored value is parsed as a float and truncated,
        // e.g. "65.8" becomes 65, and only its low byte is kept.
        int weight = 60;
        if (null != MyApplication.localuserDatamanager.getWeight() && !MyApplication.localuserDatamanager.getWeight().equals("")) {
            weight = (int)Float.valueOf(MyApplication.localuserDatamanager.getWeight()).floatValue();
        }
        num[36] = (byte) (weight & 0xFF);
        num[37] = (byte) 0x41;//A
        num[38] = (byte) 0x41;
        int checksum;
        num[48] = (byte) 0x01;
        checksum = 0;
        // XOR over bytes 2..48, stored in byte 49.
        for (int i = 2; i < num.length - 1; i++) {
            checksum = checksum ^ num[i];
        }
        num[num.length - 1] = (byte) (checksum & 0xFF);
        byte[][] rows = new byte[3][20];
        int j = 0;
        // Splits bytes 0..19, 20..39 and 40..49 into three rows. The third row ends with 10 zero
        // bytes.
        for (int i = 0; i < num.length; i++) {
            if (i % 20 == 0 && i != 0) {
                j++;
            }
            rows[j][i - j * 20] = num[i];
        }
        for (int i = 0; i < 3; i++) {
            boolean isSucceed = mService.writeNormalCharacteristic(rows[i], EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");
            if (!isSucceed) {
                return -1;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    //update ota
    public static int updateOta(ReceiverService mService) {
        byte[] num = new byte[4];
        num[0] = (byte) 0xfc;
        num[1] = (byte) 0x00;
        num[2] = (byte) 0x00;
        num[3] = (byte) 0x00;
        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");

        return 1;
    }

    //get ota version
    public static int getOtaVersion(ReceiverService mService) {
        byte[] num = new byte[4];
        num[0] = (byte) 0xfb;
        num[1] = (byte) 0x00;
        num[2] = (byte) 0x00;
        num[3] = (byte) 0x00;
        mService.writeNormalCharacteristic(num, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "你好");

        return 1;
    }

}
