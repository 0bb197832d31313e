/*
 * Holds one topic: an id and a name, a double sort order, and study time both as a double and as a
 * string. It also has a recommended week, a percent and a list of CellsBean cells. It extends
 * CommonMultiBean and exposes every field both publicly and through getters and setters.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class TopicsBean extends CommonMultiBean {


    public String id;
    public String name;
    /**
     * Sort order, study time, recommended week and percent are doubles, so a whole number such as
     * 3 reads back as 3.0.
     */
    public double sortOrder;
    /**
     * Not derived from studyTime here; the two are set independently and can disagree.
     */
    public String studyTimeStr;
    public double studyTime;
    public double recommendWeek;
    public List<CellsBean> cells;
    public double percent;

    public List<CellsBean> getCells() {
        return cells;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPercent() {
        return percent;
    }

    public double getRecommendWeek() {
        return recommendWeek;
    }

    public double getSortOrder() {
        return sortOrder;
    }

    public double getStudyTime() {
        return studyTime;
    }

    public String getStudyTimeStr() {
        return studyTimeStr;
    }

    public void setCells(List<CellsBean> cells) {
        this.cells = cells;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setRecommendWeek(double recommendWeek) {
        this.recommendWeek = recommendWeek;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStudyTime(double studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyTimeStr(String studyTimeStr) {
        this.studyTimeStr = studyTimeStr;
    }

}
