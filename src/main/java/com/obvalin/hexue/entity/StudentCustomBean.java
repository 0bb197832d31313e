package com.obvalin.hexue.entity;

/**
 * A school-configurable text, looked up by name.
 */
public class StudentCustomBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
