package com.alimm.tanx.core.ad.bean;

/** Stand-in for the Tanx ad SDK's bidding result sent back to it. */
public class TanxBiddingInfo {
    public boolean bidResult;
    public int winPrice;

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }
}
