/*
 * Turns raw Bluetooth packets into JSON strings: parseDataSync reads the first byte as an unsigned
 * packet type, and parserType sends the packet to one parser per type, each putting that type code
 * under "key". Unknown types and packets too short for their parser yield null. Day heart-rate
 * data spans two packets, so getHeartRateDayJson keeps the first in the static hearts, heartArray
 * and heartObject fields and emits JSON only when a following packet arrives. getWeight combines
 * the packet with the stored user profile and the HTBodyfatGeneral body-fat model.
 */
package com.yx.fitness.util;

import android.util.Log;

import com.holtek.libHTBodyfat.HTBodyfatGeneral;
import com.yx.fitness.MyApplication;
import com.yx.fitness.bluettooth.utils.StringUtils;
import com.yx.fitness.bluettooth.utils.UtilTooth;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseBlueByteUtil {

  public static final int RATE_SYNCHRONIZE = 0xB3;
  public static final int HEATE_RATE_DAY = 0x25;
  public static final int SportAndSleep = 0x24;

  public static final int SCALE_WEIGHT = 0XCF;
  public static final int HEART_START = 0X93;
  public static final int HEART_RECEIVE = 0X99;

  public static final int ALTER_CLOCK = 0x23;
  public static final int SITCLOCK = 0x32;
  public static final int TAKE_PHOTO = 0xF5;
  public static final int CRUENT_STEP = 0x26;

  /**
   * Static, so shared by all callers; set to false whenever a time-range rate record is parsed.
   */
  private static boolean isSport = true;// 包的类型

  public static List<SleepAndSportUtil> sleepAndSportUtils = new ArrayList<SleepAndSportUtil>();

  /**
   * Filled by a 20-byte day heart-rate packet and completed by the next packet of that type; they
   * stay set after output until the next 20-byte packet replaces them.
   */
  public static int[] hearts;
  public static JSONObject heartObject;
  public static JSONArray heartArray;
  public static String parseDataSync(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    int i = bytes[0] & 0xFF;

    return parserType(bytes);
  }

  private static String parserType(byte[] b) {
    String json = null;
    int type = b[0] & 0xFF;
    Log.i("type", type + "");
    switch (type) {
      case RATE_SYNCHRONIZE:
        json = getRateSynchronize(b);
        break;
      case HEATE_RATE_DAY:
        json = getHeartRateDayJson(b);
        break;

      case HEART_START:
        json = getHeartStart();
        break;
      case HEART_RECEIVE:
        json = getHeartValue(b);
        break;
      case SCALE_WEIGHT:
        json = getWeight(b);
        break;
      case ALTER_CLOCK:
        json = getJson(ALTER_CLOCK, "闹钟提醒");
        break;
      case SITCLOCK:
        json = getJson(SITCLOCK, "久坐提醒");
        break;
      case TAKE_PHOTO:
        json = getJson(TAKE_PHOTO, "takephone");
        break;
      case CRUENT_STEP:
        json = getStep(b);
        break;
      default:
        break;
    }

    return json;
  }

  public static String getRateSynchronize(byte[] b) {
    // A packet whose b[2] is 0x02 is a time-range record and needs 17 bytes; any other needs only
    // 3.
    if (b.length < 3 || (b[2] == 0x02 && b.length < 17)) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();

    if (b[2] == 0x02) {
      isSport = false;

      // Bytes 3 to 8 hold the start year (two digits), month, day, hour, minute and second; bytes
      // 9 to 14 hold the same for the end.
      int startyear = (b[3] & 0xFF);
      int startmonth = (b[4] & 0xFF);
      int startday = (b[5] & 0xFF);
      int starthour = (b[6] & 0xFF);
      int startminitue = (b[7] & 0xFF);
      int startsecond = (b[8] & 0xFF);
      String startyearText;
      // The year is padded like the other fields, so year 5, month 3, day 7 at 9:04:00 gives
      // "05-03-07 09:04:00".
      if (startyear < 10) {
        startyearText = "0" + String.valueOf(startyear);
      } else {
        startyearText = String.valueOf(startyear);
      }

      int endyear = (b[9] & 0xFF);
      int endmonth = (b[10] & 0xFF);
      int endday = (b[11] & 0xFF);
      int endhour = (b[12] & 0xFF);
      int endminitue = (b[13] & 0xFF);
      int endsecond = (b[14] & 0xFF);
      String endyearText;
      if (endyear < 10) {
        endyearText = "0" + String.valueOf(endyear);
      } else {
        endyearText = String.valueOf(endyear);
      }

      // Big-endian 16-bit step count: b[15] = 0x01 and b[16] = 0x2C give 256 + 44 = 300; the
      // 0xFF00 mask drops sign bits carried in by the shift.
      int step = ((b[15] << 8) & 0xFF00) + (b[16] & 0xFF);

      try {

        JSONArray msgArr = new JSONArray();

        jsonObject.put("startTime", new StringBuilder().append(startyearText).append("-").append(getFormatdata(startmonth))
            .append("-").append(getFormatdata(startday)).append(" ").append(getFormatdata(starthour)).append(":")
            .append(getFormatdata(startminitue)).append(":").append(getFormatdata(startsecond)).toString());

        jsonObject.put("endTime", new StringBuilder().append(endyearText).append("-").append(getFormatdata(endmonth))
            .append("-").append(getFormatdata(endday)).append(" ").append(getFormatdata(endhour)).append(":")
            .append(getFormatdata(endminitue)).append(":").append(getFormatdata(endsecond)).toString());

        jsonObject.put("steps", step);
        // The rate array in this branch is always empty.
        jsonObject.put("rate", msgArr);
        jsonObject.put("key", RATE_SYNCHRONIZE);

      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      JSONArray jsonArray = new JSONArray();

      // Every byte from index 2 up to but not including the last is an unsigned rate value; a
      // 6-byte packet yields b[2], b[3] and b[4].
      for (int i = 2; i < b.length - 1; i++) {
        jsonArray.put((b[i] & 0xFF));
      }

      try {
        jsonObject.put("rate", jsonArray);
        jsonObject.put("key", RATE_SYNCHRONIZE);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonObject.toString();
  }

  public static String getWeight(byte[] bytes) {
    if (bytes.length < 5) {
      return null;
    }

    String hex = StringUtils.bytes2HexString(bytes);
    Log.i("data", hex);
    float fat = 0;
    float bone = 0;
    float musc = 0;
    float ftb = 0;
    float war = 0;
    float cal = 0;
    float healthtage = 0;

    // Profile values fall back to sex 1, height 170 and age 20 when blank.
    int sex = 1;
    if (MyApplication.localuserDatamanager.getSex() != null && !MyApplication.localuserDatamanager.getSex().equals("")) {
      sex = Integer.valueOf(MyApplication.localuserDatamanager.getSex());
    }

    float height = 170;
    if (MyApplication.localuserDatamanager.getHeight() != null
        && !MyApplication.localuserDatamanager.getHeight().equals("")) {
      // Height is cut to whole centimetres, so "172.8" becomes 172.
      height = Float.valueOf(MyApplication.localuserDatamanager.getHeight()).intValue();
    }

    int age = 20;
    if (MyApplication.localuserDatamanager.getUserAge() != null
        && !MyApplication.localuserDatamanager.getUserAge().equals("")) {
      // When a user age is present, the age actually used is recomputed from the birth year
      // through SportInfoUtils.getAge.
      age = Integer.valueOf(SportInfoUtils.getAge(MyApplication.localuserDatamanager.getBirthDay()));
    }

    JSONObject jsonObject = new JSONObject();

    // With two hex digits per byte, this joins the digits of byte 4 then byte 3, a little-endian
    // pair, so bytes 0x1C, 0x1B give "1B1C" before the 0.01 scale; the impedance below reads bytes
    // 2 then 1 the same way.
    float we = StringUtils.hexToTen(hex.substring(8, 10) + hex.substring(6, 8)) * 0.01f;
    Log.i("we", we + "");
    DecimalFormat df = new DecimalFormat("0.0");
    String wei = df.format(we);
    int impedance = StringUtils.hexToTen(hex.substring(4, 6) + hex.substring(2, 4));

    HTBodyfatGeneral bodyfat = new HTBodyfatGeneral(we, height, sex, age, 0, impedance);

    float bmi = 0;
    Log.i("身体各项指数:", bodyfat.toString());
    // When getBodyfatParameters returns 0, every metric is taken from the model; on any other
    // result only BMI is computed locally and the other fields stay 0.
    if (bodyfat.getBodyfatParameters() == 0) {

      bmi = UtilTooth.keep1Point3(bodyfat.BMI);
      cal = bodyfat.BMR;
      fat = UtilTooth.keep1Point3(bodyfat.bodyfatPercentage);
      war = UtilTooth.keep1Point3(bodyfat.waterPercentage);
      bone = UtilTooth.keep1Point3(bodyfat.boneKg);
      musc = UtilTooth.keep1Point3(bodyfat.muscleKg);
      ftb = bodyfat.VFAL;
      // Height is converted to metres for BMI, so 170 becomes 1.7.
      float bmidata = UtilTooth.countBMI2(we, (height / 100));
      healthtage = (int) UtilTooth.getPhysicAge(bmidata, age);

    } else {

      bmi = UtilTooth.countBMI2(we, (height / 100));

    }
    try {
      jsonObject.put("key", SCALE_WEIGHT);
      jsonObject.put("weight", wei);
      jsonObject.put("fat", df.format(fat));
      jsonObject.put("bone", df.format(bone));
      jsonObject.put("muscle", df.format(musc));
      jsonObject.put("bodyLv", ftb);
      jsonObject.put("warter", df.format(war));
      jsonObject.put("cale", cal);
      jsonObject.put("healthage", healthtage);
      jsonObject.put("bmi", df.format(bmi));

    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.i("json.toString", jsonObject.toString() + "");
    return jsonObject.toString();
  }
  
  public static String printHexString( byte[] b) {
	  String hexString = "";
		// Each byte becomes two lowercase hex digits and a space, so {0x0A, 0xFF} gives "0a ff "
		// with a trailing space.
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			hexString=hexString+hex + " ";
		}
		return hexString;
	}

  public static String getStep(byte[] b) {
    if (b.length < 5) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();

    // Bytes 2 to 4 form a big-endian 24-bit count: 0x00, 0x01, 0x2C give 300; the mask after each
    // shift removes sign extension.
    int steps = ((b[2] << 16) & 0xFF0000) + ((b[3] << 8) & 0xFF00) + (b[4] & 0xFF);

    try {
      jsonObject.put("key", CRUENT_STEP);
      jsonObject.put("step", steps);
      for (int i = 0; i < b.length; i++) {
        Log.i("steps", b[i] + "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return jsonObject.toString();
  }

  public static String getHeartRateDayJson(byte[] msg) {
    int length = msg.length;
    if (length < 3) {
      return null;
    }
    // Byte 2 is a day index compared with today's from dayForWeek; if it is later than today, 7 is
    // added so the difference counts days back across the week, e.g. today 2 and packet 6 give 9 -
    // 6 = 3.
    int backdate = msg[2];
    int tdate = DateFormatUtil.dayForWeek(DateFormatUtil.getNewTime());
    JSONObject jsonObject = new JSONObject();
    JSONArray msgJaArray = new JSONArray();

    try {
      jsonObject.put("key", HEATE_RATE_DAY);
      // A 20-byte packet starts a new day: it resets the shared state, stores bytes 3 to 18 in
      // hearts[0..15] and returns null.
      if (length == 20) {
        if (backdate > tdate) {
          tdate = tdate + 7;
        }

        int minus = tdate - backdate;

        heartArray = new JSONArray();
        heartObject = new JSONObject();

        hearts = new int[24];
        String heartDate = DateFormatUtil.getTimeCut(DateFormatUtil.getNewTime(), minus);
        heartObject.put("walkheartratedate", heartDate);
        heartObject.put("walkheartratesyn", DateFormatUtil.getNewTime());
        heartObject.put("userWalkheartrateId", MyApplication.localuserDatamanager.getUserId());

        for (int i = 3; i < msg.length - 1; i++) {
          heartArray.put(msg[i]);
          hearts[i - 3] = msg[i];

        }
        return null;

      } else {
        // A continuation packet with no earlier 20-byte packet is dropped.
        if (hearts == null || heartArray == null || heartObject == null) {
          return null;
        }
        MyApplication.heartRateCode++;
        if (backdate > tdate) {
          tdate = tdate + 7;
        }
        int minus = tdate - backdate;

        String heartDate = DateFormatUtil.getTimeCut(DateFormatUtil.getNewTime(), minus);

        // Continuation bytes fill hearts from index 16, and the bound stops before index 24, so at
        // most 8 values are taken.
        for (int i = 3; i < msg.length - 1 && i + 16 - 3 < hearts.length; i++) {
          heartArray.put(msg[i]);
          hearts[i + 16 - 3] = msg[i];
        }

        heartObject.put("hateArr", heartArray.toString());
        
        Log.i("hateArr", heartArray.toString()+"");

        jsonObject.put("data", heartObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * Returns null only if the JSON object cannot be built.
   */
  public static String getJson(int key, String value) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("key", key);
      obj.put("value", value);
      return obj.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getHeartStart() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("key", HEART_START);
      obj.put("value", "heart start");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.i("getHeartStart", obj.toString() + "");
    return obj.toString();
  }

  public static String getHeartValue(byte[] msg) {
    // Byte 7 holds the unsigned heart value, so at least 8 bytes are needed.
    if (msg.length < 8) {
      return null;
    }
    JSONObject obj = new JSONObject();
    int heart = msg[7] & 0xFF;
    try {
      obj.put("key", HEART_RECEIVE);
      obj.put("state", "heart receive");
      obj.put("heart", heart);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj.toString();
  }

  /**
   * Pads values under 10 with a leading zero, so 7 gives "07".
   */
  public static String getFormatdata(int i) {

    String dt = null;
    if (i >= 10) {
      dt = String.valueOf(i);
    } else if (i < 10) {
      dt = "0" + String.valueOf(i);
    }
    return dt;
  }
}
