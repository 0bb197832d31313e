/*
 * Holds a public Data object with an isPhoneCode int and a list of field-name strings.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class PersonalOptionInfoBean {

    public Data data;

   public class Data{
        public int isPhoneCode;
        public List<String> stuInfoFieldslist;

   }
}
