/*
 * Plain holder for one answer-sheet slot: its position as text and an answered flag.
 */
package com.obvalin.hexue.entity;

public class AnswerSheetBean {
    public String index; //当前下标
    public boolean isAnswered; //是否已作答
}
