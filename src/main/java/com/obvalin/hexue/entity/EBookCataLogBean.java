/*
 * Holds an e-book's table of contents, each entry a title and a start page, typed as
 * MultiItemEntity so a multi-type list adapter can show it.
 */
package com.obvalin.hexue.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EBookCataLogBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {

        private String title;
        /**
         * 1-based page the entry starts on.
         */
        private Integer page;

        public String getTitle() {
            return title;
        }

        /**
         * Boxed, so it can be null; unboxing a null page throws.
         */
        public Integer getPage() {
            return page;
        }

        // every entry uses the one row type
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
