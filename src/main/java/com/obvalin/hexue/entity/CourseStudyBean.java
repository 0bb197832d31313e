package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course's study catalog: chapters, their topics, and the topics' cells with progress. Passed
 * between study screens in intents, so Serializable (the chapter beans are, through
 * CommonMultiBean).
 */
public class CourseStudyBean implements Serializable {

    public List<ChapterDataBean> data;

    public List<ChapterDataBean> getData() {
        return data;
    }
}
