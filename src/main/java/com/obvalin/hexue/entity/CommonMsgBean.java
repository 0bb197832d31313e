package com.obvalin.hexue.entity;

/**
 * Reply of the activity sign-in service: code > 0 is success, msg the server's text.
 */
public class CommonMsgBean {

    public int code;
    public String msg;
}
