/*
 * Holds one template: its ID, the entity it belongs to, a name, a category, a default flag, an
 * array of per-attribute value entries and an optional folder, and streams them to and from an
 * IAppDataStream. load and save use the same field order. save always writes format version 6, and
 * load accepts versions 1 through 6. getValue searches the value entries for an attribute and
 * converts the matching string through the object model's attribute info, while getEntityInfo
 * resolves the entity ID through the same model on each call.
 */
package com.hp.ifc.rep.templates;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;

/**
* Implementation (and wrapper) of an Template.
*/
public class AppTemplateInfo extends AppAbstractInfo{
    private AppOID oEntityID;
    private String sName;
    private AppOID oCategory;
    private boolean defaultTemplate;
    private AppTemplateValueInfo [] values;
    private AppOID oFolder;
    public static final String REVISION = "$Revision: 9 $";


    public AppTemplateInfo (AppOID oEntityID, AppOID oID, String sName,
                            AppOID oCategory, boolean isDefault, 
                            AppTemplateValueInfo [] values, AppOID oFolder) {
        super.setID (oID);
        this.oEntityID = oEntityID;
        this.sName = sName;
        this.oCategory = oCategory;
        this.defaultTemplate = isDefault;
        this.values = values;
        this.oFolder = oFolder;
    }

    public AppTemplateInfo() { }  // for loading and saving

    public void load (IAppDataStream stream) {
        int version = stream.readInt();

        // Versions 1 to 6 are read; zero, a negative number or any higher version is rejected
        // before any field is consumed.
        if (version <= 0 || version > 6){
            throw new AppClassVersionException();
        } else {
            // The ID is read here rather than by the superclass, so this order must stay in step
            // with save below.
            setID(AppStreamer.readOID(stream));
            oEntityID = AppStreamer.readOID(stream);
            sName = AppStreamer.readUTF(stream);
            oCategory = AppStreamer.readOID(stream);
            values = (AppTemplateValueInfo [])AppStreamer.readValue(stream);            
            defaultTemplate = stream.readBoolean();

            // load the folder ID for version greater than 5, otherwise,
            // assume the oFolder is null
            //
            if (version > 5) 
                oFolder = AppStreamer.readOID (stream);
        }
    }

    public void save (IAppDataStream stream) {
        stream.writeInt(6);  // must be manually incremented if class changed!
        // Fields follow in the exact order load reads them; a version 6 stream always carries the
        // folder OID last, even when it is null.
        AppStreamer.writeOID (stream, getID());
        AppStreamer.writeOID (stream, oEntityID);
        AppStreamer.writeUTF (stream, sName);
        AppStreamer.writeOID (stream, oCategory);
        AppStreamer.writeValue (stream, values);
        stream.writeBoolean (defaultTemplate);
        AppStreamer.writeOID (stream, oFolder);
    }

    public String toString() {
        return sName;
    }

    public AppOID getEntityID() {
        return oEntityID;
    }

    public AppOID getCategoryID() {
        return oCategory;
    }

    public AppOID getFolderID() {
        return oFolder;
    }

    public AppEntityInfo getEntityInfo() {
        // Looked up on every call rather than cached, so the result reflects the object model at
        // call time.
        return AppObjectModel.getEntityInfo (oEntityID);
    }

    public AppTemplateValueInfo [] getValues() {
        return values;
    }

    /**
     * Returns the value converted by the attribute's own type for the first entry whose attribute
     * ID equals attributeID; entries without an attribute ID are skipped.
     */
    public Object getValue (long attributeID) {
        AppTemplateValueInfo [] values = getValues();
        if (values != null) {
            for (int i=0; i<values.length; i++) {
                // Entries whose attribute ID was zero or negative when built through the value
                // constructor hold a null ID here and so never match.
                if ((values[i].getAttributeID() != null) &&
                    (values[i].getAttributeID().longValue() == attributeID)) {
                    String value = values[i].getValue();
                    if (value != null) {
                        // An entry matching attributeID but holding a null string is passed over, so a
                        // later matching entry can still supply the value.
                        return AppObjectModel.getAttributeInfo (values[i].getAttributeID())
                            .toObject(null, value);
                    }
                }
            }
        }
        // Null when there are no entries, no entry matches, or every matching entry holds a null
        // string.
        return null;
    }

    public void setEntityID (AppOID oEntity) {
        this.oEntityID = oEntity;
    }


    public void setValues (AppTemplateValueInfo [] values) {
        this.values = values;
    }

    public void setName (String sTemplateName) {
        this.sName = sTemplateName;
    }

    public void setCategoryID (AppOID oCategory) {
        this.oCategory = oCategory;
    }

    public void setFolderID (AppOID oFolderId) {
        this.oFolder = oFolderId;
    }

    public boolean isDefaultTemplate () {
        return defaultTemplate;
    }

}
