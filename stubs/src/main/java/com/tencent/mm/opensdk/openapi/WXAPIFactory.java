package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's factory. The handle it makes sees WeChat as installed when the
 * device has the package com.tencent.mm, and then answers the SDK level that supports mini programs;
 * a request is sent only to an installed WeChat.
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
                return isWXAppInstalled();
            }
        };
    }
}
