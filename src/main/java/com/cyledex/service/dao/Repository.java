/*
 * Generic storage contract: find by id, list all, insert, update and delete.
 */
package com.cyledex.service.dao;

import java.util.List;

public interface Repository<T> {

	T findById(Object id);
	
	List<T> findAll();
	
	long insert(T item);
	
	long update(T item);
	
	long delete(T item);
}
