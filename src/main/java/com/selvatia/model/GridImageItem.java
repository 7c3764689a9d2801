/*
 * Describes one media-store image row: its _id, the position of its _data column and that column's
 * file path, plus a checked flag that grid taps toggle. Serializable, so a list of these can be
 * put into an Intent extra.
 */
package com.selvatia.model;

import java.io.Serializable;

public class GridImageItem implements Serializable {

	private int id;
	/**
	 * Column position of _data in the source cursor, not a row number.
	 */
	private int dataColumnIndex;
	private String arrPath;
	/**
	 * Only items with this set are copied into the picker's result.
	 */
	private boolean isChecked = false;
	private boolean thumbnailsselection = false;

	public String getArrPath() {
		return arrPath;
	}

	public int getDataColumnIndex() {
		return dataColumnIndex;
	}

	public int getId() {
		return id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isThumbnailsselection() {
		return thumbnailsselection;
	}

	public void setArrPath(String arrPath) {
		this.arrPath = arrPath;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDataColumnIndex(int dataColumnIndex) {
		this.dataColumnIndex = dataColumnIndex;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumbnailsselection(boolean thumbnailsselection) {
		this.thumbnailsselection = thumbnailsselection;
	}
}
