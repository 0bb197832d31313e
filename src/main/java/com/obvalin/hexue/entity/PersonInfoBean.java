/*
 * Models a person record as public fields. Data carries contact fields, four Info sections and a
 * list of key/value PoliticalInfo entries. The same Info type is reused for every section, so each
 * section fills only some of its fields and the rest stay null. Info, Data and PoliticalInfo are
 * inner (non-static) classes, so creating one with new needs an enclosing PersonInfoBean instance,
 * as in bean.new Data().
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class PersonInfoBean {

    public Data data;

    public class Info {
        public String id;
        public String email;
        public String homeAddress;
        public String homePhone;
        public String phone;
        public String workUnit;
        public String birthDay;
        public String cardNum;
        public String cardType;
        public String culture;
        public String name;
        public String chineseName;
        public String nation;
        public String political;
        public String sex;
        public String punishment;
        public String reward;
        public String admitTime;
        public String grade;
        public String learnType;
        public String majorName;
        public String status;
        public String stuNo;
        public String subName;

        /**
         * Prints every field in declaration order. A null field is shown as the text null inside
         * the quotes, e.g. email='null'.
         */
        @Override
        public String toString() {
            return "Info{" +
                    "id='" + id + '\'' +
                    ", email='" + email + '\'' +
                    ", homeAddress='" + homeAddress + '\'' +
                    ", homePhone='" + homePhone + '\'' +
                    ", phone='" + phone + '\'' +
                    ", workUnit='" + workUnit + '\'' +
                    ", birthDay='" + birthDay + '\'' +
                    ", cardNum='" + cardNum + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", culture='" + culture + '\'' +
                    ", name='" + name + '\'' +
                    ", chineseName='" + chineseName + '\'' +
                    ", nation='" + nation + '\'' +
                    ", political='" + political + '\'' +
                    ", sex='" + sex + '\'' +
                    ", punishment='" + punishment + '\'' +
                    ", reward='" + reward + '\'' +
                    ", admitTime='" + admitTime + '\'' +
                    ", grade='" + grade + '\'' +
                    ", learnType='" + learnType + '\'' +
                    ", majorName='" + majorName + '\'' +
                    ", status='" + status + '\'' +
                    ", stuNo='" + stuNo + '\'' +
                    ", subName='" + subName + '\'' +
                    '}';
        }
    }

    public class Data{
        public String id;
        public String email;
        public String homePhone;
        public String phone;
        public String political;
        public String workUnit;

        /**
         * All four sections share the Info type, so code reading one section cannot tell from the
         * type which fields are set and must check each for null.
         */
        public Info homeInfoVO;
        public Info personalInfoVO;
        public Info prizeVO;
        public Info statusInfoVO;

        /**
         * Null rather than empty when never set, since it has no initializer.
         */
        public List<PoliticalInfo> politicalInfoVOS;
    }

    public class PoliticalInfo{
        public String key;
        public String value;
    }
}
