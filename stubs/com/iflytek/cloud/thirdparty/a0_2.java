// Stand-in for a scrambled iFlytek map helper: a new map holding one entry.
package com.iflytek.cloud.thirdparty;

import java.util.HashMap;

public class a0_2 {

    public static HashMap<String, String> a(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
