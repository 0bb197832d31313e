/*
 * Serializable bundle of live room and student strings; eight of its ten fields share names with
 * LiveDetailBean.Data.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

public class LivePlayerIMBean implements Serializable {

    public String pullURL;
    public String name;
    public String status;
    public String courseName;
    public String stuName;
    public String stuPic;
    public String groupId;
    public String userSig;
    public String remark;
    public String id;
}
