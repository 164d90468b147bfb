/*
 * Holds sleep and sport record fields as public lists, each created empty with the object;
 * ParseBlueByteUtil keeps a static list of these holders.
 */
package com.yx.fitness.util;

import java.util.ArrayList;
import java.util.List;

public class SleepAndSportUtil {

	public List<String> startTime = new ArrayList<String>();
	public List<String> stopTime = new ArrayList<String>();
	public List<Integer> type = new ArrayList<Integer>();
	public List<Integer> sportstep = new ArrayList<Integer>();
	public List<Integer> sleeptype = new ArrayList<Integer>();
	public List<Byte> bytes = new ArrayList<Byte>();

	public void clearSleep() {
	}

}
