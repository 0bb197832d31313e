/*
 * Holds a response with a code, a message and a data block naming a course cell with its module
 * and topic, the course itself with its cover, and a progress number.
 */
package com.obvalin.hexue.entity;

public class StuLearnByInfoBean {


    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String cellId;
        public String cellName;
        public String moduleId;
        public String moduleName;
        /**
         * Starts at 0, the same as the int default.
         */
        public int process = 0;
        public String topicId;
        public String topicName;
        public String courseName;
        public String courseOpenId;
        public String coverUrl;
    }
}
