package com.jd.ad.sdk.dl.model;

/**
 * Stand-in for the extra info of a loaded JD ad: its price (0, no bidding price, in the stand-in).
 */
public class JADExtra {
    public int getPrice() {
        return 0;
    }
}
