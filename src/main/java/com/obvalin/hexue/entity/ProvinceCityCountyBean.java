/*
 * Holds a list of Info rows; each row pairs id and name strings for a province, a city and a
 * county.
 */
package com.obvalin.hexue.entity;

import java.util.List;

public class ProvinceCityCountyBean {

    public List<Info> data;

    public class Info{
        public String cityId;
        public String cityName;
        public String countyId;
        public String countyName;
        public String provinceId;
        public String provinceName;
    }
}
