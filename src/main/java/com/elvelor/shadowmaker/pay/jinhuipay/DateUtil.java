package com.elvelor.shadowmaker.pay.jinhuipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** yyyyMMddHHmmss */
	public static String getNow3(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
	}
}
