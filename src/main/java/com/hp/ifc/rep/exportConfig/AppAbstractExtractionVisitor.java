package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppVisitable;
import com.hp.ifc.wf.IAppVisitor;

/**
 * The base of the visitors that extract records for an export: start finds the records that the
 * visitor names and walks them, handing each set, record and attribute to the consumer.
 */
public abstract class AppAbstractExtractionVisitor implements IAppVisitor {

	public static final String REVISION = "$Revision: 1 $";
	/** how deep the walk follows references beyond the attribute selections, which name all it walks */
	protected int depth;
	/** the progress display, null for none */
	protected AppExtractionMonitor monitor;
	protected AppExtractionLog log;
	protected IAppExtractionConsumer consumer;

/**
 * Hand to the consumer what start finds, writing the steps to the log.
 * @param p_monitor the progress display, null for none
 */
public void extract(AppSession p_session, IAppExtractionConsumer p_consumer, AppExtractionLog p_log,
		AppExtractionMonitor p_monitor) {
	consumer = p_consumer;
	log = p_log;
	monitor = p_monitor;
	start(p_session);
}
/**
 * Find the records that the visitor names and walk them.
 */
public abstract void start(AppSession p_session);
/**
 * @return true to stop the walk; false: nothing pauses or cancels an export in-process.
 */
protected boolean handlePauseAndCancelRequest() {
	return false;
}
public void visitEntitySetPre(IAppEntitySet p_set) {
	consumer.startEntitySet(p_set);
}
public void visitEntitySetPost(IAppEntitySet p_set) {
	consumer.endEntitySet(p_set);
}
/**
 * Hand the attribute to the consumer; a record or a set in it is walked in turn.
 */
public void visitAttribute(AppAttributeInfo p_attribute, Object p_value) {
	consumer.startAttribute(p_attribute);
	if (p_value instanceof IAppVisitable)
		((IAppVisitable) p_value).accept(this);
	else
		consumer.attributeValue(p_attribute, p_value);
	consumer.endAttribute(p_attribute);
}
public void visitEntityPost(IAppEntity p_entity) {
	consumer.endEntity(p_entity);
}
}
