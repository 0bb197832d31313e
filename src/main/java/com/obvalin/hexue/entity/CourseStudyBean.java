package com.obvalin.hexue.entity;

import java.io.Serializable;
import java.util.List;

// A course's study catalog; passed between study screens in intents, so Serializable.
public class CourseStudyBean implements Serializable {

    public List<ChapterDataBean> data;

    public List<ChapterDataBean> getData() {
        return data;
    }
}
