/*
 * Holds the homework and exam list; every field of an entry is public and, apart from isTesting, a
 * string.
 */
package com.obvalin.hexue.entity;

import java.util.List;

/**
 * One list for both homework (homeId) and exam papers (examPaperId).
 */
public class ExamWorkBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String homeId;
        public String examPaperId;
        public String courseOpenId;
        public String name;
        public String beginTime;
        public String endTime;
        public boolean isTesting;
        /**
         * Both scores are text, so comparing them as numbers needs parsing first.
         */
        public String score;
        public String giveScore;
    }
}
