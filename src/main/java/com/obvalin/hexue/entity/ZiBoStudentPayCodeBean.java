/*
 * Holds a response code and message plus a data object with two title/URL pairs, an isPay int and
 * a pay-code string. Both levels implement Serializable, so the bean can be written with Java
 * serialization as a whole.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

public class ZiBoStudentPayCodeBean implements Serializable {

    private String code;
    /**
     * Public as well as reachable through getData and setData, so other code can replace it
     * without calling the setter.
     */
    public ZiBoStudentPayCodeDataDTO data;

    private String message;

    public String getCode() {
        return code;
    }


    public ZiBoStudentPayCodeDataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ZiBoStudentPayCodeDataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Must stay Serializable because the outer class serializes this field along with itself;
     * otherwise writing fails with NotSerializableException.
     */
    public static class ZiBoStudentPayCodeDataDTO implements Serializable {

        private String gzhTitle;
        private String gzhUrl;
        /**
         * An int, so it reads 0 when never set; nothing here interprets its other values.
         */
        private int isPay;
        private String payTitle;
        private String payUrl;
        private String stuPayCode;

        public String getGzhTitle() {
            return gzhTitle;
        }

        public String getGzhUrl() {
            return gzhUrl;
        }

        public int getIsPay() {
            return isPay;
        }

        public String getPayTitle() {
            return payTitle;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getStuPayCode() {
            return stuPayCode;
        }

        public void setGzhTitle(String gzhTitle) {
            this.gzhTitle = gzhTitle;
        }

        public void setGzhUrl(String gzhUrl) {
            this.gzhUrl = gzhUrl;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public void setPayTitle(String payTitle) {
            this.payTitle = payTitle;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setStuPayCode(String stuPayCode) {
            this.stuPayCode = stuPayCode;
        }
    }
}
