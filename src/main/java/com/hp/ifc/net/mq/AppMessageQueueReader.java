package com.hp.ifc.net.mq;

import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Vector;

/**
 * Reads the messages of the cluster's queue and delivers each to the subscribed handlers. Only
 * a server of a cluster reads the queue: its thread starts with the first subscription there.
 */
public final class AppMessageQueueReader extends Thread {

	public static final String REVISION = "$Revision: 1 $";
	private static Vector handlers = new Vector();
	private static AppMessageQueueReader reader;

private AppMessageQueueReader() {
	super("AppMessageQueueReader");
	setDaemon(true);
}
/**
 * Deliver the messages of the queue to the handler.
 */
public static synchronized void subscribe(IAppMessageHandler p_handler) {
	handlers.addElement(p_handler);
	if (reader == null && AppSystem.is3TierServer()) {
		reader = new AppMessageQueueReader();
		reader.start();
	}
}
public void run() {
	try {
		MulticastSocket socket = new MulticastSocket(AppMessageQueue.PORT);
		socket.joinGroup(InetAddress.getByName(AppMessageQueue.GROUP));
		byte[] buffer = new byte[65535];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			IAppMessage message = (IAppMessage) new ObjectInputStream(new ByteArrayInputStream(
					packet.getData(), 0, packet.getLength())).readObject();
			for (int i = 0; i < handlers.size(); i++)
				((IAppMessageHandler) handlers.elementAt(i)).handleMessage(message);
		}
	} catch (Exception e) {
		AppLog.log(e);
	}
}
}
