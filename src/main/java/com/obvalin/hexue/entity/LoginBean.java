package com.obvalin.hexue.entity;

public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String userId;
        /**
         * 1: the password must be changed before going on.
         */
        private int isUpPassWord;
        /**
         * 1: the student goes to the H5 page instead of the pay check.
         */
        private int status;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public int getIsUpPassWord() {
            return isUpPassWord;
        }

        public int getStatus() {
            return status;
        }
    }
}
