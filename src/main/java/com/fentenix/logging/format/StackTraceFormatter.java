/*
 * Turns one stack frame into a line of log text. The key given to of() is a java.util.Formatter
 * pattern over the frame's class name, method name, file name and line number, in that order,
 * e.g. "%1$s.%2$s(%3$s:%4$d)".
 */
package com.fentenix.logging.format;

public final class StackTraceFormatter {

    private final String pattern;

    private StackTraceFormatter(String pattern) {
        this.pattern = pattern;
    }

    public static StackTraceFormatter of(String pattern) {
        return new StackTraceFormatter(pattern);
    }

    public String format(StackTraceElement element) {
        return String.format(pattern, element.getClassName(), element.getMethodName(),
                element.getFileName(), element.getLineNumber());
    }
}
