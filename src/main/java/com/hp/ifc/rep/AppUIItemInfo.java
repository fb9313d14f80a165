package com.hp.ifc.rep;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppDebug;

/**
 * This class presents a UI Item entry. It refers to a class, given by name,
 * that belongs to a module and can be loaded as the UI class of the item.
 */

public final class AppUIItemInfo extends AppAbstractInfo {

	public static final long ORDERED_CODE_UIITEM = 14;
	public static final long HIERARCHICAL_CODE_UIITEM = 78207;

	// referenced class name
	private String sName;
	// module class belongs to
	private AppOID aModule;

	// transient data
	private transient Class uiClass;
	private String description;

	/**
	 * Leading class-name prefixes removed when building a description. Only the first matching
	 * prefix in this order is removed.
	 */
	private static String excludedPrefix[] = { "App", "IDK", "UI" };

	/**
	 * no-argument constructor
	 */
	public AppUIItemInfo() {
		super();
	}

	/**
	 * Constructs a UI item.
	 * 
	 * @param itemID
	 *            The ID of the UI item.
	 * @param sName
	 *            The referenced class name.
	 * @param appModule
	 *            The module the class belongs to.
	 */
	public AppUIItemInfo(AppOID itemID, String sName, AppOID appModule) {
		this.setID(itemID);
		this.sName = sName;
		this.aModule = appModule;
	}

	/**
	 * Reads the state of the instance from stream: the format version, the
	 * ID, the class name and the module.
	 * 
	 * @param in
	 *            input stream.
	 * 
	 * @see #save(IAppDataStream out)
	 */

	public void load(IAppDataStream in) {

		// First of all fetches the version of the serialized data
		// Execution of the next commands depends on this result

		int iVersion = in.readInt();

		// Only version 1 is readable. Other values throw, and the fields are left as they were.
		switch (iVersion) {
		case 1:
			setID(AppStreamer.readOID(in));
			sName = AppStreamer.readString(in);
			aModule = AppStreamer.readOID(in);
			break;
		default:
			throw new com.hp.ifc.util.AppClassVersionException();
		}
	}

	/**
	 * Persists state of the instance to the stream: the format version, the
	 * ID, the class name and the module.
	 * 
	 * @param out
	 *            output stream
	 * @see #load(IAppDataStream in)
	 */

	public void save(IAppDataStream out) {

		// Now defines the version identify and saves it
		// to the stream at the beginings of all serialized data
		final int iVersion = 1;
		out.writeInt(iVersion);

		// Writes format version-dependent data

		switch (iVersion) {
		case 1:
			AppStreamer.writeOID(out, getID());
			AppStreamer.writeString(out, sName);
			AppStreamer.writeOID(out, aModule);
			break;
		}

	}

	/**
	 * @return class name.
	 */

	public String getName() {
		return sName;
	}

	/**
	 * @return AppOID of the module the UIItem belongs to.
	 */

	public AppOID getModule() {
		return aModule;
	}

	/**
	 * Resolves the class once and caches it. An unknown or unloadable class name falls back to the
	 * edit-field class. If that also fails, the result stays null and loading is retried on the
	 * next call.
	 */
	public Class getUIClass() {
		if (uiClass == null) {
			synchronized (this) {
				try {
					uiClass = Class.forName(sName);
				} catch (Throwable t) {
					AppDebug.println("Unknown class " + sName + " for ui item (" + getID() + ")");
					try {
						uiClass = Class.forName("com.hp.ifc.ui.fld.AppEditField");
					} catch (Throwable t1) {
					}
				}
			}
		}

		return uiClass;
	}

	public String getDescription() {
		if (description == null) {
			synchronized (this) {
				// Uses the simple class name after the last dot. Example: a name ending in
				// "AppDateField" becomes "DateField" once the prefix is removed, then "Date Field"
				// once spaces are inserted before capitals.
				// The text is built in a local and kept only when finished.
				int i = sName.lastIndexOf(".");
				String cname = sName.substring(i + 1);
				String descr = null;
				for (i = 0; i < excludedPrefix.length; i++) {
					if (cname.startsWith(excludedPrefix[i])) {
						descr = cname.substring(excludedPrefix[i].length());
						break;
					}
				}
				if (descr == null)
					descr = cname;

				StringBuffer sbDescr = new StringBuffer();
				for (i = 0; i < descr.length(); i++) {
					// A space goes before each uppercase ASCII letter except the first character,
					// so consecutive capitals are separated too: "URLLink" becomes "U R L Link".
					if (descr.charAt(i) >= 'A' && descr.charAt(i) <= 'Z' && i > 0)
						sbDescr.append(" ");
					sbDescr.append(descr.charAt(i));
				}
				description = sbDescr.toString();
			}
		}
		return description;
	}

	public String toStringEx() {
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName());
		sb.append("[id=");
		sb.append(id != null ? id.toString() : "NULL");
		sb.append(", name=");
		sb.append(sName != null ? sName : "NULL");
		sb.append("]");
		return sb.toString();
	}

	public static final String REVISION = "$Revision: 1 $";
}
