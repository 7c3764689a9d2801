/*
 * Serializable bean for one banner entry: an int id, a page URL, an image URL, share text and
 * image, an access token, and a forward type and key. An instance is either built empty and filled
 * through setters or filled at once by the eight-argument constructor.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

public class BannerListResponse implements Serializable{

	/**
	 * A fixed value keeps Java serialization from computing a new UID each time the class changes,
	 * so stored instances stay readable after compatible edits.
	 */
	private static final long serialVersionUID = 1L;

	private int headScrollId;
	private String webpageUrl;
	private String photoUrl;
	private String shareContent;
	private String accessToken;
	private String shareImage;
	private String forwardtype;


	public String getForwardkey() {
		return forwardkey;
	}

	public void setForwardkey(String forwardkey) {
		this.forwardkey = forwardkey;
	}

	private String forwardkey;

	public String getForwardtype() {
		return forwardtype;
	}

	public void setForwardtype(String forwardtype) {
		this.forwardtype = forwardtype;
	}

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

	public BannerListResponse() {
	}

	/**
	 * The seven string arguments after the id go to webpageUrl, photoUrl, shareContent,
	 * accessToken, shareImage, forwardtype and forwardkey in that order, so a swap still compiles.
	 */
	public BannerListResponse(int headScrollId, String webpageUrl,
			String photoUrl, String shareContent, String accessToken,String shareImage,String forwardtype,String forwardkey) {
		super();
		this.headScrollId = headScrollId;
		this.webpageUrl = webpageUrl;
		this.photoUrl = photoUrl;
		this.shareContent = shareContent;
		this.accessToken = accessToken;
		this.shareImage=shareImage;
		this.forwardtype=forwardtype;
		this.forwardkey=forwardkey;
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

	

}
