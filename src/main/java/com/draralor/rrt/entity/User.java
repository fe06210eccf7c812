/*
 * Serializable bean for one receiver: a boxed Long rid, two short codes and two strings.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A receiver of an outgoing message.
 */
public class User implements Serializable {

	/**
	 * Boxed, so null when unset, unlike the two short fields, which read 0.
	 */
	private Long rid;
	/**
	 * short, so only values from -32768 to 32767 fit; casting a larger int into it wraps around.
	 */
	private short utype;
	private short type;
	private String code;
	private String dno;

	public Long getRid() {
		return rid;
	}

	public void setRid(Long rid) {
		this.rid = rid;
	}

	public short getUtype() {
		return utype;
	}

	public void setUtype(short utype) {
		this.utype = utype;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDno() {
		return dno;
	}

	public void setDno(String dno) {
		this.dno = dno;
	}
}
