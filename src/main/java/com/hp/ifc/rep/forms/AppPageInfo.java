package com.hp.ifc.rep.forms;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppCompilerDirectives;

import java.util.Vector;

/**
 * This class contains information about a page
 * 
 */
public final class AppPageInfo extends AppAbstractInfo {

	private String name;

	/**
	 * Transient and filled lazily by getAttributeInfos, so it is rebuilt after loading.
	 */
	private transient AppAttributeInfo[] attributesInfo;

	private AppPageAttributeInfo[] pageAttributes;

	/**
	 * Constructor
	 * 
	 */
	public AppPageInfo(AppOID id, String name, AppPageAttributeInfo[] attributes) {
		super();
		// The null check runs only in DEBUG builds; in other builds a null array is stored.
		if (AppCompilerDirectives.DEBUG && attributes == null) { throw new Error("Attributes may not be null"); }
		setID(id);
		this.name = name;
		this.pageAttributes = attributes;
	}

	/**
	 * This constructor is used for streaming
	 * 
	 */
	public AppPageInfo() {
	}

	/**
	 * @see AppAbstractInfo#load
	 */
	public void load(IAppDataStream in) {
		super.load(in);

		int version = in.readInt();

		switch (version) {
			// Version 4 is the only layout this class reads or writes.
			case 4:
				this.name = AppStreamer.readUTF(in);
				this.pageAttributes = (AppPageAttributeInfo[]) AppStreamer.readValue(in);
				break;
			default:
				throw new AppClassVersionException();
		}
	}

	/**
	 * @see AppAbstractInfo#save
	 */
	public void save(IAppDataStream out) {

		super.save(out);

		out.writeInt(4); // The version

		AppStreamer.writeUTF(out, this.name);
		AppStreamer.writeValue(out, this.pageAttributes);
	}

	/**
	 * @return THE EXTERNAL NAME of this object
	 * 
	 */
	public String toString() {
		return name;
	}

	/**
	 * @return the array of AppPageAttributeInfo objects, possibly null.
	 */
	public AppPageAttributeInfo[] getAttributes() {
		return this.pageAttributes;
	}


	/**
	 * @return a (possibly empty) array of AppPageAttributeInfo objects visible
	 *         for the entity and role specified, or null if this page has no
	 *         attributes
	 */
	public AppPageAttributeInfo[] getAttributes(AppEntityInfo entityInfo, AppRoleInfo roleInfo) {
		if (this.pageAttributes != null) {
			Vector allowed = new Vector();
			for (int i = 0; i < this.pageAttributes.length; ++i) {
				AppAttributeInfo info = this.pageAttributes[i].getAttributeInfo();
				// Entries with no attribute info (markers, separators) are always kept; custom
				// fields are dropped while they are not activated.
				if ((info == null) || (roleInfo.viewAllowed(entityInfo, info) && !(info.isCustomField() && !info.isCustomFieldActivate()))) {
					allowed.addElement(this.pageAttributes[i]);
				} 
			}
			
			// Now lets clean up page attributes, that are obsolete
			Vector cleaned = new Vector();

			for (int i = 0; i < allowed.size(); i++) {
				AppPageAttributeInfo curr = (AppPageAttributeInfo)allowed.elementAt(i);
			    AppPageAttributeInfo next = i + 1 >= allowed.size() ? null : (AppPageAttributeInfo)allowed.elementAt(i + 1);
			    
			    // A separator or group box top is dropped when the next kept entry is not a real
			    // attribute or when it is last, so no empty heading remains after hidden fields
			    // are removed.
			    if(curr.isSeparator() || curr.isGroupBoxTop()) {
			        if(next != null && next.getAttribute() != null) {
    			        cleaned.addElement(curr);
			        }
			    } else {
			        cleaned.addElement(curr);
			    }
			}
			
		    AppPageAttributeInfo[] ret = new AppPageAttributeInfo[cleaned.size()];
		    cleaned.copyInto(ret);
		    return ret;
		}
		return null;
	}

	/**
	 * @return the attributes as AppAttributeInfo of this AppPage
	 */
	public synchronized AppAttributeInfo[] getAttributeInfos() {

		// Computed once and then cached; later changes to what the object model returns are not
		// seen here.
		if (this.attributesInfo == null && this.pageAttributes != null) {
			Vector infos = new Vector();
			for (int i = 0; i < this.pageAttributes.length; i++) {
				if (pageAttributes[i].getAttribute() != null) {
					// Only entries with an attribute OID are included, so the result can be
					// shorter than pageAttributes.
					infos.addElement(AppObjectModel.getAttributeInfo(pageAttributes[i].getAttribute()));
				}
			}
			this.attributesInfo = new AppAttributeInfo[infos.size()];
			infos.copyInto(this.attributesInfo);
		}
		return this.attributesInfo;
	}

	/**
	 * Returns a clone
	 */
	public synchronized Object clone() {

		// The clone copies only the array, so both pages share the same AppPageAttributeInfo
		// objects, and the attributesInfo cache starts empty.
		return new AppPageInfo(this.getID(), this.name, (AppPageAttributeInfo[]) this.pageAttributes.clone());
	}

	private int hash() {
		return this.name.hashCode();
	}

	public void setName(String s) {
		this.name = s;
	}

	public static final String REVISION = "$Revision: 14 $";
}
