package com.obvalin.hexue.entity;

import java.io.Serializable;

/**
 * Every field starts as an empty string, not null, so unset parts read "".
 */
public class AddressInfo implements Serializable {

    /**
     * provinceName : 北京市
     * cityName : 北京市
     * provinceId : 110000
     * countyName : 西城区
     * cityId : 110100
     * countyId : 110102
     */

    public String provinceId = "";//省ID
    public String provinceName = "";//省名称
    public String cityId = "";//市ID
    public String cityName = "";//市名称
    public String countyId = "";//区ID
    public String countyName = "";//区名称
}
