/*
 * Holds a forum topic with its details and first-level replies, and each reply holds its own
 * replies as SonReply objects. A second-level reply is a separate class. Listing one as a
 * ReplyBean row means copying its fields one by one, with isTeacher and isTeach going from int to
 * boolean; isSon marks such rows.
 */
package com.obvalin.hexue.entity;

import java.util.List;

/**
 * A forum topic with its replies; each reply carries its own replies in sonReply.
 */
public class OnLineTalkInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * In the topic, the like state and the flags are public, while the title, content, date, reply
     * count, pictures and replies sit behind getters.
     */
    public static class DataBean {

        public String id;
        public String displayName;
        public boolean isTeacher;
        public String praseCount;
        public String isMyPrase;
        public boolean isEssence;
        public boolean isTop;
        /**
         * The topic's flags here are booleans, including isLock, which is an int in the topic list
         * bean.
         */
        public boolean isLock;
        public String docUrl;
        public int docTime;
        private String title;
        private String content;
        private String dateCreated;
        private String replyCount;
        /**
         * Topic pictures are in pictureUrls; replies use pictureUrlss.
         */
        private List<String> pictureUrls;
        private List<ReplyBean> reply;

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

        public List<String> getPictureUrls() {
            return pictureUrls;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public static class ReplyBean {

            public String id;
            public String userId;
            public String userName;
            /**
             * Name of the one replied to.
             */
            public String replyName;
            public boolean isTeacher;
            public boolean isTeach;
            public String content;
            public String dateCreated;
            public String praseCount;
            public String replyCount;
            /**
             * isMyPrase and praseCount are strings, as they are in the topic.
             */
            public String isMyPrase;
            public String docUrl;
            public int docTime;
            public List<String> pictureUrlss;
            /**
             * SonReply has this field too, so both levels can point to a parent.
             */
            public String parentId;
            /**
             * Client side only: a reply to a reply, listed under its parent.
             */
            public boolean isSon;
            /**
             * Nesting stops at one level: SonReply has no list of its own.
             */
            public List<SonReply> sonReply;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getDateCreated() {
                return dateCreated;
            }

            /**
             * Same fields as ReplyBean, but isTeacher/isTeach arrive as ints.
             */
            public static class SonReply {
                public String id;
                public String parentId;
                public String userId;
                public String userName;
                public String replyName;
                public int isTeacher;
                public int isTeach;
                public String content;
                public String dateCreated;
                public String praseCount;
                public String replyCount;
                public String isMyPrase;
                public String docUrl;
                public int docTime;
                public List<String> pictureUrlss;
            }
        }
    }
}
