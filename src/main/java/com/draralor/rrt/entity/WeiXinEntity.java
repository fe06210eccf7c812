/*
 * Serializable container for a WeChat pay response: isError and message are public fields read
 * directly, while the nested PayInfo holds the text fields of the pay request and is reached
 * through getData. PayInfo is a static nested class, so it can be built and serialized without an
 * outer instance.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A WeChat pay order: an error flag, a message and the pay request.
 */
public class WeiXinEntity implements Serializable {

	/**
	 * Public and without accessors, unlike data, so callers read and set isError and message
	 * directly; isError is false until set.
	 */
	public boolean isError;
	public String message;
	private PayInfo data;

	public PayInfo getData() {
		return data;
	}

	public void setData(PayInfo data) {
		this.data = data;
	}

	/**
	 * Serializable on its own so that the whole WeiXinEntity graph can be serialized; every field,
	 * timestamp included, is kept as text.
	 */
	public static class PayInfo implements Serializable {

		private String appid;
		private String partnerid;
		private String prepayid;
		private String packages;
		private String nonceStr;
		private String timestamp;
		private String sign;
		private String out_trade_no;
		private String orderTime;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getPackages() {
			return packages;
		}

		public void setPackages(String packages) {
			this.packages = packages;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}
	}
}
