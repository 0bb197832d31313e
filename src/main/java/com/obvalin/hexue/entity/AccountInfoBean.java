/*
 * Holds an account response: a code and message plus a DataBean with the student's identity,
 * balances and payment settings. All fields are public and written directly; nothing here checks
 * or computes them.
 */
package com.obvalin.hexue.entity;

public class AccountInfoBean {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * id :
         * name :
         * stuNo :
         * balance : 12
         * materialBalance : 0
         * isLocked : 0
         * isPayByTime : 0
         * isPayByInterval : 0
         * timeInterval :
         * beginTime :
         * endTime :
         */

        public String id;
        public String name;
        public String stuNo;
        public double balance;
        public double materialBalance;
        /**
         * The three is- fields are ints rather than booleans, and the sample shows 0 for each.
         */
        public int isLocked;
        public int isPayByTime;
        public int isPayByInterval;
        public String timeInterval;
        public String beginTime;
        public double payable;
        public double deposit;
        public double unpaid;
        public double paying;
        public String endTime;
    }
}
