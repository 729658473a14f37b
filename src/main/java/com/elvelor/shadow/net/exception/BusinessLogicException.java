/*
 * Checked exception that carries an integer result code along with the usual message and cause.
 * Every constructor stores the code, and getMessage falls back to a generated text when no message
 * was given.
 */
package com.elvelor.shadow.net.exception;

/**
 *<p/>
 *<p>业务逻辑异常</p>
 *<p/>
 */
public class BusinessLogicException extends Exception {

    /** 结果代码 */
    private int result;

    /**
     * No message is passed to super here, so the message stays null and getMessage builds the
     * fallback text from the code.
     */
    public BusinessLogicException(int result) {
        this.result = result;
    }

    public BusinessLogicException(int result, String message) {
        super(message);
        this.result = result;
    }

    public BusinessLogicException(int result, String message, Throwable cause) {
        super(message, cause);
        this.result = result;
    }

    public BusinessLogicException(int result, Throwable cause) {
        super(cause);
        this.result = result;
    }

    /**
     * @return 错误码
     */
    public int getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        // A null or empty message is replaced by the fixed Chinese text with the code appended.
        // For example, result 5 built with no message reads as that text followed by 5.
        return super.getMessage() != null && !super.getMessage().equals("")
                ? super.getMessage() : "未定义错误,错误代码为" + getResult();
    }
}
