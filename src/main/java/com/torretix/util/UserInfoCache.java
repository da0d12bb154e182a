/*
 * Persists the signed-in user's profile into key-value storage through SPUtils and rebuilds it
 * from there. put writes each field of a UserInfo response under a fixed key, keeps three counters
 * in Prefs instead, then logs in to HeartBeatUtils with the name and password. get reads the same
 * keys back with defaults and reassembles a response, taking the counters from Prefs; it casts
 * each stored value directly, so it relies on each key holding the type that put wrote. clear
 * overwrites the SPUtils keys but leaves the Prefs counters as they are.
 */
package com.torretix.util;

import com.torretix.data.local.Prefs;
import com.torretix.im.utils.HeartBeatUtils;
import com.torretix.data.remote.legacy.internal.bean.UserInfo;

public class UserInfoCache {

    /**
     * Key names in SPUtils storage. put, get and clear must use the same names, or a value written
     * by one will not be found by another.
     */
    private static String AVATAR_URL = "avatar_url";
    private static String CELLPHONE = "cellphone";
    private static String CHILD_NN = "child_nn";
    private static String CITY = "city";
    private static String DAYS = "activeDays";
    private static String EASEMOB_PASSWORD = "easemob_password";
    private static String EXPIRE_TIME = "expire_time";
    private static String GENDER = "gender";
    private static String GID = "gid";
    private static String GRADE = "grade";
    private static String KEY = "key";
    private static String NAME = "name";
    private static String NUMBER = "number";
    private static String PROVINCE = "province";
    private static String STAFF_TYPE = "staff_type";
    private static String VIP_TYPE = "vip_type";
    private static String EXPIRE = "expire";
    private static String AGE = "age";

    public static void put(UserInfo.Response response) {
        // These checks come before any write, so storage is not touched until both the response
        // and its user have been checked.
        ActivityUtils.checkNotNull(response);
        ActivityUtils.checkNotNull(response.getUser());
        SPUtils.put(EXPIRE, response.getExpire());
        // String fields pass through checkNotEmpty, which turns null into "" to match the ""
        // defaults that get uses. Numeric fields are stored exactly as returned.
        SPUtils.put(KEY, StringUtils.checkNotEmpty(response.getKey()));
        SPUtils.put(AVATAR_URL, StringUtils.checkNotEmpty(response.getUser().getAvatar_url()));
        SPUtils.put(CELLPHONE, StringUtils.checkNotEmpty(response.getUser().getCellphone()));
        SPUtils.put(CHILD_NN, StringUtils.checkNotEmpty(response.getUser().getChild_nn()));
        SPUtils.put(CITY, StringUtils.checkNotEmpty(response.getUser().getCity()));
        SPUtils.put(DAYS, response.getUser().getDays());
        SPUtils.put(EASEMOB_PASSWORD, StringUtils.checkNotEmpty(response.getUser().getEasemob_password()));
        SPUtils.put(EXPIRE_TIME, response.getUser().getExpire_time());
        SPUtils.put(GENDER, response.getUser().getGender());
        SPUtils.put(GID, response.getUser().getGid());
        SPUtils.put(GRADE, StringUtils.checkNotEmpty(response.getUser().getGrade()));
        SPUtils.put(NAME, StringUtils.checkNotEmpty(response.getUser().getName()));
        SPUtils.put(NUMBER, StringUtils.checkNotEmpty(response.getUser().getNumber()));
        SPUtils.put(PROVINCE, StringUtils.checkNotEmpty(response.getUser().getProvince()));
        SPUtils.put(STAFF_TYPE, response.getUser().getStaff_type());
        SPUtils.put(VIP_TYPE, response.getUser().getVip_type());
        SPUtils.put(AGE, response.getUser().getAge());

        // The three counters live in Prefs, not SPUtils, so get reads them back from Prefs too.
        Prefs.Companion.getInstance().setRecommendAmount(response.getUser().getAll_recommend_num());
        Prefs.Companion.getInstance().setLikeAmount(response.getUser().getLike_num());
        Prefs.Companion.getInstance().setMedalAmount(response.getUser().getMedal_num());

        // Called last, after all storage is written. It receives the raw name and password, not
        // the normalized values stored above.
        HeartBeatUtils.getInstance().login(response.getUser().getName(), response.getUser().getEasemob_password());

    }

    public static UserInfo.Response get(){
        UserInfo.Response response = new UserInfo.Response();
        UserInfo.Response.UserBean user = new UserInfo.Response.UserBean();
        // Each default has the type of the cast applied to the result: 0L for Long, 0 for Integer,
        // and "" for String.
        response.setExpire((Long)SPUtils.get(EXPIRE,0L));
        response.setKey((String)SPUtils.get(KEY,""));
        user.setAvatar_url((String)SPUtils.get(AVATAR_URL,""));
        user.setCellphone((String)SPUtils.get(CELLPHONE,""));
        user.setChild_nn((String)SPUtils.get(CHILD_NN,""));
        user.setCity((String)SPUtils.get(CITY,""));
        user.setDays((Integer) SPUtils.get(DAYS,0));
        user.setEasemob_password((String)SPUtils.get(EASEMOB_PASSWORD,""));
        user.setExpire_time((Long) SPUtils.get(EXPIRE_TIME,0L));
        user.setGender((Integer) SPUtils.get(GENDER,0));
        // Gid goes through string concatenation and then Long.valueOf, so a stored Integer and a
        // stored Long both parse into a Long, with no need for one exact boxed type.
        user.setGid(Long.valueOf(""+SPUtils.get(GID,0L)));
        user.setGrade((String)SPUtils.get(GRADE,""));
        user.setName((String)SPUtils.get(NAME,""));
        user.setNumber((String)SPUtils.get(NUMBER,""));
        user.setProvince((String)SPUtils.get(PROVINCE,""));
        user.setStaff_type((Integer) SPUtils.get(STAFF_TYPE,0));
        user.setVip_type((Integer) SPUtils.get(VIP_TYPE,0));
        user.setAge((Integer) SPUtils.get(AGE,0));

        user.setAll_recommend_num(Prefs.Companion.getInstance().getRecommendAmount());
        user.setLike_num(Prefs.Companion.getInstance().getLikeAmount());
        user.setMedal_num(Prefs.Companion.getInstance().getMedalAmount());

        response.setUser(user);
        return response;
    }

    @Deprecated
    public static void clear() {
        // Overwrites each key rather than removing it. Most keys get "", while EXPIRE_TIME gets 0L
        // and AGE gets 0. The Prefs counters and the HeartBeatUtils login are left unchanged.
        SPUtils.put(EXPIRE, "");
        SPUtils.put(KEY, "");
        SPUtils.put(AVATAR_URL, "");
        SPUtils.put(CELLPHONE, "");
        SPUtils.put(CHILD_NN, "");
        SPUtils.put(CITY, "");
        SPUtils.put(DAYS, "");
        SPUtils.put(EASEMOB_PASSWORD, "");
        SPUtils.put(EXPIRE_TIME, 0L);
        SPUtils.put(GENDER, "");
        SPUtils.put(GID, "");
        SPUtils.put(GRADE, "");
        SPUtils.put(NAME, "");
        SPUtils.put(NUMBER, "");
        SPUtils.put(PROVINCE, "");
        SPUtils.put(STAFF_TYPE, "");
        SPUtils.put(VIP_TYPE, "");
        SPUtils.put(AGE, 0);

    }

}
