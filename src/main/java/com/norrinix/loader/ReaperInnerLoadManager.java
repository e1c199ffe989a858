/*
 * Extends ReaperLoadManager with load calls for internal ad positions: material ads, banners,
 * multi-type ads driven by a SupperPolicy, and extended insert ads, plus a switch for novice
 * protection. Banner and multi-type loads each come as a pair, one taking an Activity and one not,
 * while material and insert loads have no Activity form.
 */
package com.norrinix.loader;

import android.app.Activity;

import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.ExtendDesktopInsertAdListener;
import com.norrinix.loader.listener.NormalAdListener;
import com.norrinix.loader.policy.SupperPolicy;

/**
 * 给内部广告位调用
 */
public interface ReaperInnerLoadManager extends ReaperLoadManager {
    void loadMaterialAd(ReaperAdSpace adSpace, NormalAdListener adListener);

    // 横幅
    void loadBannerAd(ReaperExpressAdSpace expressAdSpace, BannerAdListener adListener);

    // 横幅 by Activity
    void loadBannerAd(ReaperExpressAdSpace expressAdSpace, Activity activity, final BannerAdListener adListener);

    // 多类型
    void loadMultiTypeAd(ReaperAdSpace adSpace, final SupperPolicy supperPolicy);

    // 多类型 by Activity
    void loadMultiTypeAd(ReaperAdSpace adSpace, Activity activity, final SupperPolicy supperPolicy);

    // 插屏
    void loadExtendInsertAd(ExtendDesktopInsertAdListener extendDesktopInsertAdListener);

    // 是否忽略新手期保护
    void ignoreNoviceProtection(boolean ignore);
}
