package com.norrinix.bullseye.d;

import android.os.SystemClock;

/**
 * 任务耗时跟踪，仅在调试日志打开时使用
 */
public class TaskTrace {

    public void end() {
    }

    public static class Span extends TaskTrace {
        public long startTime;
        public String label;

        /** parent: the enclosing trace, null for a top-level task */
        public Span(TaskTrace parent) {
        }

        @Override
        public void end() {
            DebugLog.logFormatted("TaskTrace", "%s took %d ms", label, SystemClock.uptimeMillis() - startTime);
        }
    }
}
