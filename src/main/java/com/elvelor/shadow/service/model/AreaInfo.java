/*
 * Plain data holder for a location. Country, area, region, city, county and carrier each have a
 * name and a code, and the IP address is stored too. The code fields keep underscore names such as
 * country_id, so a name-based JSON mapper matches them only as written.
 */
package com.elvelor.shadow.service.model;

public class AreaInfo {
    /** 国家 */
    public String country;
    /** 国家编码 */
    public String country_id;
    /** 地区 */
    public String area;
    /** 地区编码 */
    public String area_id;
    /** 省份 */
    public String region;
    /** 省份编码 */
    public String region_id;
    /** 城市 */
    public String city;
    /** 城市编码 */
    public String city_id;
    /** 区县 */
    public String county;
    /** 区县编码 */
    public String county_id;
    /** 运营商 */
    public String isp;
    /** 运营商编码 */
    public String isp_id;
    /** ip */
    public String ip;

    @Override
    public String toString() {
        // Every field is printed in declaration order and quoted, so a null field shows as 'null'
        // inside the quotes.
        return "AreaInfo{" +
                "country='" + country + '\'' +
                ", country_id='" + country_id + '\'' +
                ", area='" + area + '\'' +
                ", area_id='" + area_id + '\'' +
                ", region='" + region + '\'' +
                ", region_id='" + region_id + '\'' +
                ", city='" + city + '\'' +
                ", city_id='" + city_id + '\'' +
                ", county='" + county + '\'' +
                ", county_id='" + county_id + '\'' +
                ", isp='" + isp + '\'' +
                ", isp_id='" + isp_id + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
