/*
 * Serializable reply bean. Its public isError and message fields are read directly, while a
 * private ArrayList of DetailEntity rows sits behind a getter and setter. DetailEntity also mixes
 * one public flag with private fields.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The packages a school offers: an error flag, a message and the packages.
 */
public class PackageDetailEntity implements Serializable {

	public boolean isError;
	public String message;
	/**
	 * Declared as ArrayList rather than List, so setData accepts only an ArrayList and getData
	 * returns the same instance.
	 */
	private ArrayList<DetailEntity> data;

	public ArrayList<DetailEntity> getData() {
		return data;
	}

	public void setData(ArrayList<DetailEntity> data) {
		this.data = data;
	}

	public static class DetailEntity implements Serializable {

		/**
		 * Public field with no getter or setter, so callers read and write it directly; it is
		 * false for each row until set.
		 */
		public boolean isSelect;
		private String suitId;
		private String suitName;
		/**
		 * Kept as a String; no number parsing or format check happens here.
		 */
		private String price;
		private String priceSuitId;
		private String effective;
		private String goodsTypes;
		private String subjects;
		/**
		 * Stored apart from the String effective, and nothing here keeps the two in agreement.
		 */
		private boolean effectives;

		public String getSuitId() {
			return suitId;
		}

		public void setSuitId(String suitId) {
			this.suitId = suitId;
		}

		public String getSuitName() {
			return suitName;
		}

		public void setSuitName(String suitName) {
			this.suitName = suitName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPriceSuitId() {
			return priceSuitId;
		}

		public void setPriceSuitId(String priceSuitId) {
			this.priceSuitId = priceSuitId;
		}

		public String getEffective() {
			return effective;
		}

		public void setEffective(String effective) {
			this.effective = effective;
		}

		public String getGoodsTypes() {
			return goodsTypes;
		}

		public void setGoodsTypes(String goodsTypes) {
			this.goodsTypes = goodsTypes;
		}

		public String getSubjects() {
			return subjects;
		}

		public void setSubjects(String subjects) {
			this.subjects = subjects;
		}

		public boolean isEffectives() {
			return effectives;
		}

		public void setEffectives(boolean effectives) {
			this.effectives = effectives;
		}
	}
}
