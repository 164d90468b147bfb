/*
 * Holds one day's sleep figures; getSleepSum returns deep plus shallow, not the sleepSum field.
 */
package com.yx.fitness.fragment.sleep;

/*
    睡眠数据基类
 */
public class SleepDataBase {
    public String sleepDate;
    public float sleepDeep;
    public float sleepShallow;
    public String weekofDay;
    public String moonofDay;
    private float sleepSum;

    public SleepDataBase(){

    }
    public float getSleepSum(){
        return sleepDeep + sleepShallow;
    }


}
