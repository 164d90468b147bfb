/*
 * Models a login reply: a result code and message plus a nested record of the account's profile
 * fields, all held as strings. The nested class exposes its fields publicly, and toString is its
 * only method.
 */
package com.yx.fitness.javabean;

public class LoginUserInfo {

    public String resultcode;
    public String resultmsg;
    /**
     * Has no initializer, so it stays null until assigned and readers must check it before use.
     */
    public UserInfo userInfo;

    public static class UserInfo {
        /**
         * Builds a one-line dump of the profile from every field except tarWeight and uidQq. A
         * null field prints as the text null.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "id='" + id + '\'' +
                    ", userName='" + userName + '\'' +
                    ", mobileNum='" + mobileNum + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", headerIcon='" + headerIcon + '\'' +
                    ", isBindDevice='" + isBindDevice + '\'' +
                    ", password='" + password + '\'' +
                    ", registerTime='" + registerTime + '\'' +
                    ", userType='" + userType + '\'' +
                    ", city='" + city + '\'' +
                    ", birth='" + birth + '\'' +
                    ", deviceCode='" + deviceCode + '\'' +
                    ", email='" + email + '\'' +
                    ", gender='" + gender + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    '}';
        }

        /**
         * Numeric-looking fields such as height and weight are strings here, so consumers parse
         * them themselves.
         */
        public String id;
        public String userName;
        public String mobileNum;
        public String nickName;
        public String headerIcon;
        public String isBindDevice;
        public String password;
        public String registerTime;
        public String userType;
        public String city;
        public String birth;
        public String deviceCode;
        public String email;
        public String gender;
        public String height;
        public String weight;
        public String tarWeight;
        public String uidQq;

    }
}
