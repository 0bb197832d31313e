/*
 * Holds a response code and message plus a DataBean with three int values: an ebook score, an
 * other score and a process value, each with a getter and setter.
 */
package com.obvalin.hexue.entity;

public class RefreshScoreBean {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * All three ints read 0 when never set, so a zero score and a missing one look the same to
         * callers.
         */
        private int ebookScore;
        private int otherScore;
        private int process;

        public int getEbookScore() {
            return ebookScore;
        }

        public int getOtherScore() {
            return otherScore;
        }

        public int getProcess() {
            return process;
        }

        public void setEbookScore(int ebookScore) {
            this.ebookScore = ebookScore;
        }

        public void setOtherScore(int otherScore) {
            this.otherScore = otherScore;
        }

        public void setProcess(int process) {
            this.process = process;
        }
    }
}
