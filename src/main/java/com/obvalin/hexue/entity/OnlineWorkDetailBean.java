/*
 * Holds the parsed detail of one online assignment. Its data block carries the title, scoring,
 * reply window and attempt counters, plus a list of the student's earlier submissions, each with
 * its own marking state and score. Every field is public, so callers read the parsed strings and
 * ints directly.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class OnlineWorkDetailBean {

    public DataBean data;

    public static class DataBean {
        public String title;
        public String totalScore;
        public String remark;
        public String startReplyDate;
        public String endReplyDate;
        public String replyTime;
        public String giveScore;
        /**
         * Attempts allowed, -1 unlimited.
         */
        public int replyCount;
        /**
         * Attempts used.
         */
        public int stuCount;
        public int workTotalCount;
        /**
         * "0"/"1": whether the record page shows the answers.
         */
        public String isDisplayAnswer;
        public List<StuHistoryList> stuHistoryList;

        public static class StuHistoryList {
            public String id;
            public String dateCreated;
            /**
             * "1" marked, "2" and "3" not marked yet.
             */
            public String isMarked;
            public String giveScore;
        }
    }
}
