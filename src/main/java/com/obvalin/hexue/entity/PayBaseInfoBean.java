/*
 * Carries a student's payment settings: five int flags (new student, paid, within the pay period,
 * which pay channel, school kind) and a string school id. The fields are private and have getters
 * only, so callers can read them but never change them.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

public class PayBaseInfoBean {

    public DataDTO data;

    /**
     * Passed on in intents, so Serializable. The flags are 0/1.
     */
    public static class DataDTO implements Serializable {

        private int isNewStudent;
        private int isPay;
        private int isPayTime;
        private int isUseShangLianPay;
        private int isZBSchool;
        private String schoolId;

        public int getIsNewStudent() {
            return isNewStudent;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getIsPayTime() {
            return isPayTime;
        }

        public int getIsUseShangLianPay() {
            return isUseShangLianPay;
        }

        public int getIsZBSchool() {
            return isZBSchool;
        }

        public String getSchoolId() {
            return schoolId;
        }
    }
}
