/*
 * Publicly holds a time, a repeat string, an _id and an isOpen int.
 */
package com.yx.fitness.javabean.life;

public class CLockInfo {

    public String time;
    public String repeat;
    public int _id;
    public int isOpen;
}
