package com.obvalin.hexue.entity;

import java.util.List;

public class DegreeEnglishListBean {
    /**
     * data : [{"applyTime":"2022-10-28","courseName":"大学英语四级","applyStatus":"1","refuseReason":""},{"applyTime":"2022-10-19","courseName":"大学英语四级","applyStatus":"1","refuseReason":""},{"applyTime":"2022-09-14","courseName":"大学英语四级","applyStatus":"1","refuseReason":""}]
     * message : success
     * code : 200
     */

    public List<DegreeList> data;

    public class DegreeList {
        /**
         * applyTime : 2022-10-28
         * courseName : 大学英语四级
         * applyStatus : 1
         * refuseReason :
         */

        public String applyTime; //申请时间
        public String courseName; //课程名称
        /**
         * Codes arrive as strings like "1". The meaning of 1 here differs from degreeStatus in
         * DegreeEnglishDetailBean.
         */
        public String applyStatus; //申进状态 1 申请中 2 申请通过 3 申进打回
        public String refuseReason; //打回原因
    }
}
