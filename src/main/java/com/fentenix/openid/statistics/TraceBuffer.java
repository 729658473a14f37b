package com.fentenix.openid.statistics;

import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class TraceBuffer implements Iterable{
	private ConcurrentLinkedQueue entries = null;
	private AtomicInteger size = null;

	public TraceBuffer() {
		this.entries = new ConcurrentLinkedQueue();
		this.size = new AtomicInteger(0);
	}

	public final int size() {
		return this.size.get();
	}

	public final int append(String m) {
		int textSize = m.length();
		this.entries.add(m);
		return this.size.addAndGet(textSize);
	}

	public final void writeTo(Writer writer, int bufferSize) {
		if (writer == null) {
			return;
		}
		char[] bufferA = new char[bufferSize];
		int bufferAUsed;
		try {
			bufferAUsed = 0;
			for (Object entry : this) {
				String entryText = (String) entry;
				int remainingBytes = entryText.length();
				int entryTextUsed = 0;
				while (remainingBytes > 0) {
					int bufferARemaining = bufferA.length - bufferAUsed;
					int appendBytes = bufferARemaining > remainingBytes ? remainingBytes
							: bufferARemaining;
					entryText.getChars(entryTextUsed,
							entryTextUsed + appendBytes, bufferA, bufferAUsed);
					bufferAUsed += appendBytes;
					bufferARemaining -= appendBytes;
					remainingBytes -= appendBytes;
					entryTextUsed += appendBytes;
					if (bufferARemaining == 0) {
						// send buffer a and reset
						writer.write(bufferA, 0, bufferA.length);
						bufferAUsed = 0;
					}
				}
			}
			if (bufferAUsed > 0) {
				writer.write(bufferA, 0, bufferAUsed);
			}
			writer.flush();
		} catch (Exception ex) {
			// Ignored
		}
	}

	public final void clear() {
		this.entries.clear();
		this.size.set(0);
	}

	@Override
	public final Iterator iterator() {
		return this.entries.iterator();
	}

}
