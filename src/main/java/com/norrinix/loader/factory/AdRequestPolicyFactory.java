/*
 * Static entry points for splash and normal request policies; each call constructs and returns a
 * new Builder instance.
 */
package com.norrinix.loader.factory;

import com.norrinix.loader.policy.NormalPolicy;
import com.norrinix.loader.policy.SplashPolicy;

public class AdRequestPolicyFactory {

    public static SplashPolicy.Builder createSplashPolicyBuilder() {
        return new SplashPolicy.Builder();
    }

    public static NormalPolicy.Builder createNormalPolicyBuilder() {
        return new NormalPolicy.Builder();
    }
}
