/*
 * Wraps a course summary response: a code, a message and a DataBean with the course's identifiers,
 * score parts, percentages, counts and text such as the introduction and tutor. The outer fields
 * are private with getters and setters. DataBean mixes four public text fields with private
 * numeric and id fields behind accessors. Nothing here derives one value from another, so totals
 * and percentages are whatever was stored.
 */
package com.obvalin.hexue.entity;

public class CourseInfoBean {

    /**
     * code : 200
     * data : {"courseId":"","courseName":"","courseOpenId":"","ebookScore":0,"ebookScorePercent":0,"homeworkCount":0,"interactiveScore":0,"noticesCount":0,"process":91,"processPercent":95,"otherPercent":5,"otherScore":0}
     * message : 请求成功
     */

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setData is called, so callers need that check before reading course
     * fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built and filled without a CourseInfoBean instance.
     */
    public static class DataBean {
        /**
         courseId :
         courseName :
         courseOpenId:
         ebookScore:
         ebookScorePercent:
         homeworkCount:
         interactiveScore:
         noticesCount:
         process:
         processPercent:
         otherPercent:
         otherScore:
         */
        public String introduction;
        public String reduce;
        public String tutor;
        public String examId;
        /**
         *"introduction":"课程导论",
         "tutor":"指导老师",
         "reduce":"题目简介",
         */

        private String courseId;
        private String courseName;
        private String courseOpenId;
        /**
         * Scores are doubles while percentages and counts are ints, so only whole-number percents
         * such as 95 or 5 fit those fields.
         */
        private double ebookScore;
        private int ebookScorePercent;
        private int homeworkCount;
        private double interactiveScore;
        /**
         * Counts default to 0 when never set, so a zero count and an unset count look the same.
         */
        private int   noticesCount;
        private int otherPercent;
        private double  otherScore;
        /**
         * process and processPercent are separate ints; the sample has 91 and 95, so neither is
         * computed from the other here.
         */
        private int process;
        private int processPercent;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseOpenId() {
            return courseOpenId;
        }

        public void setCourseOpenId(String courseOpenId) {
            this.courseOpenId = courseOpenId;
        }

        public double getEbookScore() {
            return ebookScore;
        }

        public void setEbookScore(double ebookScore) {
            this.ebookScore = ebookScore;
        }

        public int getEbookScorePercent() {
            return ebookScorePercent;
        }

        public void setEbookScorePercent(int ebookScorePercent) {
            this.ebookScorePercent = ebookScorePercent;
        }

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public void setHomeworkCount(int homeworkCount) {
            this.homeworkCount = homeworkCount;
        }

        public double getInteractiveScore() {
            return interactiveScore;
        }

        public void setInteractiveScore(double interactiveScore) {
            this.interactiveScore = interactiveScore;
        }

        public int getNoticesCount() {
            return noticesCount;
        }

        public void setNoticesCount(int noticesCount) {
            this.noticesCount = noticesCount;
        }

        public int getOtherPercent() {
            return otherPercent;
        }

        public void setOtherPercent(int otherPercent) {
            this.otherPercent = otherPercent;
        }

        public double getOtherScore() {
            return otherScore;
        }

        public void setOtherScore(double otherScore) {
            this.otherScore = otherScore;
        }

        /**
         * Returns the stored value only, with no rounding or clamping to 0..100.
         */
        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public int getProcessPercent() {
            return processPercent;
        }

        public void setProcessPercent(int processPercent) {
            this.processPercent = processPercent;
        }
    }
}
