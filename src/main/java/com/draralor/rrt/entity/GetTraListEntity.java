/*
 * Holds one page of a paged list whose rows are PageData objects with Live-prefixed ids, names,
 * URLs and begin and end Dates, creator and updater ids and times, int audit, delete and state
 * values, and instructor and viewer strings. The outer paging numbers (index, size, total items
 * and pages, start and end record indices) are stored as given, with no check against the size of
 * the row list. Rows are an inner class, so each one is tied to an outer GetTraListEntity.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GetTraListEntity implements Serializable {

	private int PageIndex;
	private int PageSize;
	private int TotalItemCount;
	private int TotalPageCount;
	private int StartRecordIndex;
	private int EndRecordIndex;
	/**
	 * The field and its element type share the name PageData; in List<PageData> the name resolves
	 * to the inner class below.
	 */
	private List<PageData> PageData;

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

	/**
	 * Returns the stored list reference itself, or null if setPageData has not run.
	 */
	public List<PageData> getPageData() {
		return PageData;
	}

	public void setPageData(List<PageData> pageData) {
		PageData = pageData;
	}

	/**
	 * Not static: each row keeps a hidden reference to the GetTraListEntity it was created
	 * through, e.g. page.new PageData(), and serializing a row also serializes that outer object
	 * and its whole list.
	 */
	public class PageData implements Serializable {
		/**
		 * LiveId is a String while the user ids below are longs, so the two kinds of id can't be
		 * compared directly.
		 */
		private String LiveId;
		private String LiveName;
		private String LiveAbstract;
		private String LiveURL;
		private String LiveCategory;
		private long LiveUserId;
		/**
		 * LiveBegin and LiveEnd are mutable java.util.Date objects passed in and out by reference,
		 * so changing a returned Date also changes this row.
		 */
		private Date LiveBegin;
		private Date LiveEnd;
		private String LiveChannel;
		private String LiveVideoURL;
		/**
		 * CouldReview, LiveAudited, LiveDeleted, ViewerType and LiveState are plain ints with no
		 * range check; each reads 0 until it is set.
		 */
		private int CouldReview;
		private int LiveAudited;
		private long CreatedUserId;
		/**
		 * CreatedTime and UpdatedTime are independent fields; nothing here orders them or updates
		 * UpdatedTime when another field changes.
		 */
		private Date CreatedTime;
		private long UpdatedUserId;
		private Date UpdatedTime;
		private int LiveDeleted;
		private String InstructorName;
		private String InstructorSchool;
		private int ViewerType;
		/**
		 * ViewerCodes and EduCodes are each a single String, not a collection.
		 */
		private String ViewerCodes;
		private String EduCodes;
		private String CoverAnyId;
		private String LiveUserName;
		private int LiveState;

		public String getLiveId() {
			return LiveId;
		}

		public void setLiveId(String liveId) {
			LiveId = liveId;
		}

		public String getLiveName() {
			return LiveName;
		}

		public void setLiveName(String liveName) {
			LiveName = liveName;
		}

		public String getLiveAbstract() {
			return LiveAbstract;
		}

		public void setLiveAbstract(String liveAbstract) {
			LiveAbstract = liveAbstract;
		}

		public String getLiveURL() {
			return LiveURL;
		}

		public void setLiveURL(String liveURL) {
			LiveURL = liveURL;
		}

		public String getLiveCategory() {
			return LiveCategory;
		}

		public void setLiveCategory(String liveCategory) {
			LiveCategory = liveCategory;
		}

		public long getLiveUserId() {
			return LiveUserId;
		}

		public void setLiveUserId(long liveUserId) {
			LiveUserId = liveUserId;
		}

		public Date getLiveBegin() {
			return LiveBegin;
		}

		public void setLiveBegin(Date liveBegin) {
			LiveBegin = liveBegin;
		}

		public Date getLiveEnd() {
			return LiveEnd;
		}

		public void setLiveEnd(Date liveEnd) {
			LiveEnd = liveEnd;
		}

		public String getLiveChannel() {
			return LiveChannel;
		}

		public void setLiveChannel(String liveChannel) {
			LiveChannel = liveChannel;
		}

		public String getLiveVideoURL() {
			return LiveVideoURL;
		}

		public void setLiveVideoURL(String liveVideoURL) {
			LiveVideoURL = liveVideoURL;
		}

		public int getCouldReview() {
			return CouldReview;
		}

		public void setCouldReview(int couldReview) {
			CouldReview = couldReview;
		}

		public int getLiveAudited() {
			return LiveAudited;
		}

		public void setLiveAudited(int liveAudited) {
			LiveAudited = liveAudited;
		}

		public long getCreatedUserId() {
			return CreatedUserId;
		}

		public void setCreatedUserId(long createdUserId) {
			CreatedUserId = createdUserId;
		}

		public Date getCreatedTime() {
			return CreatedTime;
		}

		public void setCreatedTime(Date createdTime) {
			CreatedTime = createdTime;
		}

		public long getUpdatedUserId() {
			return UpdatedUserId;
		}

		public void setUpdatedUserId(long updatedUserId) {
			UpdatedUserId = updatedUserId;
		}

		public Date getUpdatedTime() {
			return UpdatedTime;
		}

		public void setUpdatedTime(Date updatedTime) {
			UpdatedTime = updatedTime;
		}

		public int getLiveDeleted() {
			return LiveDeleted;
		}

		public void setLiveDeleted(int liveDeleted) {
			LiveDeleted = liveDeleted;
		}

		public String getInstructorName() {
			return InstructorName;
		}

		public void setInstructorName(String instructorName) {
			InstructorName = instructorName;
		}

		public String getInstructorSchool() {
			return InstructorSchool;
		}

		public void setInstructorSchool(String instructorSchool) {
			InstructorSchool = instructorSchool;
		}

		public int getViewerType() {
			return ViewerType;
		}

		public void setViewerType(int viewerType) {
			ViewerType = viewerType;
		}

		public String getViewerCodes() {
			return ViewerCodes;
		}

		public void setViewerCodes(String viewerCodes) {
			ViewerCodes = viewerCodes;
		}

		public String getEduCodes() {
			return EduCodes;
		}

		public void setEduCodes(String eduCodes) {
			EduCodes = eduCodes;
		}

		public String getCoverAnyId() {
			return CoverAnyId;
		}

		public void setCoverAnyId(String coverAnyId) {
			CoverAnyId = coverAnyId;
		}

		public String getLiveUserName() {
			return LiveUserName;
		}

		public void setLiveUserName(String liveUserName) {
			LiveUserName = liveUserName;
		}

		/**
		 * Returns 0 for a row whose state was never set, which can't be told apart from a state
		 * explicitly set to 0.
		 */
		public int getLiveState() {
			return LiveState;
		}

		public void setLiveState(int liveState) {
			LiveState = liveState;
		}

	}

}
