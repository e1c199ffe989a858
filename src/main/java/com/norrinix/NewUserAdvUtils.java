/*
 * Tracks, per adv type or position id, which ad sources have been requested, and stores each list
 * through SpUtil under a key built from that id. getNewUserAdvType maps a policy's type name to an
 * adv type string and loads that type's stored list the first time it is seen.
 * addRequestedAdSource appends to the in-memory list and writes its string form back
 * asynchronously, and loadRequestAdSource parses that string form. filterByRequestedAdSource uses
 * such a list to narrow position configs. These methods share the static requestedAdSources map.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.loader.policy.AdRequestPolicy;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewUserAdvUtils {
    public static final String TAG = "NewUserAdvUtils";
    /**
     * A key mapped to null means a load found nothing stored; containsKey still reports it
     * present, which prevents a reload.
     */
    public static final Map<String, List<String>> requestedAdSources = new HashMap();

    public static synchronized String getNewUserAdvType(Context context, AdRequestPolicy adRequestPolicy) {
        String advType;
        advType = null;
        String typeName = adRequestPolicy.getTypeName();
        int index = -1;
        // Dispatches on the hash first, and the equals check in each case rejects another name
        // sharing that hash, leaving index at -1 so the default below returns null. A null type
        // name throws NullPointerException here.
        switch (typeName.hashCode()) {
            case -1478836972:
                if (typeName.equals("POLICY_COMBINE_VIDEO_AD")) {
                    index = 4;
                    break;
                }
                break;
            case -1244963178:
                if (typeName.equals("POLICY_INTERACT_TEMPLATE")) {
                    index = 1;
                    break;
                }
                break;
            case -1190082797:
                if (typeName.equals("POLICY_SPLASH_WITH_TIMEOUT")) {
                    index = 2;
                    break;
                }
                break;
            case -759995441:
                if (typeName.equals("POLICY_BANNER_POSITION")) {
                    index = 3;
                    break;
                }
                break;
            case -619623484:
                if (typeName.equals("POLICY_NATIVE")) {
                    index = 5;
                    break;
                }
                break;
            case -510673749:
                if (typeName.equals("POLICY_FULL_SCREEN_VIDEO")) {
                    index = 7;
                    break;
                }
                break;
            case -458994899:
                if (typeName.equals("POLICY_STREAM")) {
                    index = 0;
                    break;
                }
                break;
            case 126561598:
                if (typeName.equals("POLICY_NAME_TEMPLATE_DRAW_VIDEO")) {
                    index = 8;
                    break;
                }
                break;
            case 877726165:
                if (typeName.equals("POLICY_NATIVE_EXPRESS")) {
                    index = 6;
                    break;
                }
                break;
            case 1360887038:
                if (typeName.equals("POLICY_NATIVE_DRAW_FEED")) {
                    index = 9;
                    break;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                advType = "tips_adv";
                break;
            case 1:
                advType = "insert_adv";
                break;
            case 2:
                advType = "openapp_adv";
                break;
            case 3:
                advType = "banner_adv";
                break;
            case 4:
                advType = "video_adv";
                break;
            case 5:
                advType = "original_adv";
                break;
            case 6:
                advType = "native_express";
                break;
            case 7:
                advType = "fullscreen_videoAd";
                break;
            case 8:
                advType = "draw_feed_express";
                break;
            case 9:
                advType = "native_draw_feed";
                break;
            default:
                break;
        }
        LogUtil.logInfoIfDebug(TAG, "getNewUserAdvType. advType: " + adRequestPolicy);
        // Only the first lookup for a given adv type reads preferences; later calls find the key,
        // even one mapped to null, and skip the load.
        if (!TextUtils.isEmpty(advType) && !requestedAdSources.containsKey(advType)) {
            loadRequestAdSource(context, advType);
        }
        return advType;
    }

    /**
     * Builds a new list holding a reset copy of each entry, in input order; a null input yields an
     * empty list rather than null.
     */
    public static List<AdPosConfig> copyAdSenses(List<AdPosConfig> adSenseList) {
        ArrayList arrayList = new ArrayList();
        if (adSenseList != null) {
            for (AdPosConfig adSense : adSenseList) {
                AdPosConfig copy = adSense.copy();
                copy.reset();
                arrayList.add(copy);
            }
        }
        return arrayList;
    }

    /**
     * A null or empty filter keeps every entry; otherwise an entry stays only if its adsName
     * equals a listed source, e.g. filter [a] keeps the config named a and drops one named b.
     */
    public static List<AdPosConfig> filterByRequestedAdSource(List<AdPosConfig> adSenseList, List<String> requestAdSource) {
        ArrayList arrayList = new ArrayList();
        if (adSenseList != null) {
            if (requestAdSource == null || requestAdSource.isEmpty()) {
                arrayList.addAll(adSenseList);
            } else {
                for (AdPosConfig next : adSenseList) {
                    if (requestAdSource.contains(next.adsName)) {
                        arrayList.add(next);
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public static List<String> getRequestedAdSources(String posId) {
        // When present, the stored list itself is returned, so adding to it changes the shared
        // map; a missing key or one mapped to null gives a fresh empty list.
        List<String> list = requestedAdSources.get(posId);
        return list == null ? new ArrayList() : list;
    }

    public static synchronized void addRequestedAdSource(Context context, String posId, String adSource) {
        // A key loaded as null also gets a new list here, replacing the empty marker; duplicates
        // are not filtered, so adding a source twice stores it twice.
        List list = requestedAdSources.get(posId);
        if (list == null) {
            list = new ArrayList();
            requestedAdSources.put(posId, list);
        }
        list.add(adSource);
        // The string is taken now, under the lock, so the posted write saves exactly this state,
        // e.g. "[a, b]" after adding b to [a], even if the list changes before the runnable runs.
        String sources = list.toString();
        LogUtil.logInfoIfDebug(TAG, "addRequestedAdSource. posId: " + posId + ", adSource: " + adSource + ", requestAdSources: " + sources);
        // Persist the updated list off the calling thread.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                SpUtil.putString(context, NewUserAdvUtils.requestAdSourceKey(posId), sources);
            }
        });
    }

    public static void loadRequestAdSource(Context context, String posId) {
        ArrayList arrayList;
        String stored = SpUtil.getString(context, getRequestAdSourceKey(posId), (String) null);
        // Nothing stored maps the key to null, overwriting any list already held in memory for it.
        if (TextUtils.isEmpty(stored)) {
            arrayList = null;
        } else {
            arrayList = new ArrayList();
            // The stored value is a List.toString() result, e.g. "[a, b]".
            for (String source : stored.replace("[", "").replace("]", "").split(",")) {
                // Trimming strips the space List.toString puts after each comma, so "[a, b]"
                // yields a and b rather than a and " b".
                arrayList.add(source.trim());
            }
        }
        LogUtil.logInfoIfDebug(TAG, "loadRequestAdSource. posId: " + posId + ", adSourceList: " + stored);
        requestedAdSources.put(posId, arrayList);
    }

    /**
     * Writer and reader share this key, e.g. posId banner_adv gives request_ad_source_banner_adv.
     */
    public static String getRequestAdSourceKey(String posId) {
        return "request_ad_source_" + posId;
    }

    public static String requestAdSourceKey(String posId) {
        return getRequestAdSourceKey(posId);
    }
}
