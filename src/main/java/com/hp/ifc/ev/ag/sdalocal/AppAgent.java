/*
 * Runs a local agent process: main builds an instance from the command line and startup hands the
 * work to a background thread. That thread parses switches into static fields, sets up the log
 * file and a class loader, then branches on whether a server host was given. With no host it
 * multicasts a fixed-size announcement packet on a timer; with a host it points the ORB there and
 * polls the agent manager for the server list on a low-priority thread. Last, if the static
 * running flag is still set, it instantiates the agent main class reflectively and parks on wait.
 */
package com.hp.ifc.ev.ag.sdalocal;

import com.hp.ifc.ev.ag.AppAgentDebug;
import com.hp.ifc.ev.ag.AppAgentMain;
import com.hp.ifc.ev.ag.ps.IAppAgentManager;
import com.hp.ifc.net.AppConnectException;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class AppAgent {

	private static final String _agentClassName = "com.hp.ifc.ev.ag.AppAgentMain";

	/**
	 * Set by /CLUSTERNAME=; when null the local host name is used instead, both in the multicast
	 * packet and in the server-list query.
	 */
	private static String _clusterName = null;
	/**
	 * Set by /INTERFACE=; when null each address the local host name resolves to gets its own
	 * packet.
	 */
	private static InetAddress _interface = null;
	private static InetAddress _group = null;
	/**
	 * Every packet is this full 255-byte length whatever the name length: byte 0 is zero, byte 1
	 * holds the name length and the name starts at byte 2.
	 */
	private static int _msgLength = 0xFF;
	private static byte[] _msgBuffer = null;
	/**
	 * Period between announcements in milliseconds; /ALIVEINTERVAL=n sets it to n minutes.
	 */
	private static int _interval = 10 * 60 * 1000;	// 10 min
	/**
	 * Set by the first bare non-numeric argument; when set, multicasting is skipped and the ORB
	 * targets this host.
	 */
	private static String _host = null;
	/**
	 * Each constructor overwrites this, so after main it refers to the instance main created.
	 */
	private static AppAgent _self = null;
	private static boolean _running = true;
	private static String[] _servers = null;
	/**
	 * Multicast TTL; a value of zero or below turns announcing off, since the timer is only
	 * scheduled when it is above zero.
	 */
	private static byte _ttl = 1;
	
	private String[] _args = new String[0];
	private Properties _props = null;

	private Object _agent = null;

	private static String logFileName = "logagent.txt";

	// Constructors
	// -----------------------------------------------------------------------

	public AppAgent() {
		// Local settings fall back to the system properties for any key not set here.
		_props = new Properties(System.getProperties());

		_self = this;
	}

	public AppAgent(String[] args) {
		_props = new Properties(System.getProperties());

		_self = this;
	
		_args = args;
	}

	// Singleton accessors

	public static AppAgent getInstance() {
		if (_self == null) {
			new AppAgent();
		}

		return _self;
	}

	public static AppAgent getInstance(String[] argv) {
		if (_self == null) {
			new AppAgent(argv);
		}

		return _self;
	}

	/**
	 * When props is given it replaces the property set outright, dropping the system-property
	 * defaults; argv is ignored if an instance already exists.
	 */
	public static AppAgent getInstance(String[] argv, Properties props) {
		if (_self == null) {
			new AppAgent(argv);
		}

		if (props != null) {
			_self._props = props;
		}

		return _self;
	}
	
	public static boolean isRunning() {
		return _running;
	}
	
	/**
	 * Needs an instance to exist first; _self is dereferenced without a check.
	 */
	public static String getProperty(String key) {
		return _self._props.getProperty(key);
	}

	// Startup
	// -----------------------------------------------------------------------

	public void startup() {
		(new Thread(_appAgentThread)).start();
	}

	// Shutdown
	// -----------------------------------------------------------------------

	public void shutdown() {
		// The running flag is cleared before stopping the agent; an agent not yet created is then
		// never created.
		_running = false;
		if (_agent != null)
			((AppAgentMain) _agent).stop();
	}

	/**
	 * Only clears the flag; the thread reads it once, just before the agent class is instantiated,
	 * so an agent already created keeps running.
	 */
	public void pause() {
		_running = false;
	}

	public void resume() {
		_running = true;
	}

	// Private Methods
	// -----------------------------------------------------------------------

	/**
	 * Return hostname of local host
	 * 
	 */
	public String getLocalHostName() {
		return AppSystem.getLocalHostname();
	}

	/**
	 * Resolves the group and builds the buffer on first use only, so a cluster name set after the
	 * first send does not change the packet.
	 */
	private static void sendMulticastMsg() {
		if (_group == null) {
			try {
				_group = InetAddress.getByName("234.98.227.65");
			} catch (UnknownHostException e1) {
			}
		}

		if (_msgBuffer == null) {
			_msgBuffer = new byte[_msgLength];
			_msgBuffer[0] = 0;
			// For cluster "SALES", byte 1 becomes 5, bytes 2 to 6 hold the letters and the rest
			// stay zero.
			String idBuffer = (_clusterName == null) ? AppSystem.getLocalHostname() : _clusterName;
			try {
				byte[] localBuffer = idBuffer.getBytes("ISO-8859-1");
				_msgBuffer[1] = (byte)localBuffer.length;
				System.arraycopy(localBuffer, 0, _msgBuffer, 2, localBuffer.length);
			}
			catch (UnsupportedEncodingException usee) {
				AppAgentDebug.log(usee.getMessage());
			}
			catch(IndexOutOfBoundsException ioobe) {
				AppAgentDebug.log("Host or cluster name is too long.");
			}
		}

		try {
			if (_interface != null)
				sendMulticastMsg(_interface);
			else {
				InetAddress[] addresses = InetAddress.getAllByName(AppSystem.getLocalHostname());
				for (int i = 0; i < addresses.length; i++)
					sendMulticastMsg(addresses[i]);
			}
		}
		catch (IOException ioe) {
			AppAgentDebug.log("Failed to send multicast packet: " + ioe.getMessage());
		}
	}
	
	/**
	 * A new socket is opened per send and closed in finally, so a failed send leaves no socket
	 * behind.
	 */
	private static void sendMulticastMsg(InetAddress networkInterface) {
		MulticastSocket mcastSock = null;
		try {
			mcastSock = new MulticastSocket(); 
			
			AppLog.log("Agent","Setting multicast TTL to " + _ttl);
			mcastSock.setTTL(_ttl);
			
			AppLog.log("Agent", "Sending multicast message through interface: " + networkInterface);
			mcastSock.setInterface(networkInterface);
			mcastSock.send(new DatagramPacket(_msgBuffer, _msgLength, _group, 50998));
		} catch (IOException ioe) {
			AppAgentDebug.log("Failed to send multicast packet: " + ioe.getMessage());
		} finally {
			if (mcastSock != null)
				try { mcastSock.close(); } catch (Throwable t) {}
		}
	}

	private Runnable _appAgentThread = new Runnable() {
		
		//  TimerTask for the alive interval
		private class MulticastTask extends TimerTask {
			/**
			 * Catching Throwable keeps the Timer thread alive, since a task that throws would end
			 * it and stop every later announcement.
			 */
			public void run() {
				try {
					sendMulticastMsg();
				} catch (Throwable t) {
				}
			}
		}
		
		public void run() {

			// Process the command line
			if (_args != null) {
				// Switch names match case-insensitively and the value is whatever follows the
				// first '='; with no '=', indexOf gives -1, so "/CLUSTERNAME" alone sets the
				// cluster name to "/CLUSTERNAME".
				for (int ii = 0; ii < _args.length; ++ii) {
					if (_args[ii] != null && (_args[ii].length() > 0)) {
						if (_args[ii].toUpperCase().equals("/DEBUG") || _args[ii].toUpperCase().equals("/MONITOR")) {
							AppAgentDebug.setDebug(true);
						}

						else if (_args[ii].toUpperCase().startsWith("/ALIVEINTERVAL")) {
							try {
								String value = _args[ii].substring(_args[ii].indexOf('=') + 1, _args[ii].length());
								// "/ALIVEINTERVAL=5" gives 300000 ms; an unparsable value leaves
								// the interval unchanged.
								_interval = Integer.parseInt(value) * 60 * 1000;
							} catch (Exception nfe) {
								// do nothing
							}
						}
						else if (_args[ii].toUpperCase().startsWith("/CLUSTERNAME")) {
							_clusterName = _args[ii].substring(_args[ii].indexOf('=') + 1, _args[ii].length());					
						}
						else if (_args[ii].toUpperCase().startsWith("/INTERFACE")) {
							String interfaceName = _args[ii].substring(_args[ii].indexOf('=') + 1, _args[ii].length());
							try {
								_interface = InetAddress.getByName(interfaceName);
							} catch (UnknownHostException uhe) {
								// do nothing
							}
						}
						else if (_args[ii].startsWith("/") == false) {
							try {
								Byte ttlByte = new Byte(_args[ii]); 
								if (ttlByte.byteValue() != 0)
								{
									_ttl = ttlByte.byteValue();
								}
							}
							catch (NumberFormatException nfe) {
								_ttl = 1;
								_host = _args[ii];
							}
						}
					}
				}
			}

			AppSystem.runAsAgent(_args);

			try
			{
				// With user.dir "/opt/agent" the log goes to "/opt/agent/log/logagent.txt"; a
				// failure here is printed and startup continues.
				String userdir = System.getProperty("user.dir");
				if (!userdir.endsWith(File.separator))
					userdir = userdir.concat(File.separator);
				AppLog.setLogFile(userdir.concat("log").concat(File.separator) + logFileName);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}

			// An UnknownHostException anywhere in this block skips everything after it, including
			// starting the agent.
			try {
				new AppAgentClassLoader(_host);

				if (_host == null) {
					if (_ttl > 0) {
						// multicast only if the TTL is > 0
						TimerTask multicastTask = new MulticastTask();
						Timer timer = new Timer(true);
						// Zero delay sends the first announcement at once; the timer thread is a
						// daemon, so it does not keep the JVM alive.
						timer.schedule(multicastTask, 0, _interval);
					}
				} 
				else {
					AppORB.setDefaultServerAddress(_host);

					(new Thread(new Runnable() {
						
						// Retries every 10 seconds until getServers succeeds. Only the first
						// failure goes to the log, while each one is printed. Any exception other
						// than AppConnectException ends the thread.
						public void run() {
							Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
							boolean hushed = false;
							IAppAgentManager am = (IAppAgentManager) AppORB.proxyOf(IAppAgentManager.class);

							while (true) {
								try {
			 						if (_clusterName != null)
			 							_servers = am.getServers(_clusterName);
			 						else
			 							_servers = am.getServers(AppSystem.getLocalHostname());
									break;
								} catch (AppConnectException ace) {
									
									if (hushed == false) {
										AppAgentDebug.log("Can't connect to Application Server on " + _host +
																			". Retrying every 10 seconds...");
										hushed = true;
									}
									AppAgentDebug.println(ace);
									try {
										Thread.sleep(10000);		//	use sleep to retry the connection
									} catch (InterruptedException ie) {
										// An interrupted sleep just starts the next attempt at
										// once.
										continue;
									}
								}
							}							
							AppAgentDebug.println("AppAgent: out of getServer() loop.");
						}
						
						})).start();
				}	// end else	

				// Run AppAgentMain
				if (_running)
					try {
						// The instance is stored so shutdown can stop it; the thread then waits on
						// the runnable's own monitor, holding it here.
						_agent = (Class.forName(_agentClassName)).newInstance();
						try {
							synchronized (this) {
								wait();
							}
						} catch (InterruptedException ie) {
						}
					} catch (InstantiationException ie1) {
						AppAgentDebug.println("THIS SHOULD NOT HAPPEN!");
						AppAgentDebug.println(ie1);
					} catch (IllegalAccessException aie1) {
						AppAgentDebug.println("THIS SHOULD NOT HAPPEN!");
						AppAgentDebug.println(aie1);
					} catch (ClassNotFoundException cnf) {
						AppAgentDebug.println("THIS SHOULD NOT HAPPEN!");
						AppAgentDebug.println(cnf);
					} catch (RuntimeException re1) {
						AppAgentDebug.println("THIS SHOULD NOT HAPPEN!");
						AppAgentDebug.println(re1);
						AppAgentDebug.log("Service Desk Agent: FATAL ERROR:" + re1 + re1.getMessage());
					}
			} catch (UnknownHostException uhe) {
				AppAgentDebug.println(uhe);
				AppAgentDebug.log("Service Desk Agent: " + uhe + uhe.getMessage());
			}
		}
	};

	public static void main(String[] args) {

		// Initialize and startup
		(new AppAgent(args)).startup();
	}

	// -----------------------------------------------------------------------
	private static final String REVISION = "$Revision: 31 $";

}
