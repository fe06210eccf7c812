/*
 * Serializable bean with an id, a display text and a selection flag that stays false until
 * setSelect runs.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * An entry of the micro-class version filter.
 */
public class Select implements Serializable {

	private String id;
	private String text;
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
