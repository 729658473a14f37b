/*
 * Shared integer result codes, where 0 marks a successful request.
 */
package com.elvelor.shadow.net.exception;

public interface ResultCode {

    /** 请求成功 */
    int SUCCESS = 0;

}
