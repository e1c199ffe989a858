package com.norrinix;

/**
 * 启动任务：runTask 做任务本身，结束后调用 onFinish。
 */
public class TaskScheduler {

    public abstract static class TaskRunnable implements Runnable {

        public abstract Object runTask();

        public abstract void onFinish();

        @Override
        public void run() {
            runTask();
            onFinish();
        }
    }
}
