/*
 * Declares four show callbacks, one for each pairing of walk or run with week or month.
 */
package com.yx.fitness.activity.mine.mysports.viewpercent;

public interface RecShowHideController {

    void showWalkWeekRec();
    void showWalkMonthRec();
    void showRunWeekRec();
    void showRunMonthRec();

}
