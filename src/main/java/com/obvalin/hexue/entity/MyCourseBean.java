/*
 * Holds the home course page: courses split into three lists by state, plus notices and banners.
 * Each list holds the same CourseBean type, whose type field repeats the state. Only CourseBean
 * has setters, so the app can change course rows while notices and banners stay read-only.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class MyCourseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The course lists are public fields, while notices and banners sit behind getters.
     */
    public static class DataBean {

        /**
         * Courses being studied.
         */
        public List<CourseBean> isNotGeneralPublishVOS;
        /**
         * Courses not open yet.
         */
        public List<CourseBean> isNotOpenCourseVOS;
        /**
         * Courses finished.
         */
        public List<CourseBean> isGeneralPublishVOS;
        private List<NoticeBean> notice;
        private List<BannerBean> banner;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * Example: type 3 means not started, and 1 or any value other than 2 and 3 means being
         * studied.
         */
        public static class CourseBean {

            public String term;
            /**
             * 2 finished, 3 not started, otherwise being studied.
             */
            public int type;
            /**
             * 0: failed.
             */
            public int isPass;
            private String courseOpenId;
            private String name;
            private String coverUrl;
            /**
             * Progress in percent.
             */
            private int process;

            public String getCourseOpenId() {
                return courseOpenId;
            }

            /**
             * These setters let code change a course row after parsing.
             */
            public void setCourseOpenId(String courseOpenId) {
                this.courseOpenId = courseOpenId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            /**
             * A whole percent, such as 45 for 45%.
             */
            public int getProcess() {
                return process;
            }

            public void setProcess(int process) {
                this.process = process;
            }
        }

        /**
         * A notice here carries only an id and a title, with no content.
         */
        public static class NoticeBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * A banner carries only its picture URL.
         */
        public static class BannerBean {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
