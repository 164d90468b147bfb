/*
 * Decodes a notification packet from the band into a JSON string. The unsigned first byte selects
 * the parser: 0x26 gives a step count and 0xcf gives body-scale fields. Any other type yields
 * null, and an empty array throws on the type read.
 */
package com.yx.fitness.bluetooth.help;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DateReceive {
    public static final int CRUENT_STEP = 0x26;
    public static final int SCALE_WEIGHT = 0xcf;

    /**
     * Only delegates to jsonParse.
     */
    public static String checkType(byte[] value) {
        return jsonParse(value);
    }

    public static String jsonParse(byte[] value) {
        int type = value[0] & 0xFF;
        String oper = null;

        switch (type) {
            case CRUENT_STEP:
                oper = getStep(value);
                break;
            case SCALE_WEIGHT:
                oper = getWeight(value);
                break;
        }
        return oper;
    }

    public static String getStep(byte[] step) {
        JSONObject json = new JSONObject();
        // 24-bit big-endian step count from bytes 2 to 4, as ParseBlueByteUtil.getStep reads it.
        int steps = ((step[2] << 16) & 0xFF0000) + ((step[3] << 8) & 0xFF00) + (step[4] & 0xFF);
        try {
            json.put("step", steps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads big-endian 16-bit fields from bytes 4-5, 6-7, 9-10, 12-13 and 14-15, plus single bytes
     * 8 and 11, so the packet needs at least 16 bytes. Masking after each shift stops sign
     * extension: 0x81 << 8 is negative, but & 0xFF00 leaves 0x8100. Example: bytes 4 and 5 set to
     * 0x02 and 0x58 give weight 600.
     */
    public static String getWeight(byte[] weight) {
        JSONObject json = new JSONObject();
        int we = ((weight[4]<<8) & 0xFF00) + (weight[5] & 0xFF);
        int fp = ((weight[6]<<8) & 0xFF00) + (weight[7] & 0xFF);
        int bone = weight[8] & 0xFF;
        int musc = ((weight[9]<<8) & 0xFF00) + (weight[10] & 0xFF);
        int ftb = weight[11] & 0xFF;
        int war = ((weight[12]<<8) & 0xFF00) + (weight[13] & 0xFF);
        int cal = ((weight[14]<<8) & 0xFF00) + (weight[15] & 0xFF);
        try {
            json.put("weight", we);
            json.put("fat", fp);
            json.put("bone", bone);
            json.put("muscle", musc);
            json.put("bodyLv", ftb);
            json.put("warter", war);
            json.put("cale", cal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("json.toString", json.toString() + "");
        return json.toString();
    }

}
