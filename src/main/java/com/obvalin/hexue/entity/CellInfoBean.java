/*
 * Wraps a response about one course cell: a code, a message and a DataBean that describes the
 * cell. Every field is private and is reached through a matching getter and setter. The outer
 * object and its DataBean are therefore plain mutable holders that callers fill and read in any
 * order.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class CellInfoBean  {

    /**
     * code : 200
     * data : {"cellLogId":"","logId":"10","name":"","type":2}
     * message : 请求成功
     */

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created without a CellInfoBean; it keeps ids, a name, preview
     * URLs, a thumbnail, a numeric type and playback details.
     */
    public static class DataBean {
        /**
         * cellLogId :
         * cellName :
         * logId : 10
         * isPlay : true
         * thumbnailPic
         * videoEndTime
         * previewUrl

         * type : 2
         *
         */

        private String cellLogId;
        private String cellName;
        private String logId;
        /**
         * This is a list rather than one URL, and it stays null until set, so callers must check
         * it before iterating.
         */
        private List<String> previewUrl;
        private String thumbnailPic;
        private int type;
        /**
         * A double, so the end time may carry a fraction rather than whole units.
         */
        private double videoEndTime;
        private boolean isPlay;
        public String getCellLogId() {
            return cellLogId;
        }

        public void setCellLogId(String cellLogId) {
            this.cellLogId = cellLogId;
        }

        public String getCellName() {
            return cellName;
        }

        public void setCellName(String cellName) {
            this.cellName = cellName;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public List<String> getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(List<String> previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getThumbnailPic() {
            return thumbnailPic;
        }

        public void setThumbnailPic(String thumbnailPic) {
            this.thumbnailPic = thumbnailPic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getVideoEndTime() {
            return videoEndTime;
        }

        public void setVideoEndTime(double videoEndTime) {
            this.videoEndTime = videoEndTime;
        }

        /**
         * Named isIsPlay because the field itself is isPlay; it returns false until
         * setIsPlay(true) is called.
         */
        public boolean isIsPlay() {
            return isPlay;
        }

        public void setIsPlay(boolean isPlay) {
            this.isPlay = isPlay;
        }
    }
}
