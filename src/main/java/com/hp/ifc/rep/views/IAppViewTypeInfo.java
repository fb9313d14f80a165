package com.hp.ifc.rep.views;

/**
 * The static data of a kind of view.
 */
public interface IAppViewTypeInfo {

	/** @return the class of the viewer of the kind, null when it cannot be loaded. */
	Class getViewerClass();
	/** @return whether the views of the kind navigate to records. */
	boolean getNavigation();
}
