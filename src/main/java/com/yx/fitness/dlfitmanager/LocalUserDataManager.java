/*
 * Keeps the signed-in user's profile as string entries in the LocalSpsCache store named
 * LOCAL_DATA_ID, and syncs edits with the server. Each setter and getter pairs one key field with
 * setLocalStr or getLocalStr, so the object holds no profile values itself. The up* methods build
 * a DCall and queue it on MyApplication.dlrequestUtil. On a reply whose resultcode is "1", they
 * write the confirmed values locally and then notify the registered listener; every other outcome
 * only reports error. saveMainData and saveData bulk-copy a profile from login or edit replies
 * into the same store.
 */
package com.yx.fitness.dlfitmanager;

import android.content.Context;
import android.net.Uri;

import com.yx.fitness.MyApplication;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.LocalSpsCache;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.javabean.mine.DefaultBean;
import com.yx.fitness.javabean.mine.myinformation.MyinformationBean;
import com.yx.fitness.javabean.mine.myinformation.UpHeaderIconBean;

import java.util.Map;

/**
 * 本地用户数据管理类
 */
public class LocalUserDataManager {

    /**
     * Name of the store holding every profile entry. Clear wipes it, and changing it leaves values
     * saved under the old name unreachable.
     */
    public final static String LOCAL_DATA_ID = "fitness_local_user_data_1";

    /**
     * The only state kept besides the key names; every read and write passes it to LocalSpsCache
     * together with LOCAL_DATA_ID.
     */
    private Context context;

    public LocalUserDataManager(Context myApplication) {
        this.context = myApplication;
    }

    /**
     * Entry keys within the store. Renaming one makes its previously saved value unreadable
     * through the matching getter.
     */
    private String user_id = "userid";
    private String user_name_id = "username";
    private String user_type_id = "usertype";
    private String header_id = "headerimg";
    private String nick_name_id = "nickname";
    private String height_id = "height";
    private String weight_id = "weight";
    private String sex_id = "sex";
    private String birthday_id = "birthday";
    private String number_id = "number";
    private String email_id = "email";
    private String city_id="city";
    private String deviceTypeOne_id="deviceTypeOne";
    private String deviceTypeTwo_id="deviceTypeTwo";
    private String isBindDevice_id="isBindDevice";
    private String loginCode_id="loginCode";
    private String tarWeight_id="tarWeight";
    private String userAge_id="userAge";

