package com.fentenix.openid.channel.util;

import com.fentenix.openid.statistics.Tracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号界面的统计事件: 记入统计模块(Tracer), 登录后的事件带上当前用户
 */
public final class StatsReporter {

    /** 统计所用的用户: 用户名与用户ID */
    public static final class StatsEvent {
        final String username;
        final int userId;

        public StatsEvent(String username, int userId) {
            this.username = username;
            this.userId = userId;
        }
    }

    private static StatsEvent user;

    private StatsReporter() {
    }

    public static void report(String eventId, Map<String, String> params) {
        Map<String, String> data = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        StatsEvent current = user;
        if (current != null) {
            data.put("OpenUserName", current.username);
            data.put("OpenUserID", "" + current.userId);
        }
        Tracer.trace(eventId, "", data);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        report(eventId, params);
    }

    public static void setUser(StatsEvent event) {
        user = event;
    }

    public static void report(StatsEvent event) {
        setUser(event);
    }

    public static void reportUser(StatsEvent event) {
        setUser(event);
    }
}
