/*
 * Base request policy holding one required ad listener and a map of child policies keyed by their
 * type. It reports type 6, a zero timeout and its own name, and toString renders the children as a
 * JSON object keyed by type.
 */
package com.norrinix.loader.policy;

import com.norrinix.ParamChecker;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.AdListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基础策略。
 */
public class SupperPolicy implements AdRequestPolicy {
    private AdListener mAdListener;
    /**
     * LinkedHashMap keeps insertion order, so toString lists children in the order their type was
     * first added; replacing a type keeps its position.
     */
    private Map<Integer, AdRequestPolicy> mPolicyMap;

    public SupperPolicy(AdListener listener) {
        ParamChecker.checkNotNull(listener, "adListener不能为null");
        mPolicyMap = new LinkedHashMap<>();
        // A null listener ends in IllegalArgumentException here unless the checker above already
        // rejected it.
        if (listener != null) {
            mAdListener = listener;
        } else {
            throw new IllegalArgumentException("must set ad listener.");
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SUPPER";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public AdListener getListener() {
        return mAdListener;
    }

    public void addRequestPolicy(AdRequestPolicy policy) {
        // A null child is silently ignored.
        if (policy != null) {
            mPolicyMap.put(policy.getType(), policy);
        }
    }

    public AdRequestPolicy getRequestPolicy(int type) {
        // Returns null when no child of that type was added.
        return mPolicyMap.get(type);
    }

    @Override
    public String toString() {
        // mPolicyMap不为null
        ReaperJSONObject json = new ReaperJSONObject();
        for (Map.Entry<Integer, AdRequestPolicy> entry : mPolicyMap.entrySet()) {
            int key = entry.getKey();
            AdRequestPolicy val = entry.getValue();

            // Each child is stored as its toString string, so a nested SupperPolicy appears as a
            // JSON string.
            json.put(String.valueOf(key), val.toString());
        }
        return json.toString();
    }
}
