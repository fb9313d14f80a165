package com.hp.ifc.wf;

/**
 * A record or a set of records that a visitor walks.
 */
public interface IAppVisitable {

	/** Walk the record or the set with the visitor (see IAppVisitor). */
	void accept(IAppVisitor p_visitor);
}
