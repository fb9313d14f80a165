package com.hp.ifc.wf;

/**
 * Fills a history line for one event.
 */
public interface HistoryLineBuilder {

	/** @return the line, filled. */
	IAppEntity buildHistoryLine(IAppEntity p_line);
}
