/*
 * Holds one online exam: its name, total score, remarks, reply window, attempt limits, whether it
 * can be answered, and past records.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class OnlineExamDetailBean {

    public DataBean data;

    public static class DataBean {
        public String name;
        public String totalScore;
        public String remark;
        /**
         * Date-times, "yyyy-MM-dd HH:mm:ss".
         */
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
        public int answerCount;
        /**
         * Sent by the server beside the counts. Example: replyCount 3 with answerCount 3 leaves no
         * attempts, while replyCount -1 allows any answerCount.
         */
        public boolean isCanAnswer;
        public String explanation;
        public List<RecordsBean> records;

        /**
         * One past record: its id, whether and when it was marked, and the score given.
         */
        public static class RecordsBean {

            private String id;
            private String markedTime;
            private boolean isMarked;
            private String giveScore;

            public String getId() {
                return id;
            }

            public String getMarkedTime() {
                return markedTime;
            }

            public boolean isIsMarked() {
                return isMarked;
            }

            public String getGiveScore() {
                return giveScore;
            }
        }
    }
}
