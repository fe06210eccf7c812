/*
 * Serializable filter entry: a term name plus a select flag that marks the chosen term; select
 * starts false.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A term of the micro-class filter.
 */
public class XueQi implements Serializable {

	private String xueQiName;
	private boolean select;

	public String getXueQiName() {
		return xueQiName;
	}

	public void setXueQiName(String xueQiName) {
		this.xueQiName = xueQiName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
