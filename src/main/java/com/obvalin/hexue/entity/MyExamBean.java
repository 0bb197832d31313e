/*
 * Holds exam batches, each with a title and a list of the student's sittings, giving the course,
 * room, seat, time and place as text.
 */
package com.obvalin.hexue.entity;

import java.util.List;

/**
 * Offline exam arrangements, one entry per exam batch.
 */
public class MyExamBean {

    public List<ListDataBean> data;

    public static class ListDataBean {
        public String title;
        public List<SubList> stuList;
    }

    /**
     * One sitting within a batch.
     */
    public static class SubList {
        public String courseName;
        public String numName;
        public String roomName;
        public String seatNum;
        public String examTime;
        public String place;
    }
}
