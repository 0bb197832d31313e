/*
 * Holds a response whose only readable part is data: five Strings named faceId, orderNo, userId,
 * nonceStr and sign.
 */
package com.obvalin.hexue.entity;

public class FaceIdInfoBean {

    /**
     * code : 200
     * message : 开始答题
     * data : {"faceId":"","orderNo":"","userId":"","nonceStr":"","sign":""}
     * reply :
     * token :
     */

    private String code;
    /**
     * code, message, reply and token have no accessors, so only this class's own code can reach
     * them.
     */
    private String message;
    private DataDTO data;
    private String reply;
    private String token;

    public DataDTO getData() {
        return data;
    }


    /**
     * Getters only, with no setters, so the values cannot be changed through this API.
     */
    public static class DataDTO {
        /**
         * faceId :
         * orderNo :
         * userId :
         * nonceStr :
         * sign :
         */

        private String faceId;
        private String orderNo;
        private String userId;
        private String nonceStr;
        private String sign;

        public String getFaceId() {
            return faceId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getUserId() {
            return userId;
        }

        public String getSign() {
            return sign;
        }
    }
}
