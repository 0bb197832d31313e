/*
 * Holds a notice response with two lists, system notices and school notices, which share one
 * NoticeBean entry type.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

/*详情的jsonBean*/
public class FragmentMessageBean {

    /**
     * data : {"sysNotice":[{"dateCreated":"2021-08-03 15:50:12","content":"测试公告","id":"7057cf04-1976-11ec-a2a5-525400a16342","userId":"","title":"测试公告","isRead":false}],"schoolNotice":[{"dateCreated":"2021-08-03 15:50:12","content":"开始答题","id":"7057cf04-1976-11ec-a2a5-525400a16342","userId":"","title":"开始答题","isRead":true},{"dateCreated":"2021-08-16 19:56:34","content":"测也","id":"a7356856-fede-11eb-9707-525400a5384d","userId":"","title":"哈哈哈","isRead":true}]}
     * message : success
     * code : 200
     */

    public DataBean data;



    /**
     * Inner, non-static classes, so each instance is bound to an enclosing FragmentMessageBean.
     */
    public class DataBean {
        /**
         * Each list is null until set, which differs from an empty list.
         */
        public List<NoticeBean> sysNotice;
        public List<NoticeBean> schoolNotice;
    }

    public class NoticeBean implements Serializable{


        /**
         * dateCreated is text, not a date type; nothing here parses it.
         */
        public String dateCreated;
        public String content;
        public String id;
        public String userId;
        public String title;
        public boolean isRead;//是否已读
    }
}
