package com.fentenix.openid.statistics;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.service.protocol.SoftListInfo;

/**
 * Started by Tracer.start on a thread of its own: gathers the installed-app list if it was never
 * gathered (Global keeps the time it last was), then asks for the first upload, which
 * FileTracer's handler repeats from then on.
 */
final class TracerWorker implements Runnable {

	@Override
	public void run() {
		Global global = Global.getInstance();
		if (global.getLastSoftTime() == 0) {
			SoftListInfo.getInstance().toSoftArray();
			global.saveSoftTime();
		}
		Tracer.flushSoon();
	}
}
