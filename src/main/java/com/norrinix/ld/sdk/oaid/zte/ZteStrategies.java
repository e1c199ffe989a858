/*
 * Builds a fixed, ordered list with the with-context provider first and the no-context provider
 * second. The list comes from Arrays.asList, so adding or removing entries throws.
 */
package com.norrinix.ld.sdk.oaid.zte;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 中兴 OAID 获取方式，按顺序尝试：带 Context 的构造函数优先
 */
public final class ZteStrategies {
    public final List<IdProvider> strategies;

    public ZteStrategies(Context context) {
        strategies = Arrays.asList(new ZteReflectWithContext(context), new ZteReflectNoContext(context));
    }
}
