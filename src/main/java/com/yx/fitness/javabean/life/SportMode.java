/*
 * Holds a time string, a step count and a list of SleepAndSportUtil objects.
 */
package com.yx.fitness.javabean.life;

import com.yx.fitness.util.SleepAndSportUtil;

import java.util.List;

public class SportMode {

    public String time;
    public int step;
    public List<SleepAndSportUtil> sleepAndSportUtils;
}
