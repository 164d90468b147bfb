/*
 * Carries just a result code and message, with setters as well as getters, so callers can build or
 * change one and not only read a parsed reply.
 */
package com.yx.fitness.javabean.mine;

/**
 * 只有resultcode和resultmsg的通用返回（MineFragment.MineInfo也用它）
 */
public class DefaultBean {
    private String resultcode;
    private String resultmsg;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }
}
