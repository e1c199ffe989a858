package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.DimenUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;
import java.util.List;

public class JDSDKWrapper$JDAdRequester$4 implements JADNativeLoadListener {
	public final Activity val$activity;
	public final JADNative val$nativeAd;
	public final NativePolicy val$policy;
	public final AdResult.Builder val$adRequestWrapper;
	public final JDSDKWrapper.JDAdRequester this$2;

	public JDSDKWrapper$JDAdRequester$4(JDSDKWrapper.JDAdRequester requester, JADNative nativeAd, Activity activity,
			NativePolicy policy, AdResult.Builder adRequestWrapper) {
		this$2 = requester;
		val$nativeAd = nativeAd;
		val$activity = activity;
		val$policy = policy;
		val$adRequestWrapper = adRequestWrapper;
	}

	public void onLoadSuccess() {
		// Marked responded before any early return, so empty and expired loads also count as
		// answered.
		this$2.isResponded = true;
		// Expiry is read once, so the same answer decides both the early expired handling and
		// whether the result goes to the expired path instead of onRequestSuccess.
		boolean expired = this$2.isExpired();
		if (expired) {
			this$2.handleExpiredSuccess();
		}
		LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad");
		List<JADMaterialData> dataList = this.val$nativeAd.getDataList();
		// Only the first material is used. A null or empty list, or a null first entry, reports
		// empty and adds no AdInfo.
		if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
			this$2.onAdLoadEmpty(this.val$activity);
			return;
		}
		AdInfo2 adInfo = this$2.adRequest.createAdInfo();
		JADMaterialData materialData = dataList.get(0);
		int price = this.val$nativeAd.getJADExtra().getPrice();
		LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadSuccess price: " + price);
		// A price of zero or below leaves the bidding price unset.
		if (price > 0) {
			adInfo.setBiddingPrice(price);
		}
		fillAdInfo(materialData, adInfo);
		new NativeAdViewCallback(this, adInfo, materialData).registerAdInfo(adInfo);
		this.val$adRequestWrapper.addAdInfo(adInfo);
		if (expired) {
			this$2.handleExpiredResult(this.val$adRequestWrapper);
		} else {
			this.val$adRequestWrapper.setSucceed(true);
			this$2.adCallback.onRequestSuccess(this.val$activity, this.val$adRequestWrapper.build());
		}
	}

	public void onLoadFailure(int code, String message) {
		LogUtil.logError(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadFailure, code : " + code + ", message : " + message);
		this$2.isResponded = true;
		// When expired, the failure goes only to handleExpiredFailure and the normal failure
		// callback is skipped.
		if (this$2.isExpired()) {
			this$2.handleExpiredFailure();
			return;
		}
		this$2.onAdLoadFailedCallback(this.val$activity, code, message);
	}

	private void fillAdInfo(JADMaterialData materialData, AdInfo2 adInfo) {
		adInfo.setTitle(materialData.getTitle());
		adInfo.setDesc(materialData.getDescription());
		adInfo.setAdSourceText("\u4eac\u4e1c");
		List<String> imageUrls = materialData.getImageUrls();
		adInfo.setContentType(3);
		if (imageUrls != null && !imageUrls.isEmpty()) {
			int size = imageUrls.size();
			LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "parseNativeAd imageUrlListSize: " + size);
			// A single URL is taken as is. With several, null entries are dropped and the content
			// type becomes 5.
			if (size == 1) {
				adInfo.setImgUrl(imageUrls.get(0));
			} else {
				ArrayList<String> validUrls = new ArrayList<String>();
				for (String imageUrl : imageUrls) {
					if (imageUrl == null) {
						continue;
					}
					validUrls.add(imageUrl);
				}
				adInfo.setImgUrls(validUrls);
				adInfo.setContentType(5);
			}
		}
		// Image size comes from the requested ad width and height in dp, converted to pixels, not
		// from the material.
		adInfo.setImgSize(DimenUtils.dipToPx(this$2.wrapper.appContext, this$2.adRequest.getAdWidth()), DimenUtils.dipToPx(this$2.wrapper.appContext, this$2.adRequest.getAdHeight()));
	}

	private void bindNativeView(Activity activity, JADNative nativeAd, AdInfo2 adInfo, SimpleNativeAdCallBack simpleNativeAdCallBack, NativeAdListener nativeAdListener, ViewGroup view) {
		ArrayList<View> clickViews = new ArrayList<View>();
		// The whole container is the only clickable view.
		clickViews.add(view);
		nativeAd.registerNativeView(activity, view, clickViews, null, new NativeInteractionListenerImpl(this, adInfo, nativeAdListener, simpleNativeAdCallBack, activity));
	}

	// Lets the nested callback classes reach the private bindNativeView.
	public static void callBindNativeView(JDSDKWrapper$JDAdRequester$4 owner, Activity activity, JADNative nativeAd, AdInfo2 adInfo,
			SimpleNativeAdCallBack simpleNativeAdCallBack, NativeAdListener nativeAdListener, ViewGroup view) {
		owner.bindNativeView(activity, nativeAd, adInfo, simpleNativeAdCallBack, nativeAdListener, view);
	}
}
