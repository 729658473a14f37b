package com.aldalin.dlpaysdk.net;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>
 * Title: Exception类的扩展，自定义Exception的信息
 * </p>
 * <p>
 * Description: 赋予具更多信息的Exception
 * </p>
 */
public class ExcDetail extends Exception {

	/**
	 * error code
	 */
	protected int errcode = 0;

	/**
	 * error message
	 */
	protected String errmsg = "";

	private static final long serialVersionUID = 1L;

	/**
	 * 构造方法
	 * @param code 错误code
	 * @param msg 错误消息
	 */
	public ExcDetail(int code, String msg) {
		this.errcode = code;
		this.errmsg = msg;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		return "code:" + this.errcode + "\nmsg:" + this.errmsg + "\n"
				+ super.getMessage();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Throwable#toString()
	 */
	public String toString() {
		return "code:" + this.errcode + "\nmsg:" + this.errmsg + "\n"
				+ super.toString();
	}

	/**
	 * 打印栈信息
	 * @param throwable
	 *            Throwable
	 * @return 栈信息
	 */
	public static String getStackTraceAsString(Throwable throwable) {
		String output;
		if (throwable == null) {
			output = "";
		} else {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			try {
				throwable.printStackTrace(pw);
				output = sw.toString();
			} finally {
				try {
					sw.close();
					pw.close();
				} catch (Exception e) {
				}
			}
		}
		return output;
	}
}
