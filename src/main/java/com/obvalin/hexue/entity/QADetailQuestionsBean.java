/*
 * Holds a paged question-and-answer response: a code, a message and a data object. The data object
 * has page number, page size, page count, total and a list of entries. Each entry carries a
 * question, its answer, a type name and id, a school id and an int ordering value. Every level
 * implements Serializable and has getters and setters, so the whole tree can be built in code or
 * filled field by field.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

public class QADetailQuestionsBean implements Serializable {

    private String code;
    private QADetailQuestionsBeanDataDTO data;
    private String message;

    public String getCode() {
        return code;
    }

    public QADetailQuestionsBeanDataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(QADetailQuestionsBeanDataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Must stay Serializable along with the outer class. The List placed in list must also be a
     * serializable implementation, such as ArrayList, or writing the object fails.
     */
    public static class QADetailQuestionsBeanDataDTO implements Serializable {

        private List<QADetailQuestionsBeanListDTO> list;
        /**
         * The primitive paging ints read 0 when never set.
         */
        private int pageNum;
        private int pageSize;
        private int pages;
        private int total;

        public List<QADetailQuestionsBeanListDTO> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<QADetailQuestionsBeanListDTO> list) {
            this.list = list;
        }

        /**
         * Takes an Integer and unboxes it into the int field, so passing null throws
         * NullPointerException; setPageSize, setPages and setTotal behave the same way.
         */
        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Static nested, so entries can be created on their own. It is Serializable so it can
         * travel inside the serialized list.
         */
        public static class QADetailQuestionsBeanListDTO implements Serializable {

            private String answer;
            private String id;
            private String qaType;
            private String qaTypeId;
            /**
             * The only int in an entry. Unlike the paging setters, its setter takes int, so null
             * cannot be passed.
             */
            private int quesOrderInt;
            private String question;
            private String schoolId;

            public String getAnswer() {
                return answer;
            }

            public String getId() {
                return id;
            }

            public String getQaType() {
                return qaType;
            }

            public String getQaTypeId() {
                return qaTypeId;
            }

            public int getQuesOrderInt() {
                return quesOrderInt;
            }

            public String getQuestion() {
                return question;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQaType(String qaType) {
                this.qaType = qaType;
            }

            public void setQaTypeId(String qaTypeId) {
                this.qaTypeId = qaTypeId;
            }

            public void setQuesOrderInt(int quesOrderInt) {
                this.quesOrderInt = quesOrderInt;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }
        }
    }
}
