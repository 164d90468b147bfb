/*
 * Holds a step count and four text values in public fields, without methods.
 */
package com.yx.fitness.javabean;

/**
 *
 * 运动数据剖析类
 */
public class SportDataInfo {
    public int step;
    public String range;
    public String Kals;
    public String sumTimes;
    public String sporttime;

}
