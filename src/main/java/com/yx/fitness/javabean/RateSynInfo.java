/*
 * Holds step and heart counts plus start and end date strings, with no accessors.
 */
package com.yx.fitness.javabean;

public class RateSynInfo {

    private int runSteps;
    private int heartCount;
    private String startDate;
    private String endDate;
}
