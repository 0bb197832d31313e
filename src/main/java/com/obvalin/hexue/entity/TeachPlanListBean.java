/*
 * Holds a code, a message and a list of DataBean terms; each term has a term number and a list of
 * CourseVOSBean courses.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class TeachPlanListBean {

    public String code;
    public String message;
    public List<DataBean> data;

    /**
     * Both levels extend CommonMultiBean, so terms and courses can be held wherever that type is
     * expected.
     */
    public static class DataBean extends CommonMultiBean{

        public int term;
        public List<CourseVOSBean> courseVOS;

        public static class CourseVOSBean extends CommonMultiBean{

            public String courseName;
            public String courseTypeName;
            public String id;
            public String isDegreeCourse;
            public int isDegree;
            public int isOpen;
            public int term;

        }
    }
}
