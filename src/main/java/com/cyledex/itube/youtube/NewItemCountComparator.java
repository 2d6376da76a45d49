/*
 * Orders subscriptions by the newItemCount value attached to each one, highest first, with
 * subscriptions lacking a count placed after all that have one.
 */
package com.cyledex.itube.youtube;

import com.google.api.services.youtube.model.Subscription;

import java.util.Comparator;

class NewItemCountComparator implements Comparator {
	final SubscriptionManager owner;
	NewItemCountComparator(SubscriptionManager owner){
		this.owner = owner;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be Subscription objects, or the casts throw ClassCastException.
		return (compareNewItemCounts((Subscription) lhs, (Subscription) rhs));
	}

	public int compareNewItemCounts(Subscription s1, Subscription s2) {

		Integer activityCount1 = (Integer) s1.get("newItemCount");
		Integer activityCount2 = (Integer) s2.get("newItemCount");
		if (activityCount1 != null && activityCount2 != null) {
			// The negated difference sorts in descending order: counts 5 and 2 give -3, so 5 comes
			// first.
			return -1 * (activityCount1 - activityCount2);
		}
		if (activityCount1 == null && activityCount2 == null) {
			return 0;
		}
		if (activityCount1 != null && activityCount2 == null) {
			return -1;
		} else {
			return 1;
		}
	}
}
