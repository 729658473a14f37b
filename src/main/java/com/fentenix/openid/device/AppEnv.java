/*
 * Gathers device and app environment data behind one shared instance: model, manufacturer, OS
 * version, IMEI, Android ID, wlan0 IP or MAC, screen size, CPU name, free storage, device type,
 * cell location and last known location. init must be called with a Context first, because most
 * getters reach system services through the stored application context and return null, "N/A" or
 * empty values without it. Many values are read once and cached in fields, so later calls return
 * the first result even if the device state changes. getDeviceHash merges IMEI, Android ID and MAC
 * into one digest.
 */
package com.fentenix.openid.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.crypto.Hash;
import com.fentenix.openid.net.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 移动支付应用环境数据全局访问类
 */
public final class AppEnv {

    /**
     * Tag for this class's Log calls; init writes its debug warning under the literal "Global"
     * instead.
     */
    private String logTag = "Global";
    private boolean debug = false;// 是否debug模式
    private Context context;
    private String sessionId = null;
    private boolean initialized = false;
    private static AppEnv instance;

    private String model;// 设备型号
    private String manufacturer;// 设备制造商
    private String osVersion;// 系统版本
    private String imei;// IMEI
    private String ipAddress;// ip地址,只在wifi联网时取到
    private String cpuInfo;
    private String resolution; // 屏幕信息
    private String deviceHash; //设备信息hash

    private Location location;
    private JSONObject diskSpace;

    // 创建时将当前实例交给初始化器
    public AppEnv() {
        new AppEnvInitializer(this);
    }

    /**
     * Lazily creates the one shared instance; because the method is synchronized, only one thread
     * runs the creation at a time.
     */
    public static synchronized AppEnv getInstance() {
        if (instance == null) {
            synchronized (AppEnv.class) {
                if (instance == null) {
                    instance = new AppEnv();
                }
            }

        }
        return instance;
    }


    public static String getChannel() {
        NetworkState state = NetworkUtil.getNetworkState();
        NetworkType type = state.getType();

        // The channel is the name of the current network's type, as reported by NetworkUtil.
        return type.getName();
    }

