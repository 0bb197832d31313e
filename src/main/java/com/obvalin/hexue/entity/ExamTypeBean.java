package com.obvalin.hexue.entity;

import java.util.List;

public class ExamTypeBean {

    /**
     * message : success
     * data : [{"key":"1","value":"联考"}]
     * code : 200
     */

    /**
     * key : 1
     * value : 联考
     */

    public List<ExamType> data;

    /**
     * Inner, not static. key is a string code like "1".
     */
    public class ExamType {

        public String key;
        public String value;
    }
}
