package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Stand-in for the WeChat open SDK's factory. The handle it makes sees WeChat as installed when the
 * device has the package com.tencent.mm, and then answers the SDK level that supports mini programs.
 * A mini-program launch request goes to an installed WeChat as an activity intent to com.tencent.mm
 * carrying the request's "userName" and "path"; without WeChat nothing is sent.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 620756993 : 0;
            }

            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled() || !(req instanceof WXLaunchMiniProgram.Req)) {
                    return false;
                }
                WXLaunchMiniProgram.Req launch = (WXLaunchMiniProgram.Req) req;
                context.startActivity(new Intent().setPackage("com.tencent.mm")
                        .putExtra("userName", launch.userName).putExtra("path", launch.path)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
