/*
 * Holds a response with a code, a message and a nested DataDTO. The DataDTO carries status and
 * flag integers, a confidence value, a count and text fields such as a reject reason. Of the outer
 * fields, only data has a getter. Both levels implement Serializable, so an instance can go
 * through Java serialization as a whole.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

public class PayRelatedInfoBean implements Serializable {
    private String code;
    private DataDTO data;
    private String message;

    public DataDTO getData() {
        return data;
    }

    /**
     * Must stay Serializable as long as the outer class is, because the data field is written
     * along with it, and a non-serializable value there makes serialization fail with
     * NotSerializableException.
     */
    public static class DataDTO implements Serializable {
        /**
         * Readable through its getter but, unlike every other field in this class, it has no
         * setter, so only code that writes the field directly can fill it.
         */
        private String admissionNotice;
        /**
         * The int status and flag fields read 0 when never set, so a 0 cannot be told apart from a
         * missing value.
         */
        private int artificialCheckStatus;
        private int confidence;
        private int faveVerifyStatus;
        private int infoConfirmStatus;
        private int isCode;
        private int isFaceRecognition;
        private int num;
        private String rejectReason;

        public String getAdmissionNotice() {
            return admissionNotice;
        }

        public int getArtificialCheckStatus() {
            return artificialCheckStatus;
        }

        public int getConfidence() {
            return confidence;
        }

        public int getFaveVerifyStatus() {
            return faveVerifyStatus;
        }

        public int getInfoConfirmStatus() {
            return infoConfirmStatus;
        }

        public int getIsCode() {
            return isCode;
        }

        public int getIsFaceRecognition() {
            return isFaceRecognition;
        }

        public int getNum() {
            return num;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setArtificialCheckStatus(int artificialCheckStatus) {
            this.artificialCheckStatus = artificialCheckStatus;
        }

        public void setConfidence(int confidence) {
            this.confidence = confidence;
        }

        public void setFaveVerifyStatus(int faveVerifyStatus) {
            this.faveVerifyStatus = faveVerifyStatus;
        }

        public void setInfoConfirmStatus(int infoConfirmStatus) {
            this.infoConfirmStatus = infoConfirmStatus;
        }

        public void setIsCode(int isCode) {
            this.isCode = isCode;
        }

        public void setIsFaceRecognition(int isFaceRecognition) {
            this.isFaceRecognition = isFaceRecognition;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }
    }
}
