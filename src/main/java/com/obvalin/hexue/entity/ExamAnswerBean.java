/*
 * Holds the result of one homework or exam attempt. DataBean carries the paper definition as
 * homeWork or examPaper, both of type ExamPaperBean, along with remarks, a download URL and the
 * student's marked paper. The marked paper nests three levels: big questions hold student
 * questions, which hold options and optional sub-questions, each with the correct answer, the
 * student's answer and the score. Fields are public and plain; nothing here scores, sorts or
 * checks answers.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

public class ExamAnswerBean {

    public DataBean data;

    /**
     * Static nested, so it can be made without an ExamAnswerBean; its inner Remark and
     * ExamPaperBean are not static and need a DataBean instance.
     */
    public static class DataBean {

        public String downloadUrl;
        public int replyTime;
        public int type; //考试类型 1 作业 2 考试
        public List<Remark> remark;
        /**
         * These are two fields of one type; nothing here links which one is filled to the value of
         * type.
         */
        public ExamPaperBean homeWork;
        public ExamPaperBean examPaper;
        public StuPaperMongoBean stuPaperMongo;


        /**
         * Each entry pairs a title with remark text; the list stays null until filled.
         */
        public class Remark{
            /**
             * title :
             * remark :
             * */

            public String title;
            public String remark;

        }


        /**
         * Describes the paper itself: timing, duration, total score, copy and file restrictions,
         * counts and course links.
         */
        public class ExamPaperBean {

            /**
             * {"beginTime":"","endTime":"","delFlag":"","id":"4028810164a5c2b70164a5c5796a000f","courseId":"4028810164a5c2b70164a5c576860010","createPerson":"","propertyName":"周测","totalScore":100,"baseId":1,"title":"周测21","remark":"","createTime":"","propertyValue":"1","paperType":"1","examPaperCount":10,"forbidCopy":"0","creator":"","dateCreated":"2021-03-31 17:19","updator":"","lastUpdated":null}
             * */
            /**
             * beginTime :
             * endTime :
             * delFlag :
             * id : 4028810164a5c2b70164a5c5796a000f
             * courseId : 4028810164a5c2b70164a5c576860010
             * createPerson :
             * propertyName : 周测
             * totalScore : 100.0
             * baseId : 1
             * title : 周测21
             * remark :
             * createTime :
             * propertyValue : 1
             * paperType : 1
             * examPaperCount : 10
             * forbidCopy : 0
             * creator :
             * dateCreated : 2021-03-31 17:19
             * updator :
             * lastUpdated : null
             */

            public String startTime;
            public String endTime;
            public String id;
            public String courseId;
            public String creator;
            public String dateCreated;
            public int examDuration;
            /**
             * totalScore is a double while the student scores below are ints or Strings, so mixing
             * them needs conversion.
             */
            public double totalScore;
            public int isDisplayHistory;
            public int isExamMarkDistributed;
            /**
             * Restriction flags such as forbidCopy and forbidSelectFile are ints, and the sample
             * uses 0, so a boolean test means comparing with 0.
             */
            public int forbidCopy;
            public String subjectiveId;
            public int forbidSelectFile;
            public int isDisplayHistoryScore;
            public String batchId;
            public String objectiveId;
            public String title;
            public int replyCount;
            public String remark;
            public String propertyValue;
            public int examPaperCount;
            public String propertyName;
            public int baseId;
            public String courseOpenId;
        }

        /**
         * The student's marked copy of the paper: who took it, when it was saved and marked, by
         * which teacher, the total score and the questions.
         */
        public static class StuPaperMongoBean {


            /**
             * markTime : 2022-02-08 16:49
             * stuId : 8a288fee75505a1201721f3ac02c034b
             * saveTime : 2022-02-08 16:48
             * paperId : 8a288fee7e4376cc017e480882b10cbd
             * stuName :
             * isDraft : 0
             * markTeacherId : 8a288fee75505a12017228cb135501ce
             * giveScore : 81
             * bigQuestions : [{"totalScore":100,"remark":"","stuQuestions":[{"totalScore":10,"questionType":"单选题","answer":"C","title":"<div class=\"content\"><div><p>试题1</p></div><div></div></div>","id":"8a288fee7e64292a017e64473df30001","resultAnalysis":"<p>解析</p>","stuAnswer":"C","isAssignmented":1,"options":[{"pictureAddress":"","content":"","sortOrder":2,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"","sortOrder":8,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"A","sortOrder":1,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"B","sortOrder":4,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"D","sortOrder":3,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"C","sortOrder":6,"isAnswer":true,"answer":"","stuAnswer":""}],"giveScore":10},{"totalScore":90,"questionType":"大题","title":"<div class=\"content\"><div><p>大题1</p></div><div></div></div>","stuQuestions":[{"totalScore":30,"answer":"未设置答案","subQuestionType":"单选题","title":"<div class=\"content\"><div></div><div></div></div>","id":"8a288fee7e6479cb017e64b3567a0004","stuAnswer":"C","options":[],"isAssignmented":0},{"totalScore":60,"answer":"方尖碑","subQuestionType":"填空题","title":"<div class=\"content\"><div><p>#1#棋盘</p><p>#2#巨石阵</p><p>#3#方尖碑</p></div><div></div></div>","id":"8a288fee7e6479cb017e64b640b90006","stuAnswer":"t1","options":[],"isAssignmented":0}],"giveScore":71}]
             * giveScore : 81.0
             * type : 1
             */


            public String markTime;
            public String stuId;
            public String saveTime;
            public String paperId;
            public String stuName;
            /**
             * isDraft is an int flag, 0 in the sample, not a boolean.
             */
            public int isDraft;
            public String markTeacherId;
            /**
             * An int, so only whole totals fit. In the sample 81 equals 10 + 71 from its
             * questions, but nothing here computes or checks that sum.
             */
            public int giveScore;
            public String dateCreated;
            public String markTeacherName;
            public String id;
            public List<BigQuestionsBean> bigQuestions;

            /**
             * Static and Serializable, unlike StuPaperMongoBean; its question, option and
             * sub-question types are Serializable too, so a big question can be serialized on its
             * own.
             */
            public static class BigQuestionsBean implements Serializable {


                /**
                 * totalScore : 30
                 * remark :
                 * stuQuestions : [{"totalScore":10,"questionType":"单选题","answer":"C","title":"<div class=\"content\"><div><p>试题1</p></div><div></div></div>","id":"8a288fee7e64292a017e64473df30001","resultAnalysis":"<p>解析</p>","stuAnswer":"C","isAssignmented":1,"options":[{"pictureAddress":"","content":"","sortOrder":2,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"","sortOrder":8,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"A","sortOrder":1,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"B","sortOrder":4,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"D","sortOrder":3,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"C","sortOrder":6,"isAnswer":true,"answer":"","stuAnswer":""}],"giveScore":10},{"totalScore":20,"questionType":"多选题","answer":"AB","title":"<div class=\"content\"><div><p>时刻啊啊啊啊</p></div><div></div></div>","id":"8a288fee7e6479cb017e647b98480005","resultAnalysis":"<p>解析</p>","stuAnswer":"A,B,C","isAssignmented":1,"options":[{"pictureAddress":"","content":"D","sortOrder":4,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"C","sortOrder":3,"isAnswer":true,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"B","sortOrder":2,"isAnswer":true,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"A","sortOrder":1,"isAnswer":true,"answer":"","stuAnswer":""}],"giveScore":10}]
                 * giveScore : 30.0
                 * questionType : 小题1
                 * title : <div class="content"><div><p>小题1</p></div><div></div></div>
                 * id : 8a288fee7e6429c3017e645fa6410002
                 */

                public int totalScore;
                public String remark; //不是大题的备注
                public String title; //大题标题
                public String id;
                public List<StuQuestionsBean> stuQuestions;

                /**
                 * One question as the student saw it, with the right answer, the student's answer,
                 * the score given, an analysis and its options or sub-questions.
                 */
                public static class StuQuestionsBean implements Serializable{
                    /**
                     * totalScore : 10
                     * questionType : 单选题
                     * answer : C
                     * title : <div class="content"><div><p>试题1</p></div><div></div></div>
                     * id : 8a288fee7e64292a017e64473df30001
                     * resultAnalysis : <p>解析</p>
                     * stuAnswer : C
                     * isAssignmented : 1
                     * options : [{"pictureAddress":"","content":"","sortOrder":2,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"","sortOrder":8,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"A","sortOrder":1,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"B","sortOrder":4,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"D","sortOrder":3,"isAnswer":false,"answer":"","stuAnswer":""},{"pictureAddress":"","content":"C","sortOrder":6,"isAnswer":true,"answer":"","stuAnswer":""}]
                     * giveScore : 10
                     */

                    public double totalScore;
                    public String questionType;
                    /**
                     * Answer formats differ in the sample: answer is "AB" but stuAnswer is "A,B,C"
                     * for a multi-choice question.
                     */
                    public String answer;
                    /**
                     * title and resultAnalysis hold HTML markup in the sample, so showing them as
                     * plain text would show the tags.
                     */
                    public String title;
                    public String id;
                    public String resultAnalysis;
                    public String stuAnswer; //学生答案
                    /**
                     * An int while totalScore is a double, so a half-point award cannot be held
                     * here.
                     */
                    public int giveScore; //学生得分
                    /**
                     * isAssignmented is an int here but a String in StuSubQuestionBean, so the
                     * same flag appears as 1 versus "1".
                     */
                    public int isAssignmented;
                    public List<OptionsBean> options;
                    /**
                     * Sub-questions use their own type with every score and flag as a String, so
                     * they must be parsed before arithmetic.
                     */
                    public List<StuSubQuestionBean> stuSubQuestion;

                    /**
                     * Mirrors StuQuestionsBean but with String fields and the extra isRight and
                     * stuAnswerPicUrl; it reuses OptionsBean for its choices.
                     */
                    public static class StuSubQuestionBean implements Serializable {
                        public String answer;
                        public String giveScore;
                        public String id;
                        public String  isAssignmented;
                        public String isRight;
                        public String resultAnalysis;
                        public String stuAnswer;
                        public String subQuestionType;
                        public String title;
                        public String totalScore;
                        /**
                         * A list that is null until set, so check it before iterating.
                         */
                        public List<String> stuAnswerPicUrl;
                        public List<OptionsBean> options;

                    }

                    /**
                     * One choice: its text or picture, its order and whether it is correct.
                     */
                    public static class OptionsBean implements Serializable{
                        /**
                         * pictureAddress :
                         * content :
                         * sortOrder : 2
                         * isAnswer : false
                         * answer :
                         * stuAnswer :
                         */

                        public String pictureAddress;
                        public String content;
                        /**
                         * A String, so sorting by it as text puts "10" before "2". In the sample
                         * the options arrive with sortOrder 2, 8, 1, 4, 3, 6, so list position is
                         * not display order.
                         */
                        public String sortOrder;
                        /**
                         * isAnswer marks a correct choice; in the sample only the option with
                         * content C is true for a single-choice question.
                         */
                        public boolean isAnswer;
                        public String answer;
                        public String stuAnswer;
                    }
                }
            }
        }


    }
}
