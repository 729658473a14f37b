package com.fentenix.openid.statistics;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.fentenix.crash.CrashHandler;
import com.fentenix.openid.device.AppEnv;
import com.fentenix.openid.device.ExternalStorage;
import com.fentenix.openid.device.StorageStat;
import com.fentenix.openid.service.protocol.EventEntry;
import com.fentenix.openid.service.protocol.SoftListInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Map;

public final class FileTracer implements Handler.Callback {
    private static final String TAG = "FileTracer";
    public static String dirName = "samplesdk" + File.separator + "statistics";
    private static int minFreeSpaceUnused = (1024 * 1024) * 8;
    public static long minFreeSpace = (1024 * 1024) * 16;
    private static boolean preferExternal = false;
    private static long uploadInterval = 5 * 60 * 1000;
    private volatile boolean flushing = false;
    private boolean uploading = false;
    private int bufferLimit = 4096;
    private long flushDelay = 10000;
    private FileOutputStream logStream;
    private File logFile;
    private volatile TraceBuffer bufferA;
    private volatile TraceBuffer bufferB;
    private volatile TraceBuffer activeBuffer;
    private volatile TraceBuffer idleBuffer;
    private Handler handler;
    private HandlerThread workerThread;

    public FileTracer(int bufferLimit, String workerThreadName) {
        this.bufferLimit = bufferLimit;
        this.bufferA = new TraceBuffer();
        this.bufferB = new TraceBuffer();
        this.activeBuffer = this.bufferA;
        this.idleBuffer = this.bufferB;
        this.openLogStream();
        this.workerThread = new HandlerThread(workerThreadName,
                Process.THREAD_PRIORITY_BACKGROUND);
        if (null != workerThread) this.workerThread.start();
        if (this.workerThread.isAlive())
            this.handler = new Handler(workerThread.getLooper(), this);
        this.scheduleFlush();

    }

    public static File getLogFile() {
        File f = null;
        Boolean external = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // the permission check result is not used
            AppEnv.getInstance().getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        AppEnv env = AppEnv.getInstance();
        String fixDir = dirName + File.separator + env.getPackageName();
        StorageStat sdcard = ExternalStorage.getSdCardInfo();
        StorageStat disk = StorageStat.fromFile(Environment.getDataDirectory());

        if (sdcard != null) {
            long freeBytes = sdcard.getAvailableBytes();
            if (freeBytes > minFreeSpace) {
                external = true;
                preferExternal = true;
            } else if (disk != null && disk.getAvailableBytes() > minFreeSpace) {
                external = false;
                preferExternal = false;
            }
        } else if (disk == null) {
            external = false;
        } else if (disk.getAvailableBytes() > minFreeSpace) {
            external = false;
            preferExternal = false;
        }

        if (external != null) {
            f = external ? new File(Environment.getExternalStorageDirectory(),
                    fixDir) : new File(env.getFilesDir(), fixDir);
        }

        if (f != null) {
            f.mkdirs();
        }
        preferExternal = false;
        if (f != null) {
            f = new File(f, "statistics.log");
        }
        return f;

    }

    private void scheduleFlush() {
        boolean hasPendingFlush = this.handler.hasMessages(1024);
        if (hasPendingFlush)
            this.handler.removeMessages(1024);
        this.handler.sendEmptyMessage(1024);
    }

    private void flushBuffer() {
        if (Thread.currentThread() != this.workerThread) {
            return;
        }
        if (this.flushing) {
            return;
        }
        this.flushing = true;
        FileChannel channel = null;
        FileLock lock = null;
        synchronized (this) {
            if (this.activeBuffer == this.bufferA) {
                this.activeBuffer = this.bufferB;
                this.idleBuffer = this.bufferA;
            } else {
                this.activeBuffer = this.bufferA;
                this.idleBuffer = this.bufferB;
            }
        }
        try {
            FileOutputStream logStream = this.openLogStream();
            if (logStream != null) {
                channel = logStream.getChannel();
                lock = channel.lock();
                OutputStreamWriter writer = new OutputStreamWriter(logStream);
                this.idleBuffer.writeTo(writer, this.bufferLimit);
            }
        } catch (Exception ex) {
            Log.e(TAG, "flushBuffer fail!", ex);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ex) {
                }
            }
            this.idleBuffer.clear();
        }
        this.flushing = false;
    }

    private FileOutputStream openLogStream() {
        File logFile = getLogFile();
        FileOutputStream stream = null;
        if (this.logFile == null || this.logFile.length() <= this.bufferLimit) {
            boolean enoughDiskSpace;
            if (preferExternal) {
                StorageStat stat = ExternalStorage.getSdCardInfo();
                enoughDiskSpace = stat == null
                        || stat.getAvailableBytes() >= minFreeSpace;
            } else {
                StorageStat stat = StorageStat.fromFile(Environment
                        .getDataDirectory());
                enoughDiskSpace = stat == null
                        || stat.getAvailableBytes() >= minFreeSpace;
            }
            if (enoughDiskSpace && logFile != null && !logFile.equals(this.logFile)) {
                this.logFile = logFile;
                try {
                    if (this.logStream != null) {
                        this.logStream.flush();
                        this.logStream.close();
                    }
                } catch (Exception ex) {
                }
                try {
                    this.logStream = new FileOutputStream(this.logFile, true);
                } catch (IOException ex) {
                    enoughDiskSpace = false;
                }
            }
            if (enoughDiskSpace) {
                stream = this.logStream;
            }
        }
        return stream;
    }

    public final void scheduleUpload(long delay) {
        this.handler.sendEmptyMessageDelayed(1025, delay);
    }

    protected final void record(String action, String value, Map params) {
        EventEntry event = new EventEntry(action, value, params);
        String data = event.toJson();
        this.activeBuffer.append(data);
        if (this.activeBuffer.size() >= this.bufferLimit) {
            this.scheduleFlush();
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // periodic flush
            case 1024:
                if (!this.uploading) {
                    this.flushBuffer();
                    this.handler.sendEmptyMessageDelayed(1024, this.flushDelay);
                }
                break;
            // upload request
            case 1025:
                if (this.uploading) {
                    Log.i(TAG, "uploading the statistics log");
                } else {
                    this.uploading = true;
                    this.flushBuffer();
                    int count = SoftListInfo.getInstance().getSoftListSize();
                    if (count > 0) {
                        TraceUploader.start(this.handler);
                    } else {
                        File crashLog = CrashHandler.getInstance().getLogFile();
                        boolean send_logs = (this.logFile != null && this.logFile
                                .length() > 0)
                                || (crashLog != null && crashLog.length() > 0);

                        if (send_logs) {
                            TraceUploader.start(this.handler);
                        }else this.uploading = false;
                        this.scheduleUpload(uploadInterval);
                    }
                }
                break;
            // upload succeeded
            case 1026:
                this.uploading = false;
                Bundle data = message.getData();
                String success = data.getString("what_data_success");
                if(success.equals("soft_list_data"))
                    this.scheduleUpload(0);
                else {
                    if (this.logFile != null) {
                        this.logFile.delete();
                        this.logFile = null;
                    }
                    File crashLog = CrashHandler.getInstance().getLogFile();
                    if (crashLog != null) {
                        crashLog.delete();
                    }
                }
                break;
            // upload failed
            case 1027:
                Log.e(TAG, "upload the statistics fail!!!");
                this.uploading = false;
                break;
        }
        return true;
    }

}
