/*
 * Holds a live session response: Data gives the stream pull URL, group id, userSig, schedule, room
 * type, teacher and course, plus a page of replay entries. The replay page, RepayInfoVOS, keeps
 * its paging numbers as Strings and its entries in list. All three nested classes are inner, so
 * each needs an enclosing LiveDetailBean.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class LiveDetailBean {

    /**
     * data : {"pullURL":"rtmp://live.example/live/stream","id":"248","status":"0","groupId":"2134@TGS#aRGFM7RGG","introduction":"","replayInfoVOS":{"pageNum":"11","total":"11","pageSize":"11","list":[{"dateCreated":"22","videoLength":"22","name":"22","id":"11","replayURL":"22"}],"pages":"1"},"startDate":"2022-08-25","startTime":"10:00","endTime":"11:00","roomType":"0","teacherName":"","name":"新随定","courseId":"2857a8d1308e4bfeb0f40bd356dbfcf5","courseName":"开一黑掉定义多久","userSig":"USER_SIG_PLACEHOLDER","remark":"大苏打滴定结果多久"}
     * message : success
     * code : 200
     */

    public Data data;

    public class Data {
        /**
         * pullURL : rtmp://live.example/live/stream
         * id : 248
         * status : 0
         * groupId : 2134@TGS#aRGFM7RGG
         * introduction :
         * replayInfoVOS : {"pageNum":"11","total":"11","pageSize":"11","list":[{"dateCreated":"22","videoLength":"22","name":"22","id":"11","replayURL":"22"}],"pages":"1"}
         * startDate : 2022-08-25
         * startTime : 10:00
         * endTime : 11:00
         * roomType : 0
         * teacherName :
         * name : 新随定
         * courseId : 2857a8d1308e4bfeb0f40bd356dbfcf5
         * courseName : 开一黑掉定义多久
         * userSig : USER_SIG_PLACEHOLDER
         * remark : 大苏打滴定结果多久
         */

        public String pullURL;
        public String id;
        public String status;
        public String groupId;
        public String introduction;
        /**
         * The field is named replayInfoVOS while its type is RepayInfoVOS; keep both spellings as
         * they are, since the field name matches the sample's key.
         */
        public RepayInfoVOS replayInfoVOS;
        /**
         * Date, start time and end time are separate Strings, so a full start moment needs
         * startDate and startTime combined.
         */
        public String startDate;
        public String startTime;
        public String endTime;
        public String roomType;
        public String teacherName;
        public String name;
        public String courseId;
        public String courseName;
        public String userSig;
        public String remark;
    }

    public class RepayInfoVOS {
        /**
         * pageNum : 11
         * total : 11
         * pageSize : 11
         * list : [{"dateCreated":"22","videoLength":"22","name":"22","id":"11","replayURL":"22"}]
         * pages : 1
         */

        public String pageNum;
        public String total;
        public String pageSize;
        public String pages;
        public List<RepayList> list;
    }

    public class RepayList {
        /**
         * dateCreated : 22
         * videoLength : 22
         * name : 22
         * id : 11
         * replayURL : 22
         */

        public String dateCreated;
        /**
         * videoLength is a String like the rest of each entry, so it must be parsed before any
         * arithmetic.
         */
        public String videoLength;
        public String name;
        public String id;
        public String replayURL;
    }
}
