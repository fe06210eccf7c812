/*
 * Serializable bean for one page of list rows. Each PageData holds id, title, updateTime and cover
 * strings and a boxed visitCount.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notices or education news.
 */
public class TongZhiGongGaoEntity implements Serializable {

	/**
	 * Null until setPageData runs, so code that loops over getPageData() needs a null check first.
	 */
	private List<PageData> pageData;

	public List<PageData> getPageData() {
		return pageData;
	}

	public void setPageData(List<PageData> pageData) {
		this.pageData = pageData;
	}

	public static class PageData implements Serializable {

		private String id;
		private String title;
		private String updateTime;
		private String cover;
		/**
		 * Boxed Integer, so it is null when not set, and unboxing it straight into an int throws
		 * NullPointerException.
		 */
		private Integer visitCount;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getCover() {
			return cover;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public Integer getVisitCount() {
			return visitCount;
		}

		public void setVisitCount(Integer visitCount) {
			this.visitCount = visitCount;
		}
	}
}
