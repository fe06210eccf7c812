package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * An answer option of a homework question.
 */
public class Options implements Serializable {

	private String optionContent;

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}
}
