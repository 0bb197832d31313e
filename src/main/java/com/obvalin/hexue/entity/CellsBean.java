/*
 * Describes one learning cell inside a topic, with its kind, progress and timing values. Extending
 * CommonMultiBean lets it sit in the same multi-type list as chapters, with its inherited state
 * choosing how it is shown. The fields are public and also have getters and setters, so both paths
 * read and write the same values.
 */
package com.obvalin.hexue.entity;

public class CellsBean extends CommonMultiBean {
    public String cellType;
    public String id;
    /**
     * Numeric values such as isLearn, sortOrder and studyTime are doubles, even though the samples
     * show whole numbers like 0 and 102.
     */
    public double isLearn;
    /**
     * isSee has no getter or setter, so it is reached only through the field.
     */
    public int isSee;
    public String name;
    public double process;
    public double sortOrder;
    public double studyTime;
    public String subName;
    public String topicId;
    /**
     * type carries values such as READING or PAPER in the samples, as a plain String with no
     * check.
     */
    public String type;
    public double videoLength;
    /**
     * id : 4697
     * isLearn : 0
     * name : 1
     * process : 0
     * sortOrder : 0
     * studyTime : 0
     * subName : 1
     * type : READING
     * videoLength : 0
     */




    /**
     * id : eba07d63-a4fb-424c-e71e-3a1420097367
     * isLearn : 0
     * name : 选择某某
     * process : 0
     * sortOrder : 0
     * studyTime : 102
     * subName : 哈哈哈
     * type : PAPER
     * videoLength : 0
     */



    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getIsLearn() {
        return isLearn;
    }

    public void setIsLearn(double isLearn) {
        this.isLearn = isLearn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public double getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(double studyTime) {
        this.studyTime = studyTime;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(double videoLength) {
        this.videoLength = videoLength;
    }
}
