package com.obvalin.hexue.entity;

import java.util.List;

/**
 * Courses an exam exemption can be applied for.
 */
public class NoExamCourseListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String courseId;
        public String courseCode;
        public String courseName;
    }
}
