/*
 * Keeps a list of CommentListModel entries together with the code and extra text that BasePasing
 * supplies.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.CommentListModel;

import java.util.List;

/**
 * 解析评论列表
 */
public class CommentListParsing extends BasePasing {
	private List<CommentListModel> data;

	public List<CommentListModel> getData() {
		return data;
	}

	public void setData(List<CommentListModel> data) {
		this.data = data;
	}
	

}
