package com.elvelor.shadowmaker.entity;

/**
 * 应用的附加信息, 由 CacheData 保存
 */
public class AppExtraEntity {
}
