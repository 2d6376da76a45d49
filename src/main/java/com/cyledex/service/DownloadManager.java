/*
 * Declares download management: queuing URLs as DownloadItems, plus loading, updating, replacing,
 * counting and deleting them. Blocking methods sit beside Async variants that report to a
 * DownloadListener. The enqueue family grows by steps: enqueue takes URL, file name, content and
 * HTTP method; enqueueToFolder adds a folder; enqueueFull adds needVerify, mimeType and toReplace.
 * Each has an Async twin with the same parameters.
 */
package com.cyledex.service;

import com.cyledex.model.DownloadItem;

import java.util.List;

public interface DownloadManager {

	/**
	 * Single-method callback that receives the affected DownloadItem.
	 */
	public static abstract interface DownloadListener {
		public abstract void onComplete(DownloadItem item);
	}

	/**
	 * Mode flags 1 and 2; no method in this interface takes them.
	 */
	public static final int MODE_SINGLE = 1;

	public static final int MODE_MULTIPLE = 2;

	public abstract void insertAsync(final DownloadItem item,
			final DownloadListener listener);

	/**
	 * Parameter order differs between methods: loadAsync, reloadAsync and removeByUuidAsync take
	 * the listener first, while removeAsync takes the uuid first.
	 */
	public abstract void loadAsync(final DownloadListener listener,
			final String uuid);

	public abstract void deleteByUuid(final String uuid);

	public abstract void removeAsync(final String uuid,
			final DownloadListener listener);

	public abstract void enqueue(String url, String fileName,
			DownloadListener listener, String content, int httpMethod);

	public abstract void enqueueToFolder(String url, String folder,
			String fileName, DownloadListener listener, String content,
			int httpMethod);

	public abstract void enqueueFull(String url, String folder,
			String fileName, DownloadListener listener, String content,
			boolean needVerify, String mimeType, boolean toReplace,
			int httpMethod);

	public abstract void replaceAll(List<DownloadItem> itemList);

	public abstract boolean exists(DownloadItem item);

	public abstract void updateAsync(final DownloadItem item,
			final DownloadListener listener);

	public abstract void reloadAsync(final DownloadListener listener,
			final String uuid);

	public abstract void enqueueAsync(final String url,
			final String fileName, final DownloadListener listener,
			final String content, final int httpMethod);

	public abstract void enqueueToFolderAsync(final String url,
			final String folder, final String fileName,
			final DownloadListener listener, final String content,
			final int httpMethod);

	public abstract void enqueueFullAsync(final String url,
			final String folder, final String fileName,
			final DownloadListener listener, final String content,
			final boolean needVerify, final String mimeType,
			final boolean toReplace, final int httpMethod);

	/**
	 * The blocking update and delete return a boolean, unlike the long results of the repository.
	 */
	public abstract boolean update(DownloadItem item);

	public abstract void deleteAsync(final DownloadItem item,
			final DownloadListener listener);

	public abstract void removeByUuidAsync(final DownloadListener listener,
			final String uuid);

	public abstract boolean delete(String uuid);

	public abstract List<DownloadItem> getAll();

	public abstract int count();

	public abstract DownloadItem findByUuid(String uuid);
}
