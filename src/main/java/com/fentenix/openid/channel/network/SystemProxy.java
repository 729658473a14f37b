/*
 * Reads host and port of Android's system-wide default proxy; ProxyInfo.DEFAULT uses it.
 */
package com.fentenix.openid.channel.network;

import android.net.Proxy;

final class SystemProxy extends HttpHelper.ProxyInfo {

    @Override
    public final String getHost() {
        return Proxy.getDefaultHost();
    }

    @Override
    public final int getPort() {
        return Proxy.getDefaultPort();
    }

}
