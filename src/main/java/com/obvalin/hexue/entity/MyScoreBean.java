/*
 * Holds the student's total and part scores, all as strings, plus a list of exam records, each
 * with a title and a score.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class MyScoreBean {

    public DataBean data;

    public static class DataBean {
        public String score;
        public String offlineScore;
        public String interactiveScore;
        public String homeworkScore;
        public String examScore;
        /**
         * Exam records.
         */
        public List<RecordList> list;
    }

    public static class RecordList {
        public String title;
        public String score;
    }
}
