/*
 * Wraps an e-book list response: a code, a message and a DataBean holding a list of books and a
 * single ebookScore. Each book entry records its course name and open id, its creation time, its
 * book name and its id. All fields are private behind getters and setters. Only the innermost
 * EbookListBean is Serializable, so single book entries can be serialized apart from the list
 * response.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

/*
  电子书列表bean
 */
public class EBookListBean {

    /**
     * code : 200
     * data : {"ebookList":[{"courseName":"测试","courseOpenId":"2143","dateCreated":"2021-04-19 13:20","ebookName":"测试","id":"118"}],"ebookScore":1}
     * message : 请求成功
     */

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested; ebookScore is one value for the whole list, not one per book.
     */
    public static class DataBean {
        /**
         * ebookList : [{"courseName":"测试","courseOpenId":"2143","dateCreated":"2021-04-19 13:20","ebookName":"测试","id":"118"}]
         * ebookScore : 1
         */

        private List<EbookListBean> ebookList;
        private double ebookScore;

        public List<EbookListBean> getEbookList() {
            return ebookList;
        }

        public void setEbookList(List<EbookListBean> ebookList) {
            this.ebookList = ebookList;
        }

        public double getEbookScore() {
            return ebookScore;
        }

        public void setEbookScore(double ebookScore) {
            this.ebookScore = ebookScore;
        }

        /**
         * Note the lowercase b: EbookListBean is this entry type and EBookListBean is the outer
         * response.
         */
        public static class EbookListBean implements Serializable {
            /**
             * courseName : 测试
             * courseOpenId : 2143
             * dateCreated : 2021-04-19 13:20
             * ebookName : 测试
             * id : 118
             */

            private String courseName;
            private String courseOpenId;
            /**
             * dateCreated is kept as a String; nothing here parses it.
             */
            private String dateCreated;
            private String ebookName;
            /**
             * id is a String too, so numeric-looking ids like "118" compare as text.
             */
            private String id;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseOpenId() {
                return courseOpenId;
            }

            public void setCourseOpenId(String courseOpenId) {
                this.courseOpenId = courseOpenId;
            }

            public String getDateCreated() {
                return dateCreated;
            }

            public void setDateCreated(String dateCreated) {
                this.dateCreated = dateCreated;
            }

            public String getEbookName() {
                return ebookName;
            }

            public void setEbookName(String ebookName) {
                this.ebookName = ebookName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
