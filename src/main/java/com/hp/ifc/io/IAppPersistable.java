package com.hp.ifc.io;

/**
 * An object that can be saved to and loaded from a data stream.
 */
public interface IAppPersistable {

	/** Load the content of the object from the stream. */
	void load(IAppDataStream p_stream);
	/** Save the content of the object to the stream. */
	void save(IAppDataStream p_stream);
}
