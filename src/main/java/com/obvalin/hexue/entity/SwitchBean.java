/*
 * Holds one DataBean of public settings: two string fields and ten int fields. DataBean is an
 * inner class, so new needs an enclosing SwitchBean.
 */
package com.obvalin.hexue.entity;

public class SwitchBean {
    public DataBean data;

    public class DataBean{
        public String teachLiveBroadcast;
        public String stuLiveBroadcast;
        public int stuCost; //费用情况
        public int stuGrades;
        public int stuTaxReturns;
        public int stuHomeWork;
        public int stuExam;
        public int stuTeachingPlan;
        public int stuAcademicDegree;
        public int stuExaminationInfo;
        public int onlinePayment;
        public int stuAnnouncement;
    }
}
