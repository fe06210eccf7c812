/*
 * Serializable wrapper around one inner SubjectEntity. That inner type differs from the top-level
 * com.draralor.rrt.entity.SubjectEntity despite sharing its simple name.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A marker of a message's d: its text (c), type (t), key, name and flag.
 */
public class SubjectListEntity implements Serializable {

	private SubjectEntity subject;

	public SubjectEntity getSubject() {
		return subject;
	}

	public void setSubject(SubjectEntity subject) {
		this.subject = subject;
	}

	/**
	 * Inner, not static, so each instance needs an enclosing SubjectListEntity, for example
	 * outer.new SubjectEntity(). Serializing it also writes that outer object.
	 */
	public class SubjectEntity implements Serializable {

		private String c;
		private String t;
		private String k;
		private String n;
		/**
		 * False until setF runs.
		 */
		private boolean f;

		public String getC() {
			return c;
		}

		public void setC(String c) {
			this.c = c;
		}

		public String getT() {
			return t;
		}

		public void setT(String t) {
			this.t = t;
		}

		public String getK() {
			return k;
		}

		public void setK(String k) {
			this.k = k;
		}

		public String getN() {
			return n;
		}

		public void setN(String n) {
			this.n = n;
		}

		public boolean isF() {
			return f;
		}

		public void setF(boolean f) {
			this.f = f;
		}
	}
}
