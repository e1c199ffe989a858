/*
 * Turns three broadcast actions into numeric codes and hands them to listeners. register attaches
 * a receiver for every entry in ACTIONS, guarded by a broadcast permission. The receiver holds the
 * dispatcher only weakly and checks the action. For each listener it then queues a task on the
 * dispatcher's executor, which looks up the action's code in ACTION_CODES and calls onActionCode.
 * The receiver reads the public listeners list at the moment a broadcast arrives.
 */
package com.norrinix.ld.sdk.internals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.norrinix.ld.sdk.util.Logger;
import com.norrinix.ld.sdk.util.ReceiverPermissions;
import com.norrinix.ld.sdk.util.SafeTask;
import com.norrinix.ld.sdk.util.ThreadPools;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class ActionDispatcher {
    public static final String[] ACTIONS = {
            "android.net.conn.CONNECTIVITY_CHANGE",     // 网络、IP变化事件
            Intent.ACTION_SCREEN_ON,                    // 屏幕点亮事件
            "ld.intent.action.DISABLE_SAFE_MODE"        // 关闭安全模式事件
    };

    /**
     * Codes follow the order of ACTIONS: connectivity change is 1, screen on is 2 and disabling
     * safe mode is 3. An action added to ACTIONS without an entry here is received but never
     * reaches a listener.
     */
    public static final Map<String, Integer> ACTION_CODES = new HashMap<>();

    static {
        ACTION_CODES.put(ACTIONS[0], 1);
        ACTION_CODES.put(ACTIONS[1], 2);
        ACTION_CODES.put(ACTIONS[2], 3);
    }

    public static String[] getActions() {
        return ACTIONS;
    }

    public static List getListeners(ActionDispatcher dispatcher) {
        return dispatcher.listeners;
    }

    public static Map getActionCodes() {
        return ACTION_CODES;
    }

    public static ExecutorService getExecutor(ActionDispatcher dispatcher) {
        return dispatcher.executor;
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    public final ExecutorService executor = ThreadPools.newSingleThreadExecutor();

    /**
     * Each call registers a fresh receiver, so calling this twice delivers every broadcast to the
     * listeners twice.
     */
    public final void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : ACTIONS) {
            intentFilter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // From Android 14 on, a receiver of non-system actions must say whether it is exported.
            context.registerReceiver(new ActionReceiver(this), intentFilter, ReceiverPermissions.BROADCAST_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new ActionReceiver(this), intentFilter, ReceiverPermissions.BROADCAST_PERMISSION, null);
        }
    }

    public static final class ActionReceiver extends BroadcastReceiver {
        /**
         * Held weakly so a registered receiver does not keep the dispatcher alive; once the
         * dispatcher is collected, get returns null and broadcasts are dropped.
         */
        public final WeakReference<ActionDispatcher> dispatcherRef;

        public ActionReceiver(ActionDispatcher dispatcher) {
            dispatcherRef = new WeakReference<ActionDispatcher>(dispatcher);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            final List actions = Arrays.asList(getActions());
            final String action = intent.getAction();
            Logger.debug("onReceiver.action: " + action, new Object[0]);
            if (!actions.contains(action)) {
                intent.getAction();
                Logger.trace(null);
                return;
            }
            final ActionDispatcher dispatcher = dispatcherRef.get();
            if (null == dispatcher) {
                Logger.trace(null);
                return;
            }
            // The copy-on-write list is iterated over a snapshot, so listeners added or removed
            // during a dispatch do not change it; each listener gets its own task.
            for (final Listener listener : dispatcher.listeners) {
                dispatcher.executor.submit(new SafeTask() {
                    @Override
                    public final void execute() throws Exception {
                        // The lookup happens inside the task: a screen-on intent yields 2, while
                        // an action with no entry yields null and skips the listener.
                        Integer actionCode = (Integer) ActionDispatcher.getActionCodes().get(action);
                        if (null != actionCode) {
                            listener.onActionCode(actionCode);
                        }
                    }
                });
            }
        }
    }

    public interface Listener {
        void onActionCode(int actionCode) throws Exception;
    }
}
