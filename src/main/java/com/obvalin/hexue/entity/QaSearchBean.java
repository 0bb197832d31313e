/*
 * Wraps a question-and-answer search response in three levels: the response holds data, data holds
 * a list, and each list entry gives a type label with a question and an answer. Only getters are
 * exposed, so callers can read the result but not change it.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Search result of the question-and-answer list; passed on whole in an intent, so Serializable
 * throughout.
 */
public class QaSearchBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Not initialised here, so it stays null unless the response filled it.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO implements Serializable {

            private String qaType;
            /**
             * HTML, like answer.
             */
            private String question;
            private String answer;

            public String getQaType() {
                return qaType;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
