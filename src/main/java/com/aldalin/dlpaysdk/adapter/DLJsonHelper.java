package com.aldalin.dlpaysdk.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 实体类与 JSON 互转：字段名即 JSON 的键
 */
public class DLJsonHelper {

	public static JSONObject toJSON(Object bean) throws JSONException, IllegalAccessException {
		JSONObject json = new JSONObject();
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			json.putOpt(field.getName(), field.get(bean));
		}
		return json;
	}

	/** 把 JSON 中与字段同名的值填进 bean；JSON 有误时原样返回 */
	public static <T> T toJavaBean(T bean, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || jsonObject.isNull(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				if (field.getType() == int.class) {
					field.setInt(bean, jsonObject.getInt(field.getName()));
				} else {
					field.set(bean, jsonObject.getString(field.getName()));
				}
			}
		} catch (JSONException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
