/*
 * Turns an action string into a launchable Intent, trying it first as an activity target and then
 * as a service target, and either reports whether anything matches or starts the first match.
 * resolveActivityForAction tries four readings of the string in a fixed order and stops at the
 * first one the PackageManager resolves. resolveServiceForAction tries the string as an intent
 * action and then as a flattened component name, and needs exactly one matching service.
 * canResolveAction and startAction both keep the activity-first, service-second order. Each lookup
 * catches its own exceptions, logs them and reports a miss as null.
 */
package com.norrinix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class ActionResolver {

    /**
     * Pairs the Intent to send with the component it resolved to; intent is the exact object that
     * was resolved, so it carries the flags set during resolution.
     */
    public static class ResolveResult {
        public Intent intent;
        public ComponentName componentName;

        public ResolveResult(Intent intent, ComponentName componentName) {
            this.intent = intent;
            this.componentName = componentName;
        }

        @Override
        public String toString() {
            return "ResolveResult : intent = " + intent + ", componentName = " + componentName;
        }
    }

    /**
     * 判断 action 是否可在端上响应
     */
    public static boolean canResolveAction(Context context, String action) {
        ResolveResult result = resolveActivityForAction(context, action);
        if (result == null) {
            result = resolveServiceForAction(context, action);
        }
        return result != null;
    }

    /**
     * 响应 action
     */
    public static boolean startAction(Context context, String action) {
        // If an activity resolves but startActivity throws, result stays non-null, so the service
        // fallback below is skipped and false is returned.
        ResolveResult result = resolveActivityForAction(context, action);
        if (result != null) {
            try {
                context.startActivity(result.intent);
                return true;
            } catch (Exception e) {
                LogUtil.logError("startAction Exception: " + e);
            }
        }
        if (result == null) {
            result = resolveServiceForAction(context, action);
            if (result != null) {
                try {
                    context.startService(result.intent);
                    return true;
                } catch (Exception e) {
                    LogUtil.logError("startAction Exception: " + e);
                }
            }
        }
        return false;
    }


    public static ResolveResult resolveActivityForAction(Context context, String action) {
        //try android schema
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, and
        // this intent is the one startAction sends.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName resolveComponent = resolveActivity(context, intent);
        if (resolveComponent != null) {
            return new ResolveResult(intent, resolveComponent);
        }
        //try intent schema
        try {
            // Reached only when the VIEW intent matched nothing; parseUri reads intent: URIs that
            // carry action, package, extras and flags. Clearing component and selector sends
            // resolution through intent matching rather than a target named in the string, and
            // masking the four grant flags keeps the sent intent from carrying URI permission
            // grants.
            intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            resolveComponent = resolveActivity(context, intent);
            if (resolveComponent != null) {
                return new ResolveResult(intent, resolveComponent);
            }
        } catch (Exception e) {
            LogUtil.logError("resolveActivity: " + e);
        }
        //try explicit action
        intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        resolveComponent = resolveActivity(context, intent);
        if (resolveComponent != null) {
            return new ResolveResult(intent, resolveComponent);
        }
        //try component name schema
        try {
            intent = new Intent();
            // Last reading: a flattened component such as "com.example/.Main", which
            // unflattenFromString expands to package com.example and class com.example.Main; a
            // string without '/' gives a null component.
            intent.setComponent(ComponentName.unflattenFromString(action));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            resolveComponent = resolveActivity(context, intent);
            if (resolveComponent == null) {
                return null;
            }
            // The resolved package must also pass isPackageInstalled; if it does not, control
            // falls through to the final return null.
            if (isPackageInstalled(context, resolveComponent.getPackageName())) {
                //Need to check if pkg really exist on device
                return new ResolveResult(intent, resolveComponent);
            }
        } catch (Exception e) {
            LogUtil.logError("resolveActivity: " + e);
        }
        return null;
    }

    public static ResolveResult resolveServiceForAction(Context context, String action) {
        //try explicit action
        try {
            Intent intent = new Intent(action);
            // createExplicitServiceIntent returns null for zero or several matches, so an action
            // shared by two services falls back to the component-name reading.
            Intent serviceIntent = createExplicitServiceIntent(context, intent);
            if (serviceIntent == null) {
                intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString(action));
                serviceIntent = createExplicitServiceIntent(context, intent);
            }
            if (serviceIntent == null) {
                return null;
            }
            LogUtil.logInfoIfDebug("resolveService: serviceIntent = " + serviceIntent + ", intent = " + intent);
            // The explicit intent is resolved again with MATCH_DEFAULT_ONLY; a null here ends the
            // lookup even though the query found one service.
            ComponentName resolveComponent = resolveService2(context, serviceIntent);
            if (resolveComponent == null) {
                return null;
            }
            return new ResolveResult(serviceIntent, resolveComponent);
        } catch (Exception e) {
            LogUtil.logError("resolveService: " + e);
        }
        return null;
    }


    public static ComponentName resolveActivity(Context context, Intent intent) {
        try {
            // Intent.resolveActivity returns null when no activity matches; PackageManager
            // exceptions are logged and also give null.
            return intent.resolveActivity(context.getPackageManager());
        } catch (Exception e) {
            LogUtil.logError(" resolveActivityFromIntent " + e);
        }
        return null;
    }

    public static ComponentName resolveService2(Context context, Intent intent) {
        try {
            ResolveInfo info = context.getPackageManager().
                    resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
            LogUtil.logInfoIfDebug("resolveServiceFromIntent: info = " + info);
            // A null ResolveInfo means no match; otherwise the component is built from the matched
            // service's package and class name.
            return info == null ? null :
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        } catch (Exception e) {
            LogUtil.logError(" resolveServiceFromIntent " + e);
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and the
            // catch turns that into false.
            context.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This method will create the "explicit service intent" to use based on the given implicit intent.
     * Returns null unless exactly one service matches.
     *
     * @param context        The context used to get the package manager.
     * @param implicitIntent The given implicit intent.
     * @return The explicit service intent to use.
     */
    public static Intent createExplicitServiceIntent(Context context, Intent implicitIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedServices = packageManager.queryIntentServices(implicitIntent, 0);
        if (resolvedServices == null || resolvedServices.size() != 1) {
            return null;
        }

        ResolveInfo resolvedService = resolvedServices.get(0);
        ComponentName componentName =
                new ComponentName(resolvedService.serviceInfo.packageName, resolvedService.serviceInfo.name);

        // The copy keeps the implicit intent's action, data, extras and flags and only adds the
        // component, so the caller's intent is left unchanged.
        Intent explicitService = new Intent(implicitIntent);
        explicitService.setComponent(componentName);

        return explicitService;
    }

}
