/*
 * Each policy Builder's build checks its listener, then creates a new policy.
 */
package com.norrinix.loader.policy;

/**
 * 广告请求配置的构建器
 */
public interface AdRequestPolicyBuilder {
    AdRequestPolicy build();
}
