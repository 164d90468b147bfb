/*
 * Holds the profile-edit reply: result code, message and an updated UserInfo. Its UserInfo
 * subclass inherits the login reply's user fields, adds two device-type strings and exposes
 * getters for the inherited fields by reading them directly, so those fields must stay visible to
 * subclasses in LoginUserInfo.UserInfo. Every profile value, including height, weight and birth,
 * is read as a string.
 */
package com.yx.fitness.javabean.mine.myinformation;

import com.yx.fitness.javabean.LoginUserInfo;

/**
 * 修改个人资料 /login/user_edit 的返回：userInfo 与登录返回的用户信息字段相同，另有两个设备类型
 */
public class MyinformationBean {

    private String resultcode;
    private String resultmsg;
    /**
     * Null until set or filled by the parser, so callers check it before reading profile fields.
     */
    private UserInfo userInfo;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 复用登录的 UserInfo 字段，加上 getter 和设备类型
     */
    public static class UserInfo extends LoginUserInfo.UserInfo {
        /**
         * Public as well as exposed by getters; both routes read the same field.
         */
        public String deviceTypeOne;
        public String deviceTypeTwo;

        /**
         * Returns the field declared in LoginUserInfo.UserInfo; this class adds no storage for it.
         */
        public String getNickName() {
            return nickName;
        }

        public String getBirth() {
            return birth;
        }

        public String getCity() {
            return city;
        }

        public String getDeviceTypeOne() {
            return deviceTypeOne;
        }

        public String getDeviceTypeTwo() {
            return deviceTypeTwo;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getHeight() {
            return height;
        }

        /**
         * The id is a string, so comparisons must use equals rather than ==.
         */
        public String getId() {
            return id;
        }

        /**
         * A text flag rather than a boolean; its values are whatever the reply holds.
         */
        public String getIsBindDevice() {
            return isBindDevice;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserType() {
            return userType;
        }

        public String getWeight() {
            return weight;
        }
    }
}
