/*
 * Round-robin loop over one position's ads. Its current index is kept in a static map keyed by
 * position id, so a new loop for the same position resumes where the last one stopped. Each next()
 * returns the ad at the index, advances the index with wrap-around, and saves it back.
 */
package com.norrinix;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdRequestLoop extends AdLoop {
    private static final String TAG = "AdRequestLoop";
    /**
     * Shared by every instance for the life of the process, with one entry per position id.
     */
    private static ConcurrentHashMap<String, Integer> savedLocations = new ConcurrentHashMap<>();

    private String posId;
    private int location;

    private static int getSavedLocation(String posId) {
        synchronized (savedLocations) {
            Integer location = savedLocations.get(posId);
            // A position that has not been seen before starts at index 0.
            return location != null ? location : 0;
        }
    }

    private static void saveLocation(String posId, int location) {
        synchronized (savedLocations) {
            savedLocations.put(posId, location);
        }
    }

    public AdRequestLoop(AdPosition reaperAdvPos, List<AdItem> ads) {
        super(reaperAdvPos, ads, null);
        posId = reaperAdvPos.posId;
        location = getSavedLocation(posId);

        ReaperLog.logInfoTagged(TAG, "init mPosId: " + posId + ", mLocation: " + location);

        // A saved index past the end, for example 4 when only 3 ads remain, restarts at 0.
        if (location >= size()) {
            location = 0;
        }
    }

    @Override
    public synchronized AdItem next() {
        AdItem next = null;
        // With an empty list, next() returns null and leaves the saved index unchanged.
        if (!ads.isEmpty()) {
            next = ads.get(location);

            // With 3 ads and index 2, this call returns ads[2] and the saved index becomes 0.
            if (location == ads.size() - 1) {
                location = 0;
            } else {
                location += 1;
            }

            ReaperLog.logInfoTagged(TAG, "getNext mPosId: " + posId + ", mLocation: " + location);
            saveLocation(posId, location);
        }
        return next;
    }

    @Override
    public int size() {
        return ads.size();
    }
}
