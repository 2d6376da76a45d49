package com.cyledex.itube.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of items and the total count of all pages.
 */
public class PagedList<T> {

	private long total;
	private final List<T> items = new ArrayList<T>();

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<T> getItems() {
		return items;
	}
}
