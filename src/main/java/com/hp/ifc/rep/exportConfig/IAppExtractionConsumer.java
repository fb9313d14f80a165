package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * Receives what an extraction visitor walks: the sets, the records and their attributes with
 * their values.
 */
public interface IAppExtractionConsumer {

	void startEntitySet(IAppEntitySet p_set);
	void endEntitySet(IAppEntitySet p_set);
	/** @param p_action 1 new, 2 update, 3 delete */
	void startEntity(IAppEntity p_entity, int p_action);
	/**
	 * @param p_logInfo what the record is, for the log; null for nothing
	 * @param p_action 1 new, 2 update, 3 delete
	 */
	void startEntity(IAppEntity p_entity, String p_logInfo, int p_action);
	void endEntity(IAppEntity p_entity);
	void startAttribute(AppAttributeInfo p_attribute);
	void attributeValue(AppAttributeInfo p_attribute, Object p_value);
	void endAttribute(AppAttributeInfo p_attribute);
}
