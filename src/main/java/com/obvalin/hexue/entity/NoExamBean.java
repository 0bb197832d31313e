/*
 * Holds the applications in a list inside a data object, each with a course, time, remark and
 * status string.
 */
package com.obvalin.hexue.entity;

import java.util.List;

/**
 * The student's exam-exemption applications.
 */
public class NoExamBean {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        /**
         * Example: status "1" is neither "0" nor "2", so it counts as passed.
         */
        public static class ListBean {
            public String courseName;
            public String applyTime;
            public String remark;
            /**
             * "0" rejected, "2" pending, otherwise passed.
             */
            public String applyStatus;
        }
    }
}
