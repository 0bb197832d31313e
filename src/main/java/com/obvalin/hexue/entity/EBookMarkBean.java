/*
 * Holds an e-book's bookmarks, each with an id, title and page, plus a selection flag that the app
 * sets itself.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class EBookMarkBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private int page;
        /**
         * Client side only: ticked in edit mode.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPage() {
            return page;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter in this bean; a new bookmark starts unselected, as a boolean field does.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
