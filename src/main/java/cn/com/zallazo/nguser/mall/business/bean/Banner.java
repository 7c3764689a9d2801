/*
 * Serializable holder for one headline banner entry. It carries the image and web page URLs, a
 * forward type with its key, share text and image, and an access token. There are only plain
 * getters and setters and no logic. All fields are Strings except headScrollId, an int that reads
 * 0 when never set. The string fields read null until set.
 */
package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

public class Banner implements Serializable{

	/**
	 * 头条id
	 */
	private int headScrollId;
	/**
	 * 头条图片路径
	 */
	private String photoUrl;
	/**
	 * 头条url
	 */
	private String webpageUrl;
	/**
	 * 跳转类型
	 */
	private String forwardtype;

	/**
	 * 跳转参数，含义随 forwardtype 而定
	 */
	private String forwardkey;
	private String shareContent;
	/**
	 * 分享的图片（如果没有则空的）
	 */
	private String shareImage;

	/**
	 * Stored and serialized along with the other fields, so it goes wherever a Banner instance is
	 * serialized.
	 */
	private String accessToken;

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public int getHeadScrollId() {
		return headScrollId;
	}

	public void setHeadScrollId(int headScrollId) {
		this.headScrollId = headScrollId;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * No validation on any setter: forwardtype and forwardkey are independent fields, so changing
	 * one does not clear or check the other.
	 */
	public String getForwardkey() {
		return forwardkey;
	}

	public void setForwardkey(String forwardkey) {
		this.forwardkey = forwardkey;
	}

	public String getForwardtype() {
		return forwardtype;
	}

	public void setForwardtype(String forwardtype) {
		this.forwardtype = forwardtype;
	}
}
