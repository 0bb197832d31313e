package com.obvalin.hexue.entity;

public class DegreeEnglishDetailBean {

    /**
     * message : success
     * data : {"degreeTime":"2022-09-22","degreeStatus":"1","address":"","detailAddress":"详细","degreeNum":"","id":"1126","name":"","type":"1","phone":""}
     * code : 200
     */

    public DegreeDetail data;

    /**
     * Inner, not static, so each DegreeDetail belongs to an enclosing bean. Status and type codes
     * are strings, so compare them as text.
     */
    public class DegreeDetail {
        /**
         * degreeTime : 2022-09-22
         * degreeStatus : 1
         * address :
         * detailAddress : 详细
         * degreeNum :
         * id : 1126
         * name :
         * type : 1
         * phone :
         */

        public String degreeTime; //学位填写时间
        public String degreeStatus; //学位申请状态 1通过 2待审批 3不通过
        public String address; //申请的地址
        public String detailAddress; //详细地址
        public String degreeNum;
        public String id;
        public String name;
        public String type; // 1大学英语四级 2大学英语六级
        public String phone; //手机号
    }
}
