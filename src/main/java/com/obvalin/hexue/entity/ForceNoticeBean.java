package com.obvalin.hexue.entity;

public class ForceNoticeBean {

    /**
     * code : 200
     * data : {"content":"<p>公告内容1<\/p>","dateCreated":"2021-08-27 16:18","title":"公告标题1"}
     * message : 开始答题
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * content : <p>公告内容1</p>
         * dateCreated : 2021-08-27 16:18
         * title : 公告标题1
         */

        public String content;
        public String dateCreated;
        public String title;
    }
}
