/*
 * Plain Serializable bean with an int cid, which is 0 until set, and the cname and decrip strings,
 * each reached only through its getter and setter.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A blog (circle) category.
 */
public class Category implements Serializable {

	private int cid;
	private String cname;
	private String decrip;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getDecrip() {
		return decrip;
	}

	public void setDecrip(String decrip) {
		this.decrip = decrip;
	}
}
