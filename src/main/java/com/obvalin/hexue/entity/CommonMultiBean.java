/*
 * Base for list items that can be a chapter, a section or a cell, carrying selection flags, labels
 * for each level and a state. getItemType turns the state into one of three view-type constants so
 * a multi-type adapter can pick a layout. It is Serializable, so subclasses inherit that marker.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonMultiBean implements MultiItemEntity, Serializable {
    /**
     * Several independent selection flags; nothing here keeps them consistent with each other.
     */
    public boolean isSelected;
    public boolean hasSelected;
    public boolean chapterChoose;
    public boolean sectionChoose;
    public boolean cellChoose;
    public String chapter;
    public String section;
    public String cell;
    /**
     * Defaults to 0, which getItemType treats as a chapter.
     */
    public int state;
    /**
     * The values 252 to 254 are the view types returned by getItemType, so they must stay
     * distinct.
     */
    public static final int ITEM_TYPE_CHAPTER = 252;
    public static final int ITEM_TYPE_SECTION = 253;
    public static final int ITEM_TYPE_CELL = 254;


    // the state picks the list item type; anything unknown is shown as a chapter
    @Override
    public int getItemType() {
        // State 253 gives a section and 254 a cell; state 0 or 7, for example, falls through to
        // 252.
        if (ITEM_TYPE_SECTION == getState()) {
            return ITEM_TYPE_SECTION;
        } else if (ITEM_TYPE_CELL == getState()) {
            return ITEM_TYPE_CELL;
        } else {
            return ITEM_TYPE_CHAPTER;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public boolean isChapterChoose() {
        return chapterChoose;
    }

    public void setChapterChoose(boolean chapterChoose) {
        this.chapterChoose = chapterChoose;
    }

    public boolean isSectionChoose() {
        return sectionChoose;
    }

    public void setSectionChoose(boolean sectionChoose) {
        this.sectionChoose = sectionChoose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCellChoose() {
        return cellChoose;
    }

    public void setCellChoose(boolean cellChoose) {
        this.cellChoose = cellChoose;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
