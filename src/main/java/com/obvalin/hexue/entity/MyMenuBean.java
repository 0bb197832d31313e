package com.obvalin.hexue.entity;

/**
 * Switches of the "mine" page rows; 0 hides a row.
 */
public class MyMenuBean {

    public DataBean data;

    public static class DataBean {
        public int stuAcademicDegree;
        public int openInvoice;
        public int stuExaminationInfo;
    }
}
