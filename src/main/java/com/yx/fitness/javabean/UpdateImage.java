/*
 * Holds the avatar upload reply, a result code and message plus the URL of the stored image, read
 * through getters only.
 */
package com.yx.fitness.javabean;

/**
 * 上传头像的返回
 */
public class UpdateImage {
    private String resultcode;
    private String resultmsg;
    private String imgurl;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public String getImgurl() {
        return imgurl;
    }
}