    /**
     * Setters store the value as given under its key. Numbers such as height, weight and age are
     * kept as text, and nothing is validated here.
     */
    public void setUser_name(String user_name) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, user_name_id, user_name);
    }

    public void setUser_type(String user_type) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, user_type_id, user_type);
    }

    public void setCity(String city) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, city_id, city);
    }

    public void setDeviceTypeOne(String deviceTypeOne) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, deviceTypeOne_id, deviceTypeOne);
    }

    public void setDeviceTypeTwo(String deviceTypeTwo) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, deviceTypeTwo_id, deviceTypeTwo);
    }

    public void setIsBindDevice(String isBindDevice) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, isBindDevice_id, isBindDevice);
    }

    public void setUserId(String userid) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, user_id, userid);
    }

    public void setHeaderImg(String headerImg) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, header_id, headerImg);
    }

    public void setNickName(String nickName) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, nick_name_id, nickName);
    }

    public void setHeight(String height) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, height_id, height);
    }

    public void setWeight(String weight) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, weight_id, weight);
    }

    public void setSex(String sex) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, sex_id, sex);
    }

    public void setBirthDay(String birthDay) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, birthday_id, birthDay);
    }

    public void setTarWeight(String tarWeight){
        LocalSpsCache.setLocalStr(context,LOCAL_DATA_ID,tarWeight_id,tarWeight);
    }

    public void setNumber(String number) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, number_id, number);
    }

    public void seteMial(String eMial) {
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, email_id, eMial);
    }

    public void setLoginCode(String code){
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, loginCode_id, code);
    }

    public void setUserAge(String userAge){
        LocalSpsCache.setLocalStr(context, LOCAL_DATA_ID, userAge_id, userAge);
    }

    /**
     * Getters read back the string that the matching setter stored under the same key.
     */
    public String getUserId() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, user_id);
    }

    public String getUser_name() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, user_name_id);
    }

    public String getIsBindDevice() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, isBindDevice_id);
    }

    public String getHeaderImg() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, header_id);
    }

    public String getNickName() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, nick_name_id);
    }

    public String getHeight() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, height_id);
    }

    public String getWeight() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, weight_id);
    }

    public String getSex() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, sex_id);
    }

    public String getBirthDay() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, birthday_id);
    }

    public String getTarWeight() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, tarWeight_id);
    }

    public String getNumber() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, number_id);
    }

    public String geteMial() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, email_id);
    }

    public String getUser_type() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, user_type_id);
    }

    public String getCity() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, city_id);
    }

    public String getDeviceTypeOne() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, deviceTypeOne_id);
    }

    public String getDeviceTypeTwo() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, deviceTypeTwo_id);
    }

    public String getLoginCode() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, loginCode_id);
    }

    public String getUserAge() {
        return LocalSpsCache.getLocalStr(context, LOCAL_DATA_ID, userAge_id);
    }

    /**
     * 上传个人资料信息
     */
    public void upUserData(Map map) {
        // Posts the raw map as the edit form. On success the profile is rewritten from the user
        // info in the server's reply, not from map, so the values the server returns are what get
        // stored.
        DCall call = new DCall("https://api.fitness.example/login/user_edit", map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                MyinformationBean bean = GosnparseBean.parse(result, MyinformationBean.class);
                // A parse failure, or a bean failing the ishvae check, is reported as a plain
                // error, just as the text passed to Error is dropped.
                if (ObjectUtil.ishvae(bean)) {
                    // Only resultcode "1" counts as success; any other code goes to error with no
                    // detail passed on.
                    if (bean.getResultcode().equals("1")) {
                        // The local copy changes only after the server accepts. The callback field
                        // is read at reply time, so unregistering first suppresses the
                        // notification but not the save.
                        saveData(bean);
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        if (callback != null) {
                            callback.error();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.error();
                    }
                }
            }

            @Override
            public void Error(String error) {
                if (callback != null) {
                    callback.error();
                }
            }
        });
        // Queues the call and returns at once; the outcome arrives only through the listener, as
        // in the other upload methods.
        MyApplication.dlrequestUtil.add(call);
    }

    /**
     * 修改电话号码
     */
    public void upDataNumber(final String now_number) {
        // The number is encoded into the query, so characters such as '+' or '&' reach the server
        // unchanged.
        String url = "https://api.fitness.example/login/boundMobile?userId=" + MyApplication.localuserDatamanager.getUserId() + "&mobile=" + Uri.encode(now_number);
        // Sent without a form map, so every parameter travels in the URL. The user id is read from
        // the app-wide MyApplication.localuserDatamanager rather than from this instance.
        DCall call = new DCall(url, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                DefaultBean bean = GosnparseBean.parse(result, DefaultBean.class);
                // Unlike upUserData, the only check here is for a null bean before the resultcode
                // is compared.
                if (bean != null) {
                    if (bean.getResultcode().equals("1")) {
                        // Stores the number that was sent, captured as final so the listener can
                        // read it, since the reply is checked only for its resultcode.
                        saveNumber(now_number);
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        if (callback != null) {
                            callback.error();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.error();
                    }
                }
            }

            @Override
            public void Error(String error) {
                if (callback != null) {
                    callback.error();
                }
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }


    public void upDataHeaderIcon(String[] path) {
        Map map = ObjectUtil.getHashMap();
        map.put("userid", getUserId());
        // Uploads the files named in path with the user id as form field "userid". Results go to
        // headericoncallback rather than callback, so the two listeners can be registered
        // separately.
        DCall call = new DCall("https://api.fitness.example/login/uploadheader", map, path, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                UpHeaderIconBean bean = GosnparseBean.parse(result, UpHeaderIconBean.class);
                if (bean != null) {
                    if (bean.getResultcode().equals("1")) {
                        // The header image becomes the URL the server returns. For example, a
                        // reply with resultcode "1" and imgurl X stores X under the "headerimg"
                        // key.
                        setHeaderImg(bean.getImgurl());
                        if (headericoncallback != null) {
                            headericoncallback.success();
                        }
                    } else {
                        if (headericoncallback != null) {
                            headericoncallback.error();
                        }
                    }
                } else {
                    if (headericoncallback != null) {
                        headericoncallback.error();
                    }
                }
            }

            @Override
            public void Error(String error) {
                if (headericoncallback != null) {
                    headericoncallback.error();
                }
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

    public void upDataTarweight(final String tarweight){
        // Posts userId and tarWeight, and on acceptance stores the requested target locally
        // through setTarWeight.
        String url="https://api.fitness.example/plan/setTarWeight";
        Map map=ObjectUtil.getHashMap();
        map.put("userId",getUserId());
        map.put("tarWeight",tarweight);
        DCall call=new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                DefaultBean bean=GosnparseBean.parse(result,DefaultBean.class);
                if(bean!=null){
                    // Comparing from the "1" literal sends a null resultcode to the error branch
                    // instead of calling equals on it.
                    if("1".equals(bean.getResultcode())){
                        setTarWeight(tarweight);
                        if(callback!=null){
                            callback.success();
                        }
                    }else{
                        if(callback!=null){
                            callback.error();
                        }
                    }
                }else{
                    if(callback!=null){
                        callback.error();
                    }
                }
            }

            @Override
            public void Error(String error) {
                if(callback!=null){
                    callback.error();
                }
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

    private void saveNumber(String now_number) {
        setNumber(now_number);
    }

    /**
     * Copies the edit reply's user info into the store. Height and weight go through + "", so a
     * null becomes the text "null" rather than a null entry. The header image, target weight,
     * login code and age are left as they were.
     */
    private void saveData(MyinformationBean bean) {
        String nick_name = bean.getUserInfo().getNickName();
        String birth = bean.getUserInfo().getBirth();
        String city = bean.getUserInfo().getCity();
        String deviceTypeOne = bean.getUserInfo().getDeviceTypeOne();
        String deviceTypeTwo = bean.getUserInfo().getDeviceTypeTwo();
        String email = bean.getUserInfo().getEmail();
        String gender = bean.getUserInfo().getGender();
        String height = bean.getUserInfo().getHeight();
        String id = bean.getUserInfo().getId();
        String isBindDevice = bean.getUserInfo().getIsBindDevice();
        String mobileNum = bean.getUserInfo().getMobileNum();
        String userName = bean.getUserInfo().getUserName();
        String userType = bean.getUserInfo().getUserType();
        String weight = bean.getUserInfo().getWeight();

        setNickName(nick_name);
        setBirthDay(birth);
        setCity(city);
        setDeviceTypeOne(deviceTypeOne);
        setDeviceTypeTwo(deviceTypeTwo);
        seteMial(email);
        setSex(gender);
        setHeight(height + "");
        setUserId(id);
        setIsBindDevice(isBindDevice);
        setNumber(mobileNum);
        setUser_name(userName);
        setUser_type(userType);
        setWeight(weight + "");
    }

    /**
     * Copies login user info field by field, including headerIcon and tarWeight, storing each
     * value exactly as received, nulls included. deviceTypeOne, deviceTypeTwo, loginCode and
     * userAge are not touched, so earlier values stay.
     */
    public void  saveMainData(LoginUserInfo.UserInfo info){
        String nick_name=info.nickName;
        String birth=info.birth;
        String city=info.city;
        String email=info.email;
        String gender=info.gender;
        String height=info.height;
        String id=info.id;
        String isBindDevice=info.isBindDevice;
        String mobileNum=info.mobileNum;
        String tarWeight=info.tarWeight;
        String userName=info.userName;
        String userType=info.userType;
        String headericon=info.headerIcon;
        String weight=info.weight;

        setNickName(nick_name);
        setBirthDay(birth);
        setCity(city);
        seteMial(email);
        setSex(gender);
        setHeight(height );
        setUserId(id);
        setIsBindDevice(isBindDevice);
        setTarWeight(tarWeight);
        setNumber(mobileNum);
        setUser_name(userName);
        setUser_type(userType);
        setWeight(weight);
        setHeaderImg(headericon);
    }

    /**
     * One listener of each kind: registering replaces the previous one. callback is shared by
     * upUserData, upDataNumber and upDataTarweight, so overlapping requests all report to
     * whichever listener was registered last.
     */
    private OnUpUserDataCallback callback;
    private OnUpImgHeaderIconCallback headericoncallback;

    public void registerOnUpUserDataCallback(OnUpUserDataCallback callback) {
        this.callback = callback;
    }

    public void registerOnUpHeaderIconCallback(OnUpImgHeaderIconCallback headericoncallback) {
        this.headericoncallback = headericoncallback;
    }

    /**
     * Clears both listeners. Replies still in flight still update the store but notify nobody.
     */
    public void unRegisterCallback() {
        headericoncallback = null;
        callback = null;
    }

    public interface OnUpUserDataCallback {
        void success();

        void error();
    }

    public interface OnUpImgHeaderIconCallback {
        void success();

        void error();
    }

    /**
     * Removes every entry in the LOCAL_DATA_ID store; afterwards each getter returns whatever
     * LocalSpsCache gives for a missing key.
     */
    public void Clear() {
        LocalSpsCache.clear(context, LOCAL_DATA_ID);
    }

    /**
     * Returns a new instance on each call, not a shared one. Listeners registered on another
     * instance are not seen here, though values are read from the same store name.
     */
    public static LocalUserDataManager getObject(Context context) {
        return new LocalUserDataManager(context);
    }

}
