/*
 * Nests a result object inside DataBean, next to a yesOk flag, with the outer code and message
 * alongside. The result object has id, type, title, clazz and a string-to-string HashMap.
 */
package com.obvalin.hexue.entity;

import java.util.HashMap;

/**
 * 语音识别接口解析
 */
public class SpeechBean {
    public DataBean data;
    public String code;
    public String message;

    public static class DataBean {
        public ResultVOBean resultVO;
        public boolean yesOk;

        public static class ResultVOBean {
            public String id;
            public String type;
            public String title;
            public String clazz;
            public HashMap<String,String> map;
        }
    }
}
