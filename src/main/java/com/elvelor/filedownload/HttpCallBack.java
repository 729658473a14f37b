package com.elvelor.filedownload;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调，mType 为服务器返回数据解析成的类型（取自子类的泛型参数）
 */
public abstract class HttpCallBack<T> {
    public Type mType;

    public HttpCallBack() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onCallBack(int code, String msg, T entity);
}
