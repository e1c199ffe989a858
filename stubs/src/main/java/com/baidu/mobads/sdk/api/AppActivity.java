package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Baidu ad SDK's landing-page activity, which the host must declare; ReaperInitChecker
 * checks that it is declared.
 */
public class AppActivity extends Activity {
}
