/*
 * Stand-in for the FenteNix pay SDK's order builder (a billing SDK that can't be had).
 * getTransdata builds the order from the setters as "transdata=<json>&sign=<sign>&signtype=MD5",
 * the sign being the MD5 of the JSON and the key given; checkPayResult checks a result signed
 * that way with the key given.
 */
package com.fentenix.sdk.main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FenteNixOrderUtils {
    private final JSONObject order = new JSONObject();

    private void set(String key, Object value) {
        try {
            order.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setAppid(String appid) {
        set("appid", appid);
    }

    public void setWaresid(int waresid) {
        set("waresid", waresid);
    }

    public void setCporderid(String cporderid) {
        set("cporderid", cporderid);
    }

    public void setAppuserid(String appuserid) {
        set("appuserid", appuserid);
    }

    public void setNotifyurl(String notifyurl) {
        set("notifyurl", notifyurl);
    }

    public void setPrice(double price) {
        set("price", price);
    }

    public void setWaresname(String waresname) {
        set("waresname", waresname);
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        set("cpprivateinfo", cpprivateinfo);
    }

    public String getTransdata(String appKey) {
        String data = order.toString();
        return "transdata=" + data + "&sign=" + sign(data, appKey) + "&signtype=MD5";
    }

    /** Whether signValue ("transdata=...&sign=...") carries the sign of its data under key. */
    public static boolean checkPayResult(String signValue, String key) {
        String data = field(signValue, "transdata");
        String sign = field(signValue, "sign");
        return data != null && sign != null && key != null && sign.equals(sign(data, key));
    }

    /** The order's JSON in a transdata string, or null. */
    static JSONObject orderOf(String transdata) {
        try {
            return new JSONObject(field(transdata, "transdata"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** "transdata" or "sign" of a "transdata=<json>&sign=<sign>&signtype=MD5" text, or null. */
    private static String field(String text, String name) {
        int signAt = text == null ? -1 : text.lastIndexOf("&sign=");
        if (signAt < 0 || !text.startsWith("transdata=")) {
            return null;
        }
        if (name.equals("transdata")) {
            return text.substring("transdata=".length(), signAt);
        }
        int end = text.indexOf('&', signAt + 1);
        return text.substring(signAt + "&sign=".length(), end < 0 ? text.length() : end);
    }

    private static String sign(String data, String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
