package com.obvalin.hexue.entity;

/**
 * data is the HTML text of the pay notice.
 */
public class PayNoticeBean {

    private String data;

    public String getData() {
        return data;
    }
}
