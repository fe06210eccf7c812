/*
 * Serializable bean for a paged reply: a total page count and the rows of the current page, each a
 * PageData holding photoId and infoId strings.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the photo wall.
 */
public class PhotoWallEntity implements Serializable {

	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int totalPageCount;
	private List<PageData> pageData;

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public List<PageData> getPageData() {
		return pageData;
	}

	public void setPageData(List<PageData> pageData) {
		this.pageData = pageData;
	}

	public static class PageData implements Serializable {

		private String photoId;
		private String infoId;

		public String getPhotoId() {
			return photoId;
		}

		public void setPhotoId(String photoId) {
			this.photoId = photoId;
		}

		public String getInfoId() {
			return infoId;
		}

		public void setInfoId(String infoId) {
			this.infoId = infoId;
		}
	}
}
