package com.fentenix.logging;

/**
 * 日志配置: the type LogConfig is handed out as (registerFactories returns it).
 */
public interface LogSettings {
}
