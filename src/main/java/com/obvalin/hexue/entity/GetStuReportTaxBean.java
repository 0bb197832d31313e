/*
 * Holds a response with a code, a message and a DataBean describing two parent entries, an
 * isIncumbency value, and whether tax reporting is allowed.
 */
package com.obvalin.hexue.entity;

public class GetStuReportTaxBean {

    /**
     * code : 200
     * message : 操作成功
     * data : {"id":"","isIncumbency":"","certificatesType1":"","parentName1":"","parentCertificateNo1":"","parentCertificateNo2":"","parentName2":"","certificatesType2":"","isCanReportTax":false}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * id :
         * isIncumbency :
         * certificatesType1 :
         * parentName1 :
         * parentCertificateNo1 :
         * parentCertificateNo2 :
         * parentName2 :
         * certificatesType2 :
         * isCanReportTax : false
         */

        public String id;
        /**
         * isIncumbency and the certificate types are Strings, empty in the sample, so both blank
         * and unset values occur.
         */
        public String isIncumbency;
        public String certificatesType1;
        public String parentName1;
        public String parentCertificateNo1;
        public String parentCertificateNo2;
        public String parentName2;
        public String certificatesType2;
        /**
         * The only boolean here; it defaults to false when never set.
         */
        public boolean isCanReportTax;
    }
}
