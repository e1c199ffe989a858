/*
 * A composite policy that holds child policies keyed by their getType() values, plus the one
 * listener that is required at construction. addRequestPolicy ignores null and replaces any child
 * with the same type. getRequestPolicy returns null for a type that was never added. toString
 * renders the children as a JSON object that maps each type number, as a string, to that child's
 * toString.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.AdListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad request strategy supertype
 */
public class SupperPolicy implements AdRequestPolicy {

    public Map<Integer, AdRequestPolicy> mPolicyMap;
    public AdListener mAdListener;

    public SupperPolicy(AdListener adListener) {
        Preconditions.checkNotNull(adListener, "adListener不能为null");
        // LinkedHashMap keeps the order of first insertion, so toString lists children in that
        // order, and a replaced child keeps its original position.
        mPolicyMap = new LinkedHashMap<>();
        if (adListener != null) {
            mAdListener = adListener;
        } else {
            throw new IllegalArgumentException("must set ad listener.");
        }
    }

    @Override
    public int getType() {
        // Subclasses that do not override this method, such as StreamPolicy, also report 6.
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
        if (policy != null) {
            // A duplicate type overwrites the earlier child. Adding two policies that both report
            // 2 leaves only the second.
            mPolicyMap.put(policy.getType(), policy);
        }
    }

    public AdRequestPolicy getRequestPolicy(int type) {
        return mPolicyMap.get(type);
    }

    @Override
    public String toString() {
        ReaperJSONObject json = new ReaperJSONObject();
        Iterator<Map.Entry<Integer, AdRequestPolicy>> iterator =
                mPolicyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AdRequestPolicy> entry = iterator.next();
            int key = entry.getKey();
            AdRequestPolicy value = entry.getValue();
            json.put(String.valueOf(key), value.toString());
        }
        return json.toString();
    }
}
