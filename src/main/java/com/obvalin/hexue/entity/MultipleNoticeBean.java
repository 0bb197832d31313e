package com.obvalin.hexue.entity;

import java.util.List;

/**
 * Pop-up notices shown one after another on the main screen.
 */
public class MultipleNoticeBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        /**
         * HTML.
         */
        public String content;
        /**
         * 1: the notice must stay open forceReadTime seconds before it can be confirmed.
         */
        public int isForceRead;
        public int forceReadTime;
    }
}
