/*
 * Plain mutable holder pairing a folder's display name with an icon URL string; both start null
 * and the setters store any value unchecked.
 */
package com.selvatia.model;

/**
 * 文件夹Item
 * @ClassName: FolderItem
 */
public class FolderItem {
	private String folderIconUrl;
	private String folderName;

	public String getFolderIconUrl() {
		return folderIconUrl;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderIconUrl(String folderIconUrl) {
		this.folderIconUrl = folderIconUrl;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
}
