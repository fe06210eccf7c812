/*
 * Holds user and address ids, a total amount, client and pay types, a test flag, and a list of
 * GoodsModels lines that each pair a GoodsId with an int Number.
 */
package com.draralor.rrt.entity;

import java.util.List;

public class JiaoFu {

	// UserId 用户ID
	private String UserId;
	// AddressId 地址信息ID
	private String AddressId;
	// TotalAmount 商品总金额
	private String TotalAmount;
	// ClientType 客户端类型
	private String ClientType;
	// PayType 支付类型
	private String PayType;
	// IsTest 是否测试订单
	private String IsTest;
	// GoodsModels 购买的商品信息列表
	private List<GoodsModels> GoodsModels;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getAddressId() {
		return AddressId;
	}

	public void setAddressId(String addressId) {
		AddressId = addressId;
	}

	/**
	 * TotalAmount is a String, so nothing here checks that it parses as a number or matches a sum
	 * over GoodsModels.
	 */
	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getClientType() {
		return ClientType;
	}

	public void setClientType(String clientType) {
		ClientType = clientType;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	/**
	 * IsTest is also a String rather than a boolean, so the values it can hold are whatever
	 * callers store.
	 */
	public String getIsTest() {
		return IsTest;
	}

	public void setIsTest(String isTest) {
		IsTest = isTest;
	}

	public List<GoodsModels> getGoodsModels() {
		return GoodsModels;
	}

	public void setGoodsModels(List<GoodsModels> goodsModels) {
		GoodsModels = goodsModels;
	}

	/**
	 * Static nested, so lines can be built without a JiaoFu; Number defaults to 0 and has no check
	 * against zero or negative counts.
	 */
	public static class GoodsModels {
		private String GoodsId;
		private int Number;

		public String getGoodsId() {
			return GoodsId;
		}

		public void setGoodsId(String goodsId) {
			GoodsId = goodsId;
		}

		public int getNumber() {
			return Number;
		}

		public void setNumber(int number) {
			Number = number;
		}

	}

}