    public static String getOpenIdSeed() {
        String seed = NetworkUtil.getImsi();
        // A null seed becomes "" so callers always get a string.
        return seed == null ? "" : seed;
    }

    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }

    public static String getTimeZoneName() {
        // Short name of the default time zone, always the standard-time form because daylight is
        // false.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Returns the cached address if one was found earlier. Otherwise it looks for the interface
     * named "wlan0", takes its first IPv4 address and stops after that interface. If nothing is
     * found, null is cached, so the next call scans again.
     */
    private String getWifiIp() {
        if (ipAddress != null) {
            return ipAddress;
        }

        String address = null;

        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getDisplayName().equals("wlan0")) {
                    // wlan0 代表无线局域网卡
                    List<InetAddress> addressList = Collections.list(intf
                            .getInetAddresses());

                    for (InetAddress addr : addressList) {

                        boolean isIpv4 = addr instanceof Inet4Address;

                        if (!isIpv4) {
                            continue;
                        }

                        address = addr.getHostAddress();

                        break;
                    }
                    break;
                }
            }

        } catch (SocketException e) {
            Log.e(logTag, "getHardwareAddress fail", e);
        }

        this.ipAddress = address;

        return this.ipAddress;
    }

    public final void init(Context c) {
        context = c.getApplicationContext();
        try {
            // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so debug is true only for a
            // debuggable build; any failure while reading it leaves debug false.
            debug = (context.getApplicationInfo().flags & 2) != 0;
            if (debug)
                Log.w("Global", "HEY MAN!! DEBUG is ON");
        } catch (Exception e) {
            debug = false;
        }
        initialized = true;
        // Every init call creates a new random UUID, so calling init again replaces the session
        // id.
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * 获取系统Context
     *
     * @return Context
     */
    public final Context getContext() {
        // Only logs the missing context; null is still returned, so callers must check it.
        if (context == null) {
            Log.e(logTag, "Global's Context is NULL");
        }
        return context;
    }

    /**
     * Returns null before init instead of throwing; getImei, getResolution, getCellLocation and
     * getLastLocation all go through this.
     */
    public final Object getSystemService(String service) {
        if (context != null) {
            return context.getSystemService(service);
        }

        return null;
    }

    public final Looper getMainLooper() {
        Looper looper = null;
        if (context != null) {
            looper = context.getMainLooper();
        }
        return looper;
    }

    public final String getPackageName() {
        return context != null ? context.getPackageName() : null;
    }

    public final File getFilesDir() {
        return context != null ? context.getFilesDir() : null;
    }

    /**
     * 获得当前应用对Global类初始化时初始化生成的唯一Session ID
     */

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * 标识Global是否被初始化
     */

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Starts the statistics protocol's environment (Global, which the upload's header, device
     * info, events and crash entries read) on this context.
     */
    public final void startStatistics() {
        Global.getInstance().init(context);
    }

    public final String getImei() {
        if (imei != null) {
            return imei;
        }

        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            // Before init there is no manager: "N/A" is returned but not cached.
            return "N/A";
        }
        try {
            // Any exception from the call itself stores "N/A". A null id from the platform is not
            // cached, so the lookup is repeated next time.
            imei = telManager.getDeviceId();
        } catch (Exception e) {
            imei = "N/A";
        }

        return imei;
    }

    /**
     * @return 无网络时为空串；有网络时，mobile取mac地址，非mobile则为wifi ip
     */
    public final String getDeviceAddress() {

        String deviceAddress = "";

        boolean available = NetworkUtil.isNetworkAvailable();

        if (available) {

            // getWifiIp can return null, so on a non-mobile network the result may be null rather
            // than the initial empty string.
            boolean isMobile = NetworkUtil.isMobile();

            if (!isMobile) {
                deviceAddress = getWifiIp();
            } else {
                // wap取mac
                deviceAddress = WifiUtil.getMacAddress();
            }
        }

        return deviceAddress;
    }

    /**
     * @return 获取屏幕分辨率,例如：480*854
     */
    public final String getResolution() {
        if (resolution != null) {
            return resolution;
        }

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // E.g. a display 480 pixels wide and 854 high gives "480*854". The value is computed once
        // and cached, so later rotation does not change it.
        resolution = width + "*" + height;
        return resolution;
    }

    /**
     * @return 获取cpu型号
     */
    public final String getCpuInfo() {
        if (cpuInfo != null) {
            return cpuInfo;
        }
        String[] cpuInfos = {"", ""};
        String[] tokens;
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr, 8192);
            // The first line of /proc/cpuinfo is split on whitespace, and tokens from index 2
            // onward are joined with trailing spaces; e.g. "Processor : ARMv7 rev 0" gives "ARMv7
            // rev 0 ".
            tokens = reader.readLine().split("\\s+");
            for (int i = 2; i < tokens.length; i++) {
                cpuInfos[0] = cpuInfos[0] + tokens[i] + " ";
            }
            tokens = reader.readLine().split("\\s+");
            // The third token of the second line goes into cpuInfos[1], which is never returned.
            cpuInfos[1] += tokens[2];
        } catch (IOException | RuntimeException e) {
            Log.e(logTag, "getCpuInfo fail", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Only the first line's text is cached and returned; after a failed read it is what was
        // read so far (often the empty string), and that is cached as well.
        cpuInfo = cpuInfos[0];
        return cpuInfo;
    }

    /**
     * 获取存储空间信息
     */
    public final JSONObject getDiskSpace() {
        try {
            if (diskSpace != null) {
                return diskSpace;
            }

            // Keys "external" and "innernal" hold the available byte counts of the SD card and of
            // the app's files directory.
            diskSpace = new JSONObject();

            StorageStat sdCardInfo = ExternalStorage.getSdCardInfo();
            long sdCardValue = sdCardInfo.getAvailableBytes();

            StorageStat stat = StorageStat.fromFile(
                    AppEnv.getInstance().getFilesDir());
            long internalValue = stat.getAvailableBytes();

            diskSpace.put("external", sdCardValue);
            diskSpace.put("innernal", internalValue);

            return diskSpace;
        } catch (Exception e) {
            Log.e(logTag, "get disk space fail", e);
            diskSpace = null;
            return null;
        }
    }

    /**
     * @return 获取设备型号
     */
    public final String getModel() {
        if (model != null) {
            return model;
        }

        this.model = android.os.Build.MODEL;

        return model;
    }

    /**
     * @return 获取设备制造商
     */
    public final String getManufacturer() {
        if (manufacturer != null) {
            return manufacturer;
        }

        this.manufacturer = android.os.Build.MANUFACTURER;

        return manufacturer;
    }

    /**
     * @return 获取os版本号
     */
    public final String getOsVersion() {
        if (osVersion != null) {
            return osVersion;
        }

        this.osVersion = "Android " + Build.VERSION.RELEASE;

        return osVersion;
    }

    /**
     * 获取设备信息hash
     */
    public final String getDeviceHash() {
        if (deviceHash != null) {
            return deviceHash;
        }

        // IMEI, Android ID and MAC are concatenated with no separators before digesting, and the
        // digest is cached once init has run.
        StringBuffer sb = new StringBuffer();
        sb.append(getImei());
        sb.append(getAndroidId());
        sb.append(WifiUtil.getMacAddress());
        String hash = Hash.compute(sb.toString());
        if (context != null) {
            deviceHash = hash;
        }

        return hash;
    }

    /**
     * 获得设备的android_id，取不到时为空串
     */
    public final String getAndroidId() {
        String androidId = "";
        if (context != null) {
            // Reads "android_id" through Settings.System; a null result becomes "".
            androidId = Settings.System.getString(context.getContentResolver(),
                    "android_id");
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

    public final String getDeviceType() {
        // A screen layout size of LARGE or above counts as a tablet. context is dereferenced
        // directly, so a call before init throws NullPointerException.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isTablet ? "pad" : "phone";
    }

    public final android.telephony.gsm.GsmCellLocation getCellLocation() {
        try {
            PackageManager pm = context.getPackageManager();
            // Requires both fine and coarse location permission. Any exception, including a failed
            // cast when the cell location is not GSM, yields null.
            boolean isGpsPermit = pm.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean isAGpsPermit = pm.checkPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (isGpsPermit && isAGpsPermit) {
                TelephonyManager telMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                return (GsmCellLocation) telMan.getCellLocation();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final Location getLastLocation() {
        try {
            PackageManager pm = context.getPackageManager();
            boolean isGpsPermit = pm.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean isAGpsPermit = pm.checkPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (isGpsPermit && isAGpsPermit) {
                LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // true limits the choice to enabled providers.
                String provider = locManager.getBestProvider(new Criteria(), true);
                // location keeps the last value obtained; without permission or after an
                // exception, the earlier value is returned, which is null until one has been read.
                location = locManager.getLastKnownLocation(provider);
            }
        } catch (Exception e) {
        }
        return location;
    }
}
