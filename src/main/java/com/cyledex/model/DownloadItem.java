/*
 * Models one download as a serializable, mutable record: source URL, uuid, target folder and file
 * name, MIME type, status code, progress, error code, sizes, request content and method, and two
 * flags. Status holds one of the STATE_ constants 1 to 7; no setter checks ranges. There are two
 * copy paths: the copy constructor duplicates every field including uuid, while copyFrom keeps the
 * receiver's uuid. refreshCachedSize reads the partial file on disk to update cachedSize.
 */
package com.cyledex.model;

import java.io.File;
import java.io.Serializable;

public class DownloadItem implements Serializable {

	private static final long serialVersionUID = 1L;

        /**
         * Marks a file size as not yet known, distinct from a real size of 0.
         */
        public static final long UNSET_LONG = -1;

	public static final int STATE_QUEUED = 1;

	public static final int STATE_DOWNLOADING = 2;

	public static final int STATE_PAUSED = 3;

	public static final int STATE_COMPLETED = 4;

	public static final int STATE_FAILED = 5;

	public static final int STATE_CANCELLED = 6;

	public static final int STATE_VERIFYING = 7;

	private int status;

	private int progress;

	private String targetFolder;

	private String targetFileName;

	private String uuid;

	private String url;

	private String mimeType;

	private int errorCode;

	private String fileName;

	/**
	 * Boxed, so it can also hold null through setFileSize; it starts at UNSET_LONG, which is -1.
	 */
	private Long fileSize = UNSET_LONG;

	private long cachedSize;

	private String content;

	private int httpMethod;

	private boolean toReplace;

	private boolean needVerify;

	/**
	 * Copied by both copy paths but not stored by SqliteDownloadRepository.
	 */
	private long lastUpdated;

	public DownloadItem() {
	}
	
	/**
	 * Shallow copy of myself
	 */
	public DownloadItem(DownloadItem another) {
		// Every field including uuid is copied, so the new item has the same identity; the strings
		// are shared, which is harmless because they are immutable.
		this.status = another.status;
		this.progress = another.progress;
		this.targetFolder = another.targetFolder;
		this.targetFileName = another.targetFileName;
		this.uuid = another.uuid;
		this.url = another.url;
		this.mimeType = another.mimeType;
		this.errorCode = another.errorCode;
		this.fileName = another.fileName;
		this.fileSize = another.fileSize;
		this.cachedSize = another.cachedSize;
		this.needVerify = another.needVerify;
		this.toReplace = another.toReplace;
		this.httpMethod = another.httpMethod;
		this.content = another.content;
		this.lastUpdated = another.lastUpdated;
	}
	
	public DownloadItem(String url) {
		this.url = url;
	}

	/**
	 * Shallow copy of myself
	 */
	public void copyFrom(DownloadItem another) {
		// uuid is the one field not copied, so this item keeps its own identity while taking all
		// other state from another.
		this.status = another.status;
		this.progress = another.progress;
		this.targetFolder = another.targetFolder;
		this.targetFileName = another.targetFileName;
		this.url = another.url;
		this.mimeType = another.mimeType;
		this.errorCode = another.errorCode;
		this.fileName = another.fileName;
		this.fileSize = another.fileSize;
		this.cachedSize = another.cachedSize;
		this.needVerify = another.needVerify;
		this.toReplace = another.toReplace;
		this.httpMethod = another.httpMethod;
		this.content = another.content;
		this.lastUpdated = another.lastUpdated;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getTargetFolder() {
		return targetFolder;
	}

	public void setTargetFolder(String targetFolder) {
		this.targetFolder = targetFolder;
	}

	public String getTargetFileName() {
		return targetFileName;
	}

	public void setTargetFileName(String targetFileName) {
		this.targetFileName = targetFileName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public long getCachedSize() {
		return cachedSize;
	}

	public void setCachedSize(long cachedSize) {
		this.cachedSize = cachedSize;
	}

	public void refreshCachedSize() {
		// The path uses the uuid, not targetFileName: folder /sdcard/dl and uuid abc give
		// /sdcard/dl/abc. A null folder becomes the text null in the path.
		File origFile = new File(getTargetFolder() + File.separator + getUuid());
		// File.length gives the size in bytes; a missing file resets cachedSize to 0 rather than
		// leaving the old value.
		if(origFile.exists()){
			setCachedSize(origFile.length());
		}
		else{
			setCachedSize(0);
		}
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(int httpMethod) {
		this.httpMethod = httpMethod;
	}

	public boolean getToReplace() {
		return toReplace;
	}

	public void setToReplace(boolean toReplace) {
		this.toReplace = toReplace;
	}

	public boolean getNeedVerify() {
		return needVerify;
	}

	public void setNeedVerify(boolean needVerify) {
		this.needVerify = needVerify;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
