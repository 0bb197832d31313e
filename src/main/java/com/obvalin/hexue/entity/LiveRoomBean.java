package com.obvalin.hexue.entity;

import java.util.List;

public class LiveRoomBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String courseName;
        public String teacherName;
        public String startDate;
        public String startTime;
        public String endTime;
        /**
         * "0" to "3": the live room's state, shown by the item button.
         */
        public String status;
    }
}
