package com.hp.ifc.rep.forms;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;

/**
 * This class contains information for an attribute of a page
 * 
 */
public final class AppPageAttributeInfo extends AppAbstractInfo {

	private AppOID attribute;

	private String title;

	/**
	 * Stays TYPE_FIELD when the default constructor is used and load has not run.
	 */
	private int attributeType = TYPE_FIELD;

	public static final int TYPE_FIELD = 0;

	public static final int TYPE_SEPARATOR = 1;

	public static final int TYPE_GROUPBOXTOP = 2;

	public static final int TYPE_GROUPBOXBOTTOM = 3;

	public static final int TYPE_INSERTIONMARKER = 4;

	public static final int TYPE_MERGEMARKER = 5;

	public static final int TYPE_TABMERGEMARKER = 6;

	/**
	 * constructor
	 */
	public AppPageAttributeInfo(AppOID id, String title, AppOID attribute, int type) {
		super();
		setID(id);
		this.attribute = attribute;
		this.attributeType = type;
		// A null, empty or whitespace-only title leaves the title null, so toString shows no title
		// prefix.
		if (null != title && title.trim().length() > 0) {
			this.title = title;
		}
	}

	/**
	 * default constructor
	 * 
	 */
	public AppPageAttributeInfo() {
	}

	/**
	 * This method uses the separator, groupboxTop, groupboxBottom and
	 * insertionMarker Booleans to detect the type
	 * 
	 */
	private void setAttributeType(boolean separator, boolean groupBoxTop, boolean groupBoxBottom, boolean insertionMarker) {
		// When several flags are set, the first true one in this order wins, so separator beats
		// group box top.
		if (separator) {
			this.attributeType = TYPE_SEPARATOR;
		} else if (groupBoxTop) {
			this.attributeType = TYPE_GROUPBOXTOP;
		} else if (groupBoxBottom) {
			this.attributeType = TYPE_GROUPBOXBOTTOM;
		} else if (insertionMarker) {
			this.attributeType = TYPE_INSERTIONMARKER;
		} else {
			// ASSERT: assume normal field
			this.attributeType = TYPE_FIELD;
		}
	}

	/**
	 * @see AppAbstractInfo#load
	 */
	public void load(IAppDataStream in) {
		super.load(in);

		int version = in.readInt();

		// Version 1 stored the type as three booleans and had no insertion marker, so this passes
		// false for it.
		if (version == 1) {
			this.attribute = AppStreamer.readOID(in);
			this.title = AppStreamer.readUTF(in);
			boolean separator = in.readBoolean();
			boolean groupBoxTop = in.readBoolean();
			boolean groupBoxBottom = in.readBoolean();
			setAttributeType(separator, groupBoxTop, groupBoxBottom, false);
		} else if (version == 2) {
			this.attribute = AppStreamer.readOID(in);
			this.title = AppStreamer.readUTF(in);
			// Version 2 reads the type as a raw int with no range check.
			this.attributeType = in.readInt();
		} else {
			throw new AppClassVersionException();
		}
	}

	/**
	 * @see AppAbstractInfo#save
	 */
	public void save(IAppDataStream out) {
		super.save(out);

		// Always writes version 2, so data loaded as version 1 is rewritten in the newer layout on
		// the next save.
		out.writeInt(2); // The version

		AppStreamer.writeOID(out, this.attribute);
		AppStreamer.writeUTF(out, this.title);
		out.writeInt(this.attributeType);
	}

	/**
	 * @return THE EXTERNAL NAME of this object
	 * 
	 */
	public String toString() {
		// A resolvable attribute always supplies the name, whatever attributeType says.
		if (getAttributeInfo() != null) { return getAttributeInfo().getText(); }
		// Merge markers, tab merge markers and plain fields without an attribute fall through to
		// null.
		switch (attributeType) {
			case TYPE_SEPARATOR:
				return ((getTitle() != null) ? getTitle() : "") + "<---" + AppDictionary.getInstance().getLabelText(239501L) + "--->";
			case TYPE_GROUPBOXTOP:
				// The spaces separate a title from the group box marker text; a bottom marker
				// never shows a title.
				return ((getTitle() != null) ? getTitle() + "          " : "") + "<---" + AppDictionary.getInstance().getLabelText(281478970868175L) + "--->";
			case TYPE_GROUPBOXBOTTOM:
				return "<---" + AppDictionary.getInstance().getLabelText(281478970868179L) + "--->";
			case TYPE_INSERTIONMARKER:
				return ((getTitle() != null) ? getTitle() + "          " : "") + "<---" + AppDictionary.getInstance().getLabelText(633318797738498L) + "--->";
		}
		return null;
	}

	/**
	 * @return the title of this AppPageAttributeInfo
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title of this AppPageAttributeInfo
	 */
	public void setTitle(String s) {
		title = s;
	}

	/**
	 * @return the attribute this AppPageAttributeInfo
	 */
	public AppOID getAttribute() {
		return this.attribute;
	}

	/**
	 * @return the type of the field
	 */
	public int getAttributeType() {
		return this.attributeType;
	}

	/**
	 * @return the actual AppAttributeInfo for this page-object
	 */
	public AppAttributeInfo getAttributeInfo() {
		AppAttributeInfo ret = null;

		if (this.attribute != null) {
			ret = AppObjectModel.getAttributeInfo(attribute);
		}

		return ret;
	}

	/**
	 * @returns true if this pageAttribute is a separator else false
	 */
	public boolean isSeparator() {
		return (TYPE_SEPARATOR == this.attributeType);
	}

	/**
	 * @returns true if this pageAttribute is a Groupbox-Start-Marker else false
	 */
	public boolean isGroupBoxTop() {
		return (TYPE_GROUPBOXTOP == this.attributeType);
	}

	/**
	 * @returns true if this pageAttribute is a Groupbox-End-Marker else false
	 */
	public boolean isGroupBoxBottom() {
		return (TYPE_GROUPBOXBOTTOM == this.attributeType);
	}

	/**
	 * @returns true if this pageAttribute is a insertion marker
	 */
	public boolean isInsertionMarker() {
		return (TYPE_INSERTIONMARKER == this.attributeType);
	}
}
