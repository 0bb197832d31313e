/*
 * Holds a disclaimer response whose data part holds a description and an isDisclaimers string,
 * which is "1" in the sample.
 */
package com.obvalin.hexue.entity;

import java.io.Serializable;

/*
免责声明的bean
 */
public class DisclaimersBean implements Serializable {

    /**
     * code : 200
     * data : {"description":"描述1","isDisclaimers":"1"}
     * message : 开始答题
     */

    private String code;
    /**
     * data is public as well as having accessors, so it can be changed without going through
     * setData.
     */
    public DisclaimersDataDTO data;
    private String message;

    public String getCode() {
        return code;
    }

    public DisclaimersDataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DisclaimersDataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Implements Serializable too; serializing a DisclaimersBean whose data is set needs this, or
     * Java throws NotSerializableException.
     */
    public static class DisclaimersDataDTO implements Serializable {
        /**
         * description : 描述1
         * isDisclaimers : 1
         */

        private String description;
        /**
         * A String, so a check against the sample value must use "1", not the int 1.
         */
        private String isDisclaimers;

        public String getDescription() {
            return description;
        }

        public String getIsDisclaimers() {
            return isDisclaimers;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsDisclaimers(String isDisclaimers) {
            this.isDisclaimers = isDisclaimers;
        }
    }
}
