package com.hp.ifc.util.marshal;

import java.util.Enumeration;

/**
 * Iterator over the keys and values of a table.
 */
public interface IAppIterator extends Enumeration {

	/** @return true when the end is reached. */
	boolean atEnd();
	/** Move one element forward. */
	void advance();
	/** @return the current key. */
	Object key();
	/** @return the current value. */
	Object value();
}
