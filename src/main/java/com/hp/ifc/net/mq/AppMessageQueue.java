package com.hp.ifc.net.mq;

import com.hp.ifc.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * The message queue of a cluster: a message goes by multicast to the group of the cluster's
 * servers, where their AppMessageQueueReader delivers it.
 */
public final class AppMessageQueue {

	public static final String REVISION = "$Revision: 1 $";
	/** the multicast group and port of the cluster */
	static final String GROUP = "234.98.227.66";
	static final int PORT = 50997;

private AppMessageQueue() {
}
/**
 * Send the message, serialized in one datagram, to the other servers of the cluster.
 */
public static void multicastSend(IAppMessage p_message) {
	try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(p_message);
		out.close();
		MulticastSocket socket = new MulticastSocket();
		try {
			// the sender has handled the message itself already
			socket.setLoopbackMode(true);
			socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), InetAddress.getByName(GROUP), PORT));
		} finally {
			socket.close();
		}
	} catch (IOException e) {
		AppLog.log(e);
	}
}
}
