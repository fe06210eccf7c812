/*
 * Mutable pair of a Fragment and its label. It does not implement Serializable, so it can't be put
 * into an Intent as a Serializable extra.
 */
package com.draralor.rrt.entity;

import androidx.fragment.app.Fragment;

/**
 * A tab page and its label.
 */
public class FragmentEntity {

	private Fragment mFragment;
	private String fragmentLabel;

	public Fragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}

	public String getFragmentLabel() {
		return fragmentLabel;
	}

	public void setFragmentLabel(String fragmentLabel) {
		this.fragmentLabel = fragmentLabel;
	}
}
