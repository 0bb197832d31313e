package com.obvalin.hexue.entity;

public class DegreeApplyTimeStatus {

    /**
     * message : success
     * data : 0
     * code : 200
     */

    /**
     * 0 只能入英语四级搞
     * 1 只能入四六级
     * 2 都可以申请
     */
    public int data;
}
