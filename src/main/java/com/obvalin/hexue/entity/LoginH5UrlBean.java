package com.obvalin.hexue.entity;

/**
 * data is the URL of the page to open.
 */
public class LoginH5UrlBean {

    private String data;

    public String getData() {
        return data;
    }
}
