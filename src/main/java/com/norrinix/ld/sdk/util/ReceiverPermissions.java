/*
 * Holds the permission name used when registering broadcast receivers.
 */
package com.norrinix.ld.sdk.util;

/**
 * 广播接收权限：只接收持有该权限的发送方（系统广播不受影响）
 */
public final class ReceiverPermissions {
    public static final String BROADCAST_PERMISSION = "ld.permission.BROADCAST";
}
