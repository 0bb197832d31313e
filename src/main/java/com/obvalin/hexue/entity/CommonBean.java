package com.obvalin.hexue.entity;

/**
 * The response envelope {code, message, data}; only code and message are read from it.
 */
public class CommonBean {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
