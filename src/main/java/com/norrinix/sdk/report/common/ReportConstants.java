/*
 * A null receiver permission, when given to registerReceiver, means senders need no permission.
 */
package com.norrinix.sdk.report.common;

public class ReportConstants {
    /**
     * ACTION_TIME_TICK 只由系统发出，不要求发送方权限。
     */
    public static final String RECEIVER_PERMISSION = null;
}
