/*
 * Holds a response with code, message, reply and token strings, plus a DataDTO. The DataDTO has a
 * person's text fields, an isCode flag and a list of StuEducationalVOs entries. Outside code reads
 * the data through getData. DataDTO lets it replace only culture, the entry list and zipCode; its
 * other fields have getters but no setters. Each StuEducationalVOs entry holds a company, a post,
 * a start-end date text and a witness, all with getters and setters.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class PersonalInfoVerifyBean {
    private String code;
    private DataDTO data;
    private String message;
    private String reply;
    private String token;

    public DataDTO getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a PersonalInfoVerifyBean instance.
     */
    public static class DataDTO {
        private String cardNum;
        private String chineseName;
        /**
         * A separate field from the outer response code; reading one says nothing about the other.
         */
        private String code;
        private String culture;
        private String email;
        private String homeAddress;
        private String homePhone;
        private String id;
        /**
         * An int, so it reads 0 when never assigned.
         */
        private int isCode;
        private String name;
        private String nation;
        private String phone;
        private String political;
        /**
         * Null until set. The setter stores the given list reference as is, so later changes to
         * that list show through getStuEducationalVOs.
         */
        private List<StuEducationalVOs> stuEducationalVOs;
        private String stuNo;
        private String workUnit;
        private String zipCode;

        public String getCardNum() {
            return cardNum;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getCode() {
            return code;
        }

        public String getCulture() {
            return culture;
        }

        public String getEmail() {
            return email;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public String getId() {
            return id;
        }

        public int getIsCode() {
            return isCode;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getPhone() {
            return phone;
        }

        public String getPolitical() {
            return political;
        }

        public List<StuEducationalVOs> getStuEducationalVOs() {
            return stuEducationalVOs;
        }

        public String getStuNo() {
            return stuNo;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setCulture(String culture) {
            this.culture = culture;
        }

        public void setStuEducationalVOs(List<StuEducationalVOs> stuEducationalVOs) {
            this.stuEducationalVOs = stuEducationalVOs;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }

    public static class StuEducationalVOs {

        /**
         * Formats one entry as {company='...', post='...', startenddate='...', witness='...'},
         * with null fields printed as null. The fields it reads are declared after it, which Java
         * allows.
         */
        @Override
        public String toString() {
            return "{" +
                    "company='" + company + '\'' +
                    ", post='" + post + '\'' +
                    ", startenddate='" + startenddate + '\'' +
                    ", witness='" + witness + '\'' +
                    '}';
        }

        private String company;
        private String post;
        /**
         * One string holds both ends of the period; nothing here parses it.
         */
        private String startenddate;
        private String witness;

        public String getCompany() {
            return company;
        }

        public String getPost() {
            return post;
        }

        public String getStartenddate() {
            return startenddate;
        }

        public String getWitness() {
            return witness;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setStartenddate(String startenddate) {
            this.startenddate = startenddate;
        }

        public void setWitness(String witness) {
            this.witness = witness;
        }
    }
}
