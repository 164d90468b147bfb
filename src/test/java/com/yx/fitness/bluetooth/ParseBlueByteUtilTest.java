package com.yx.fitness.bluetooth;

import com.yx.fitness.bluetooth.help.DateReceive;
import com.yx.fitness.util.ParseBlueByteUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The frame rules the band jobs rest on, and the short frames of both devices: what each notification becomes.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseBlueByteUtilTest {

    /**
     * Turns space-separated hex into bytes. Values above 7F wrap to negative bytes, as in a real
     * notification.
     */
    private static JSONObject parse(String hex) throws Exception {
        String[] parts = hex.split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        String json = ParseBlueByteUtil.parseDataSync(b);
        // Unknown or short frames give null, which is passed through so the tests can assertNull.
        return json == null ? null : new JSONObject(json);
    }

    @Test
    public void framesBecomeTheJsonTheScreensRead() throws Exception {
        // steps: 24-bit big-endian in bytes 2..4
        JSONObject step = parse("26 03 00 1E 61 7F");
        // The key is the type byte read unsigned: 0x26 = 38.
        assertEquals(38, step.getInt("key"));
        // 00 1E 61 = 30 × 256 + 97 = 7777.
        assertEquals(7777, step.getInt("step"));

        // run summary (byte 2 = 02): start, end, steps; then a frame of unsigned rates
        JSONObject run = parse("B3 11 02 18 05 03 07 08 09 18 05 03 07 38 0A 0B B8 00 00 00");
        // 0xB3 read unsigned is 179, not -77.
        assertEquals(179, run.getInt("key"));
        // Bytes 3..8 are year, month, day, hour, minute, second: 0x18 = 24.
        assertEquals("24-05-03 07:08:09", run.getString("startTime"));
        // 0x38 = 56 minutes and 0x0A = 10 seconds.
        assertEquals("24-05-03 07:56:10", run.getString("endTime"));
        // 0B B8 = 11 × 256 + 184 = 3000.
        assertEquals(3000, run.getInt("steps"));
        JSONObject rates = parse("B3 03 5A 9B C8 0D");
        // 9B and C8 must come out as 155 and 200. Read signed, they would be -101 and -56.
        assertEquals("[90,155,200]", rates.getJSONArray("rate").toString());

        // heart measurement: 93 = started, 99 carries the rate at index 7
        assertEquals(147, parse("93 01 01 01").getInt("key"));
        JSONObject heart = parse("99 11 00 00 00 00 00 9B 00 00");
        assertEquals(153, heart.getInt("key"));
        // 0x9B at index 7 = 155.
        assertEquals(155, heart.getInt("heart"));

        // short frames and unknown types give nothing
        assertNull(parse("26 03 00"));
        assertNull(parse("CF F4 01"));
        assertNull(parse("24 01 02 03"));
    }

    @Test
    public void dateReceiveReadsTheSameStepCount() throws Exception {
        byte[] b = {0x26, 0x03, 0x00, 0x1E, 0x61, 0x7F};
        // DateReceive must give the same count as ParseBlueByteUtil for the same frame.
        assertEquals(7777, new JSONObject(DateReceive.checkType(b)).getInt("step"));
    }
}
