package com.hp.ifc.net.mq;

/**
 * Receives the messages that the queue reader delivers.
 */
public interface IAppMessageHandler {

	/** Process a message. */
	void handleMessage(IAppMessage p_message);
}
