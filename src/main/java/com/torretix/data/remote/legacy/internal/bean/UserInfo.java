/*
 * Groups the serializable request and response shapes for the legacy user calls. Three request
 * types each carry a method string, a cellphone and a refer_id, and differ in adding a password, a
 * code, or the w_code and platform values. Response wraps an expire value, a key and a nested
 * UserBean profile. The types share no state: each is a plain holder whose fields are set by a
 * constructor or setters and read back through getters.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * Has no fields of its own and only scopes the nested types, so callers refer to them as
 * UserInfo.Request, UserInfo.Response and so on.
 */
public class UserInfo implements Serializable {

    /**
     * Takes all five values at once. Platform is an Integer, so it may be null. Unlike the other
     * fields it has no getter or setter here, so it can only be set through the constructor.
     */
    public static class RequestWx implements Serializable {

        private String method;
        private String w_code;
        private String cellphone;
        private String refer_id;
        private Integer platform;

        /**
         * Stores each argument as given with no checks, so null or empty strings reach the getters
         * unchanged. The order puts w_code before cellphone.
         */
        public RequestWx(String method, String w_code, String cellphone, String refer_id, Integer platform) {
            this.method = method;
            this.w_code = w_code;
            this.cellphone = cellphone;
            this.refer_id = refer_id;
            this.platform = platform;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getRefer_id() {
            return refer_id;
        }

        public void setRefer_id(String refer_id) {
            this.refer_id = refer_id;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getW_code() {
            return w_code;
        }

        public void setW_code(String w_code) {
            this.w_code = w_code;
        }
    }

    /**
     * Holds the same fields as Request, with code in place of password. The setters allow any
     * field to be changed after construction.
     */
    public static class RequestCode implements Serializable {

        private String method;
        private String cellphone;
        private String code;
        private String refer_id;

        public String getRefer_id() {
            return refer_id;
        }

        public void setRefer_id(String refer_id) {
            this.refer_id = refer_id;
        }

        /**
         * The argument order is method, cellphone, code, refer_id. RequestWx takes its w_code
         * before the cellphone, so a positional call written for one does not fit the other.
         */
        public RequestCode(String method, String cellphone, String code, String refer_id) {
            this.method = method;
            this.cellphone = cellphone;
            this.code = code;
            this.refer_id = refer_id;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Keeps the password as a plain String that its getter returns unchanged. No toString is
     * defined, so printing an instance gives the default Object form rather than the field values.
     */
    public static class Request implements Serializable {

        private String method;
        private String cellphone;
        private String password;
        private String refer_id;

        /**
         * Uses the same argument order as RequestCode's constructor, with password in the third
         * slot.
         */
        public Request(String method, String cellphone, String password, String refer_id) {
            this.method = method;
            this.cellphone = cellphone;
            this.password = password;
            this.refer_id = refer_id;
        }

        public String getRefer_id() {
            return refer_id;
        }

        public void setRefer_id(String refer_id) {
            this.refer_id = refer_id;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Until set, the fields hold their defaults: expire is 0 and key and user are null. Readers
     * should therefore expect a null user when nothing filled it.
     */
    public static class Response implements Serializable {

        private long expire;
        private String key;
        /**
         * UserBean implements Serializable because Java serialization of a Response also writes
         * this field. A non-serializable type here would make writing a Response throw
         * NotSerializableException.
         */
        private UserBean user;

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Flat profile holder. Primitive fields read as 0 and String fields as null when never
         * set, so a getter such as getAge cannot tell an absent value from a real zero.
         */
        public static class UserBean implements Serializable {

            private int age;
            private int all_recommend_num;
            private int like_num;
            private int medal_num;
            private String avatar_url;
            private String cellphone;
            private String child_nn;
            private String city;
            private int days;
            /**
             * Its getter returns the value unchanged, but toString below never prints it and
             * writes a fixed mask in its place.
             */
            private String easemob_password;
            private long expire_time;
            private int gender;
            private long gid;
            private String grade;
            private String name;
            private String nick_name;
            private String number;
            private String province;
            private int staff_type;
            private int vip_type;

            public int getAll_recommend_num() {
                return all_recommend_num;
            }

            public void setAll_recommend_num(int all_recommend_num) {
                this.all_recommend_num = all_recommend_num;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getMedal_num() {
                return medal_num;
            }

            public void setMedal_num(int medal_num) {
                this.medal_num = medal_num;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public String getCellphone() {
                return cellphone;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public String getChild_nn() {
                return child_nn;
            }

            public void setChild_nn(String child_nn) {
                this.child_nn = child_nn;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public String getEasemob_password() {
                return easemob_password;
            }

            public void setEasemob_password(String easemob_password) {
                this.easemob_password = easemob_password;
            }

            /**
             * Returns a boxed Long built from the primitive field, so the result is never null.
             * Two results compared with == compare objects, not values, outside the small cached
             * range, so use equals or unbox first.
             */
            public Long getExpire_time() {
                return expire_time;
            }

            /**
             * Takes a primitive long, so unlike the getter's boxed return type it cannot receive
             * null.
             */
            public void setExpire_time(long expire_time) {
                this.expire_time = expire_time;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public long getGid() {
                return gid;
            }

            public void setGid(long gid) {
                this.gid = gid;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getStaff_type() {
                return staff_type;
            }

            public void setStaff_type(int staff_type) {
                this.staff_type = staff_type;
            }

            public int getVip_type() {
                return vip_type;
            }

            public void setVip_type(int vip_type) {
                this.vip_type = vip_type;
            }

            @Override
            public String toString() {
                // Builds one line with all twenty fields, but the password field always shows as a
                // fixed mask. Null strings print as 'null' inside quotes: a bean with only name
                // "A" set gives name='A', city='null', days=0 and so on. The order differs from
                // the declarations, with age and the three counters placed last.
                return "UserBean{" +
                        "avatar_url='" + avatar_url + '\'' +
                        ", cellphone='" + cellphone + '\'' +
                        ", child_nn='" + child_nn + '\'' +
                        ", city='" + city + '\'' +
                        ", days=" + days +
                        ", easemob_password='***'" +
                        ", expire_time=" + expire_time +
                        ", gender=" + gender +
                        ", gid=" + gid +
                        ", grade='" + grade + '\'' +
                        ", name='" + name + '\'' +
                        ", nick_name='" + nick_name + '\'' +
                        ", number='" + number + '\'' +
                        ", province='" + province + '\'' +
                        ", staff_type=" + staff_type +
                        ", vip_type=" + vip_type +
                        ", age=" + age +
                        ", all_recommend_num=" + all_recommend_num +
                        ", like_num=" + like_num +
                        ", medal_num=" + medal_num +
                        '}';
            }
        }
    }
}
