package com.obvalin.hexue.entity;

/**
 * data is a URL (pay page, e-invoice page or pay QR image).
 */
public class PayOrderUrlBean {

    private String data;

    public String getData() {
        return data;
    }
}
