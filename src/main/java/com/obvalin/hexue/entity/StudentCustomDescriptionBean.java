/*
 * Holds a name and a description plus two boolean flags, isEnable and isOpen, each read through
 * isX and written through setX.
 */
package com.obvalin.hexue.entity;

public class StudentCustomDescriptionBean {



    private String description;
    private String name;
    /**
     * Its accessors follow the boolean bean pattern isEnable()/setEnable(boolean), so the bean
     * property name is enable rather than isEnable.
     */
    private boolean isEnable;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    private boolean isOpen;
}
