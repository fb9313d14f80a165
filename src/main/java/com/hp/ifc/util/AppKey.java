package com.hp.ifc.util;

import com.hp.ifc.types.AppCalendar;

/**
 * A decoded licence key (see AppLicense.decodeKey).
 */
public class AppKey {

	public static final String REVISION = "$Revision: 1 $";
	private int productId;
	private int numberOfUsers;
	/** the expiration; a date in 1970 for a key that never expires */
	private AppCalendar expiration;

public int getProductId() {
	return productId;
}
public int getNumberOfUsers() {
	return numberOfUsers;
}
public AppCalendar getExpiration() {
	return expiration;
}
/**
 * @return true when the expiration has passed; a key that never expires is never expired.
 */
public boolean isExpired() {
	return expiration.getYear() != 1970 && expiration.compareTo(new AppCalendar()) < 0;
}
}
