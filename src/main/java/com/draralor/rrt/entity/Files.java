/*
 * Holds FileId, FileName, FileExt, FileSize, FileAddress and Format values as plain fields with
 * accessors; it is Serializable without a declared serialVersionUID, so Java computes one from the
 * class shape.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

public class Files implements Serializable {
	private long FileId;
	private String FileName;
	private String FileExt;
	/**
	 * Size is a long, so values beyond the int range fit.
	 */
	private long FileSize;
	private String FileAddress;
	private String Format;

	public String getFormat() {
		return Format;
	}

	public void setFormat(String format) {
		Format = format;
	}

	public long getFileId() {
		return FileId;
	}

	public void setFileId(long fileId) {
		FileId = fileId;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileExt() {
		return FileExt;
	}

	public void setFileExt(String fileExt) {
		FileExt = fileExt;
	}

	public long getFileSize() {
		return FileSize;
	}

	public void setFileSize(long fileSize) {
		FileSize = fileSize;
	}

	public String getFileAddress() {
		return FileAddress;
	}

	public void setFileAddress(String fileAddress) {
		FileAddress = fileAddress;
	}
}
