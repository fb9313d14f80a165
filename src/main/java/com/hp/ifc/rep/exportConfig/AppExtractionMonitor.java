package com.hp.ifc.rep.exportConfig;

/**
 * The progress of an export, for a display to show: the step it is at (the id of its label) and
 * the number of records of the view being exported.
 */
public class AppExtractionMonitor {

	public static final String REVISION = "$Revision: 1 $";
	private long statusText;
	private int currentViewInfoCount;
public void setStatusText(long p_label) {
	statusText = p_label;
}
public long getStatusText() {
	return statusText;
}
public void setCurrentViewInfoCount(int p_count) {
	currentViewInfoCount = p_count;
}
public int getCurrentViewInfoCount() {
	return currentViewInfoCount;
}
}
