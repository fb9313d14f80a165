package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.util.marshal.IAppIterator;

/**
 * What walks records. A set is walked as visitEntitySetPre, each record that the entity iterator
 * gives, visitEntitySetPost; a record as visitEntityPre, visitAttribute for each attribute that
 * the attribute iterator gives, visitEntityPost.
 */
public interface IAppVisitor {

	void visitEntitySetPre(IAppEntitySet p_set);
	void visitEntitySetPost(IAppEntitySet p_set);
	void visitEntityPre(IAppEntity p_entity);
	/** @param p_value the value; a record or a set (IAppVisitable) the visitor may walk in turn */
	void visitAttribute(AppAttributeInfo p_attribute, Object p_value);
	void visitEntityPost(IAppEntity p_entity);
	/** @return the records to walk: the key the id, the value the record. */
	IAppIterator getEntityIterator(IAppEntitySet p_set);
	/** @return the attributes to walk: the key the AppAttributeInfo, the value the record's value. */
	IAppIterator getAttributeIterator(IAppEntity p_entity);
}
