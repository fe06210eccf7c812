/*
 * Holds one page of a paged result: page index and size, total item and page counts, start and end
 * record indices, and a list of GetContentListPageData rows. No field is computed from another.
 * TotalPageCount, StartRecordIndex and EndRecordIndex are stored as given and agree with each
 * other only if whoever sets them keeps them in step.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

public class GetContentList implements Serializable {
	private int PageIndex;
	private int PageSize;
	private int TotalItemCount;
	private int TotalPageCount;
	private int StartRecordIndex;
	private int EndRecordIndex;
	/**
	 * Null until setPageData runs; the list reference is kept exactly as passed.
	 */
	private List<GetContentListPageData> PageData;

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getTotalItemCount() {
		return TotalItemCount;
	}

	public void setTotalItemCount(int totalItemCount) {
		TotalItemCount = totalItemCount;
	}

	public int getTotalPageCount() {
		return TotalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		TotalPageCount = totalPageCount;
	}

	public int getStartRecordIndex() {
		return StartRecordIndex;
	}

	public void setStartRecordIndex(int startRecordIndex) {
		StartRecordIndex = startRecordIndex;
	}

	public int getEndRecordIndex() {
		return EndRecordIndex;
	}

	public void setEndRecordIndex(int endRecordIndex) {
		EndRecordIndex = endRecordIndex;
	}

	public List<GetContentListPageData> getPageData() {
		return PageData;
	}

	public void setPageData(List<GetContentListPageData> pageData) {
		PageData = pageData;
	}
}
