/*
 * Contract for a view that receives an app's compliance info to display.
 */
package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * 展示应用合规信息（开发者、版本、权限、隐私）的视图
 */
public interface AppMiitInfoView {
    void setReaperAppMiitInfo(ReaperAppMiitInfo appMiitInfo);
}
