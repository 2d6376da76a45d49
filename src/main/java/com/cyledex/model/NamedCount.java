/*
 * Mutable pair of a name and an integer count, the payload that ServiceListener.onServiceResult
 * receives.
 */
package com.cyledex.model;

public class NamedCount {

	private String name;
	
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	
}
