/*
 * Holds a student profile response: data keeps the student number, name, picture and a list of
 * course scores. Each score entry carries the course ids and name, a cover image, a main teacher
 * name, and the score text with a flag for whether it is a grade level. Both nested classes are
 * inner, not static, so each needs an enclosing Fragment_Mine_Bean instance to exist.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class Fragment_Mine_Bean {

    /**
     * stuName : 张三
     * stuNO : 20210001
     * stuPClass : 0001
     * scoreList : [{"score":"B","isScoreLevel":true,"courseOpenId":"2220","id":"10047220","courseId":"4028810164a52003016519835e97003f","courseName":"行政管理学(第2版)","coverUrl":"https://dummyimage.com/120x120/0056b3"}]
     */

    private DataBean data;

    /**
     * Null until setData runs, so reading profile fields needs that check first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One course row; its private fields go through accessors, while mainTeacherName and coverUrl
     * are public without them.
     */
    public class ScoreListBean {
        /**
         * score : B
         * isScoreLevel : true
         * courseOpenId : 2220
         * id : 10047220
         * courseId : 4028810164a52003016519835e97003f
         * courseName : 行政管理学(第2版)
         * coverUrl : https://dummyimage.com/120x120/0056b3
         */
        public String mainTeacherName;
        /**
         * score is text so it can hold either form. The samples pair "B" with isScoreLevel true
         * and "82.00" with false, so numeric parsing fits only the false case there.
         */
        private String score;
        private boolean isScoreLevel;
        private String courseOpenId;
        private String id;
        private String courseId;
        private String courseName;
        /**
         * Several sample rows lack coverUrl, so it can be null; check it before loading an image.
         */
        public String coverUrl;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Named isIsScoreLevel because the field is isScoreLevel; it returns false until set.
         */
        public boolean isIsScoreLevel() {
            return isScoreLevel;
        }

        public void setIsScoreLevel(boolean isScoreLevel) {
            this.isScoreLevel = isScoreLevel;
        }

        public String getCourseOpenId() {
            return courseOpenId;
        }

        public void setCourseOpenId(String courseOpenId) {
            this.courseOpenId = courseOpenId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

    }

    /**
     * Profile data with the score list; stuNO uses a capital NO, unlike stuNo in AccountInfoBean.
     */
    public class DataBean {
        /**
         * stuNO :
         * scoreList : [{"score":"82.00","isScoreLevel":false,"courseOpenId":"2218","id":"10047218","courseId":"4028810164a52003016519835e640034","courseName":"教育管理原理"},{"score":"82.00","isScoreLevel":false,"courseOpenId":"2221","id":"10047221","courseId":"4028810164a52003016519836095004c","courseName":"发展心理学"},{"score":"82.00","isScoreLevel":false,"courseOpenId":"2227","id":"10047227","courseId":"4028810164a520030165198377b8011e","courseName":"成人心理学"},{"score":"82.00","isScoreLevel":false,"courseOpenId":"2228","id":"10047228","courseId":"4028810164a52003016519837b39012f","courseName":"成人教育学"},{"score":"82.00","isScoreLevel":false,"courseOpenId":"2238","id":"10047238","courseId":"4028810164a520030165198391130214","courseName":"（2020年4月）建筑工程经济（二）","coverUrl":"https://img.example/cover1.png"},{"score":"82.00","isScoreLevel":false,"courseOpenId":"2239","id":"10047239","courseId":"4028810164a52003016519838f0f0201","courseName":"（2020年4月）结构力学（二）","coverUrl":"https://img.example/cover2.png"}]
         * stuName : 张三
         * stuPic :
         */

        private String stuNO;
        private String stuName;
        /**
         * stuPic is empty in the sample, so an unset picture can be null or an empty string.
         */
        private String stuPic;
        private List<ScoreListBean> scoreList;

        /**
         * The list is returned as stored, so edits made through getScoreList change this bean.
         */
        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        public void setScoreList(List<ScoreListBean> scoreList) {
            this.scoreList = scoreList;
        }

        public String getStuNO() {
            return stuNO;
        }

        public void setStuNO(String stuNO) {
            this.stuNO = stuNO;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuPic() {
            return stuPic;
        }

        public void setStuPic(String stuPic) {
            this.stuPic = stuPic;
        }

    }
}
