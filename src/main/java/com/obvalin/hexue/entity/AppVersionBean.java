/*
 * Carries an app update response and renders its update details as one line.
 */
package com.obvalin.hexue.entity;

/**
 * app版本更新Bean
 */
public class AppVersionBean {


    /**
     * data : {"downlaodUrl":"https://","updateLog":"佛挡杀佛","versionName":"1.0","updateStatus":"1"}
     * message : success
     * code : 200
     */

    public Data data;


    /**
     * Declared without static, so each Data instance needs an enclosing AppVersionBean.
     */
    public class Data {
        /**
         * downlaodUrl : https://
         * updateLog : 佛挡杀佛
         * versionName : 1.0
         * updateStatus : 1
         */

        public String downlaodUrl;
        public String updateLog;
        public String versionName;
        public String updateStatus;
    }

    /**
     * Needs data to be set, or the first append throws NullPointerException. The fields are joined
     * with " ; " in the order url, versionName, updateLog, updateStatus, so the result looks like
     * "u ; 1.0 ; log ; 1".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(data.downlaodUrl).append(" ; ")
                .append(data.versionName).append(" ; ").append(data.updateLog).append(" ; ")
                .append(data.updateStatus);
        return sb.toString();
    }
}
