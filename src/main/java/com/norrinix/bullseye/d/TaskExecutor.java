/*
 * Runs Task objects on one shared background HandlerThread and can post their onPreExecute and
 * onPostExecute hooks to the main looper. enqueue creates the worker and main handlers through
 * ensureWorkerThread when needed, sets the global running flag, stamps the task with an id and
 * start time, and posts it at once or after a delay. Every task goes to the same looper, so tasks
 * run one after another rather than in parallel. Task.run checks running under runLock and the
 * thread's interrupt state before and after doInBackground, and returns early when either says
 * stop.
 */
package com.norrinix.bullseye.d;

import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.c.ThreadHolder;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

	/** A task that never posts callbacks to the main thread. */
	public abstract static class NoCallbackTask<T> extends Task<T> {
		public NoCallbackTask() {
			super(false);
		}
	}

	/**
	 * Subclasses do their work in doInBackground on the worker thread. The hooks are only posted
	 * to the main thread, so onPreExecute can still be pending or running while doInBackground is
	 * under way.
	 */
	public static abstract class Task<T> implements Runnable {

		public boolean needCallback = true;
		/**
		 * needCallback is fixed at construction, while callbackEnabled can be cleared later to
		 * suppress hooks not yet posted; both are checked before each post.
		 */
		public boolean callbackEnabled = true;
		/**
		 * enqueue overwrites id and startTime; startTime feeds the logged waiting time.
		 */
		public int id;
		public long startTime;

		public Task(boolean needCallback) {
			this.needCallback = needCallback;
			this.callbackEnabled = true;
		}

		public void onPreExecute() {

		}

		public abstract T doInBackground();

		public void onPostExecute() {

		}

		@Override
		public String toString() {
			StringBuilder builder = Strings.builder("Task{id=");
			builder.append(id);
			builder.append(", needCallback=").append(needCallback);
			builder.append(", startTs=").append(startTime);
			builder.append('}');
			return builder.toString();
		}

		@Override
		public final void run() {
			// A task whose turn comes while running is false is dropped without any hook.
			synchronized (runLock) {
				if (!running) {
					return;
				}
			}
            try {
                // Lowers the priority of the worker thread itself, so the setting persists for
                // later tasks.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (DebugLog.enabled) {
                    DebugLog.logFormatted(TAG, "execute task #%d time waiting = %d ms", id, SystemClock.uptimeMillis() - startTime);
                }
                TaskTrace trace = null;
                if (DebugLog.enabled) {
                    TaskTrace.Span span = new TaskTrace.Span(null);
                    trace = span;
                    String tag = TAG + " task#" + id;
                    span.startTime = SystemClock.uptimeMillis();
                    span.label = tag;
                }
                if (needCallback && callbackEnabled && ThreadHolder.mainHandler != null) {
                    // The handler is read again under runLock because the unlocked check above can
                    // race with it being cleared; if it is gone, the task ends before
                    // doInBackground.
                    synchronized (runLock) {
                        final Handler handler = ThreadHolder.mainHandler;
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    onPreExecute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                synchronized (runLock) {
                    if (!running) {
                        return;
                    }
                }
                T result = null;
                try {
                    result = doInBackground();
                    // Flushes binder calls this thread queued, so they reach the driver before the
                    // worker goes idle.
                    Binder.flushPendingCommands();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                synchronized (runLock) {
                    if (!running) {
                        return;
                    }
                }
                if (needCallback && callbackEnabled && ThreadHolder.mainHandler != null) {
                    synchronized (runLock) {
                        final Handler handler = ThreadHolder.mainHandler;
                        if (handler == null) {
                            return;
                        }
                        final Object tmp = result;
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    onPostExecute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                if (trace != null) {
                    trace.end();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	
	public static void ensureWorkerThread() {
		// Recreates the worker when the handler or thread is missing or the thread has died;
		// mainHandler is created only once.
		if (null == ThreadHolder.workerHandler || ThreadHolder.workerThread == null || !ThreadHolder.workerThread.isAlive()) {
			ThreadHolder.workerThread = new HandlerThread("TaskExecutor-q", Process.THREAD_PRIORITY_BACKGROUND);
			ThreadHolder.workerThread.start();
			ThreadHolder.workerHandler = new Handler(ThreadHolder.workerThread.getLooper());	
			if (ThreadHolder.mainHandler == null) {
				ThreadHolder.mainHandler = new Handler(Looper.getMainLooper());
			}
		}
	}

	public static <T> void enqueue(Task<T> task, long delay) {
		// enqueueLock keeps two callers from each creating a worker thread.
		synchronized (enqueueLock) {
			ensureWorkerThread();
			
			// Every enqueue sets running to true, which lets any queued task pass its checks in
			// run.
			running = true;
			// Ids start at 0 and rise by one per enqueue.
			task.id = sequence.getAndIncrement();
			task.startTime = SystemClock.uptimeMillis();
			if (DebugLog.enabled) {
				DebugLog.logFormatted(TAG, "enqueue new task#%d current  task detail=%s", task.id, task);
			}
			if (delay > 0) {
				ThreadHolder.workerHandler.postDelayed(task, delay);
			} else {
				ThreadHolder.workerHandler.post(task);
			}
		}
	}

	private static final String TAG = "TaskExecutor_>";
	public static final Object enqueueLock = new Object();
	public static final Object runLock = new Object();
	public static AtomicInteger sequence;
	public static boolean running;

	static {
		new LinkedList<>();
		sequence = new AtomicInteger();
		running = false;
	}
}
