/*
 * Fixed user-facing Chinese texts for the no-response, timeout and other-error cases.
 */
package com.elvelor.shadow.net.exception;

public interface ResultMsg {

    /** 无网络服务 */
    String NOT_RESPONSE = "网络服务不稳定,请稍后重试";
    /** 超时 */
    String SOCKET_TIME_OUT = "网络请求超时";
    /** 其它错误 */
    String OTHER_ERROR = "其它错误";
}
