/*
 * Describes one chapter of a course: its id, name, validity, study time, completion percent, order
 * and the topics beneath it. Like the cells it extends CommonMultiBean, so a chapter and its cells
 * can share one multi-type list whose item type comes from the inherited state. The accessors
 * simply mirror the public fields, and nothing here sorts, totals or checks them.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class ChapterDataBean extends CommonMultiBean {

    /**
     * id : e097a5a1-4a2f-4edd-8983-3f1cb707e9cc
     * isValid : 0
     * moduleStudyTime : 0
     * name : 在职硕士教育管理学科
     * percent : 0
     * sortOrder : 2
     * topics : [{"cells":[{"id":"3827981a-595d-e858-d0ce-edf1fe74a758","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"11","type":"READING","videoLength":0},{"id":"bfc15b7e-081a-f8d8-cf7d-1b241f2320c2","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"1","type":"VIDEO","videoLength":0},{"id":"eba07d63-a4fb-424c-e71e-3a1420097367","isLearn":0,"name":"选择某某","process":0,"sortOrder":0,"studyTime":102,"subName":"哈哈哈","type":"PAPER","videoLength":0}],"id":"02487f7b-9e61-4d62-836f-922ad542d749","isLearn":0,"isValid":1,"name":"专题一","percent":0,"sortOrder":0},{"cells":[{"id":"8c7e2ec1-bf47-eb1c-271b-d1bb7f37e4d6","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"1","type":"READING","videoLength":0},{"id":"fab225d7-bafd-0831-9a39-93e8b7709632","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"1.12","type":"VIDEO","videoLength":0},{"id":"02482b54-00fc-5179-bf52-dd76a46625bc","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"2","type":"HOMEWORK","videoLength":0},{"id":"56f9ad3a-bbb6-443a-3547-693b0205dcab","isLearn":0,"name":"1","process":0,"sortOrder":0,"studyTime":0,"subName":"1","type":"PAPER","videoLength":0}],"id":"74c34d52-62bb-7cc6-d765-d12e80065443","isLearn":0,"isValid":0,"name":"专题二","percent":0,"sortOrder":0}]
     */


    public String id;
    /**
     * isValid is a double that holds values like 0 or 1 in the sample, so a validity test is a
     * numeric comparison, not a boolean check.
     */
    public double isValid;
    public double moduleStudyTime;
    public String name;
    /**
     * percent and moduleStudyTime are stored as given; nothing here derives percent from the
     * topics below.
     */
    public double percent;
    public double sortOrder;
    /**
     * In the sample each topic holds its own cells list, so the data nests chapter, then topic,
     * then cell. The list stays null until set.
     */
    public List<TopicsBean> topics;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getIsValid() {
        return isValid;
    }

    public void setIsValid(double isValid) {
        this.isValid = isValid;
    }

    public double getModuleStudyTime() {
        return moduleStudyTime;
    }

    public void setModuleStudyTime(double moduleStudyTime) {
        this.moduleStudyTime = moduleStudyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<TopicsBean> getTopics() {
        // Returns the same list object, so changes made through it alter this chapter.
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }


}
