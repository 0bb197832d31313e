/*
 * Holds one DataBean of public user fields, such as student number, name, level, mobile, class,
 * grade, avatar URL and a new-message flag. DataBean is inner, so new needs an enclosing
 * UserInfoBean.
 */
package com.obvalin.hexue.entity;

public class UserInfoBean {
    public DataBean data;

    public class DataBean{

        public String stuNo;
        public String name;
        public String stuLevel;
        public String mobile;
        public String subName;
        public String majorName;
        public String className;
        public String grade;
        public String avatorUrl;
        public String subPhone;
        public boolean isNewMsg;
    }
}
