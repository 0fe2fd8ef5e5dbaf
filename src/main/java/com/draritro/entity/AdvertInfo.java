package com.draritro.entity;

/**
 * 一条广告：图片地址与点击后打开的地址。
 */
public class AdvertInfo {

	private String imageUrl;
	private String clickUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
