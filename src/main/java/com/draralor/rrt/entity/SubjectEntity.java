/*
 * Serializable bean pairing an scode string with an sname string. It is a separate type from
 * SubjectListEntity.SubjectEntity, which has the same simple name.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A subject the teacher can give homework in.
 */
public class SubjectEntity implements Serializable {

	private String scode;
	private String sname;

	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}
}
