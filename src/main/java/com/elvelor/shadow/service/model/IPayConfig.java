/*
 * Configuration for a third-party payment channel, holding app id, goods id and two keys as
 * strings.
 */
package com.elvelor.shadow.service.model;

public class IPayConfig {

    /**应用ID*/
    public String appId;
    /**商品ID**/
    public String waresId;
    /**应用密钥**/
    public String appKey;
    /**平台方密钥**/
    public String platformKey;

    /**
     * All four fields are printed, the two key values included.
     */
    @Override
    public String toString() {
        return "IPayConfig{" +
                "appId='" + appId + '\'' +
                ", waresId='" + waresId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", platformKey='" + platformKey + '\'' +
                '}';
    }
}
