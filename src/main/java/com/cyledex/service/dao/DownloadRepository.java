/*
 * Adds batch delete, delete by uuid and a count to the generic repository for DownloadItem.
 */
package com.cyledex.service.dao;

import com.cyledex.model.DownloadItem;

import java.util.List;

public interface DownloadRepository extends Repository<DownloadItem> {

	long deleteAll(List<DownloadItem> itemList);
	
	long deleteByUuid(String uuid);
	
	int count();
}
