/*
 * Holds an int picture resource, a path string and an int state as public fields that also have
 * getters and setters.
 */
package com.obvalin.hexue.entity;

public class SelectPicData {

    public int picRes;

    public String picPath;

    public int getPicRes() {
        return picRes;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getState() {
        return state;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Starts at 0 for every new instance. It is declared after the accessors that use it, which
     * Java allows.
     */
    public int state =  0;


}
