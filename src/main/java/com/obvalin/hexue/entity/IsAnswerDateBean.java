/*
 * Read-only response holder: a code, a message and an int data value, 0 in the sample, each
 * exposed only by a getter.
 */
package com.obvalin.hexue.entity;

/*
  可否答题bean类
 */
public class IsAnswerDateBean {

    /**
     * code : 200
     * data : 0
     * message : 开始答题
     */

    private String code;
    private int data;
    private String message;

    public String getCode() {
        return code;
    }


    public int getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

}
