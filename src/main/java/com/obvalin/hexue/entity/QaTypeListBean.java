/*
 * Parses the list of question-and-answer categories; each entry pairs an id with its type label,
 * read through getters only.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

public class QaTypeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passed on in an intent, so Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String qaType;

        public String getId() {
            return id;
        }

        public String getQaType() {
            return qaType;
        }
    }
}
