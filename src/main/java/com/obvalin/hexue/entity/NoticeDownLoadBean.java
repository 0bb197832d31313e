package com.obvalin.hexue.entity;

/**
 * data is the URL of the electronic admission notice file.
 */
public class NoticeDownLoadBean {

    private String data;

    public String getData() {
        return data;
    }
}
