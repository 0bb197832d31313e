/*
 * Holds a response whose DataDTO describes a notice: a title, content, creation date text, and
 * school, major and sub ids. DataDTO has only getters, so its values can only be set by code that
 * writes the fields directly.
 */
package com.obvalin.hexue.entity;

public class PersonalInfoVerifyNoticeBean {
    private String code;
    private DataDTO data;
    private String message;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * An int, so it reads 0 when absent, while the other ids here are strings.
         */
        private int baseId;
        private String content;
        private String dateCreated;
        private String majorId;
        private String schoolId;
        private String subId;
        private String title;

        public int getBaseId() {
            return baseId;
        }

        public String getContent() {
            return content;
        }

        public String getDateCreated() {
            return dateCreated;
        }

        public String getMajorId() {
            return majorId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSubId() {
            return subId;
        }

        public String getTitle() {
            return title;
        }
    }
}
