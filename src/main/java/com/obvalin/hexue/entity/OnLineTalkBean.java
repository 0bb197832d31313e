/*
 * Holds one page of topics plus the total page count. Each topic keeps its id, like state, audio,
 * lock and isReplyTeacher flags in public fields and the rest behind getters. App code can
 * therefore change the like state of a loaded topic in place.
 */
package com.obvalin.hexue.entity;

import java.util.List;

/**
 * One page of a course's forum topics.
 */
public class OnLineTalkBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Total page count.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String id;
            /**
             * "0" while the student has not liked the topic.
             */
            public String isMyPrase;
            /**
             * praseCount and replyCount are strings, so any arithmetic on them needs parsing.
             */
            public String praseCount;
            /**
             * Audio attachment and its length in seconds.
             */
            public String docUrl;
            public int docTime;
            /**
             * isLock and isReplyTeacher are ints here, while isTop and isEssence are booleans.
             */
            public int isLock;
            public int isReplyTeacher;
            private String courseOpenId;
            private String title;
            private String content;
            private String dateCreated;
            private String replyCount;
            private boolean isTop;
            private boolean isEssence;

            public String getId() {
                return id;
            }

            public String getCourseOpenId() {
                return courseOpenId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDateCreated() {
                return dateCreated;
            }

            public String getReplyCount() {
                return replyCount;
            }

            /**
             * The getter names repeat the "is" prefix of the boolean fields isTop and isEssence.
             */
            public boolean isIsTop() {
                return isTop;
            }

            public boolean isIsEssence() {
                return isEssence;
            }
        }
    }
}
