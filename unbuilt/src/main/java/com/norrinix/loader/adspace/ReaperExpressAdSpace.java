package com.norrinix.loader.adspace;

/**
 * 模版广告
 */
public class ReaperExpressAdSpace extends ReaperAdSpace {
	/**
	 * Width and height default to 0 when never set. Unlike the banner setters, these accept any
	 * int, including zero or negative values, as given.
	 */
	private int adViewWidth;
	private int adViewHeight;

	/**
	 * 构造器
	 *
	 * @param posId 广告位id
	 */
	public ReaperExpressAdSpace(String posId) {
		super(posId);
	}

	/**
	 *
	 * @param adViewWidth 模版广告宽度
	 * @return this
	 */
    public ReaperExpressAdSpace setAdViewWidth(int adViewWidth) {
        this.adViewWidth = adViewWidth;
        return this;
    }

	/**
	 *
	 * @param adViewHeight 模版广告高度
	 * @return this
	 */
	public ReaperExpressAdSpace setAdViewHeight(int adViewHeight) {
		this.adViewHeight = adViewHeight;
		return this;
	}

	/**
	 * 获取模版view宽度
	 *
	 * @return 模版view宽
	 */
	public int getAdViewWidth() {
		return adViewWidth;
	}

	/**
	 * 获取模版view高度
	 *
	 * @return 模版view高
	 */
	public int getAdViewHeight() {
		return adViewHeight;
	}

    @Override
    public String toString() {
        return "ReaperExpressAdSpace{" +
                "adViewWidth=" + adViewWidth +
                ", adViewHeight=" + adViewHeight +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
