/*
 * Holds strings C, N, P, O, T, BC, FC and Children, a boolean H and a selection flag, each behind
 * plain accessors with no logic.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

public class GetCategory implements Serializable {
	private String C;
	private String N;
	private String P;
	private String O;
	private String T;
	private boolean H;
	private String BC;
	private String FC;
	/**
	 * Children is a single String rather than a collection, so no nested structure is modelled in
	 * this class.
	 */
	private String Children;
	/**
	 * 是否选中
	 */
	private boolean isSelected;

	/**
	 * Boolean accessors use the is prefix (isSelected, isH), so by JavaBeans convention the
	 * properties are named selected and h; isSelected reads false until setSelected runs.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		this.C = c;
	}

	public String getN() {
		return N;
	}

	public void setN(String n) {
		this.N = n;
	}

	public String getP() {
		return P;
	}

	public void setP(String p) {
		this.P = p;
	}

	public String getO() {
		return O;
	}

	public void setO(String o) {
		this.O = o;
	}

	public String getT() {
		return T;
	}

	public void setT(String t) {
		this.T = t;
	}

	public boolean isH() {
		return H;
	}

	public void setH(boolean h) {
		this.H = h;
	}

	public String getBC() {
		return BC;
	}

	public void setBC(String bC) {
		this.BC = bC;
	}

	public String getFC() {
		return FC;
	}

	public void setFC(String fC) {
		this.FC = fC;
	}

	public String getChildren() {
		return Children;
	}

	public void setChildren(String children) {
		this.Children = children;
	}
}
