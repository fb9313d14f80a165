/*
 * Holds one value entry of a template: the attribute it sets, an optional aggregate attribute, a
 * literal string, a current-person string, a reference to another template and an array of
 * entity-set values. The constructor turns a null or non-positive attribute, aggregate or template
 * OID into null, so later code only needs a null check. Streaming writes the superclass fields
 * first, then format version 4 and these fields, and load reads them back in the same order.
 * toString builds a readable label by resolving attribute names through the object model.
 */
package com.hp.ifc.rep.templates;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;

/**
* Implementation (and wrapper) of an TemplateValue.
*/
public class AppTemplateValueInfo extends AppAbstractInfo{
    private AppOID iAttribute;
    private AppOID iAttrAggr;
    private String sValue;
    private String sValueCurrentPerson;
    private AppTemplateEntitySetValueInfo[] esValues;
    private AppOID iValueTemplate;
    public static final String REVISION = "$Revision: 8 $";

    public AppTemplateValueInfo(AppOID oID,
                                AppOID iAttribute,
                                AppOID iAttrAggr,
                                String sValue,
                                String sValueCurrentPerson,
                                AppOID iValueTemplate,
                                AppTemplateEntitySetValueInfo[] esValues)
    {
        setID(oID);
        // Example: an attribute OID whose longValue is 0 is kept as null, so getAttributeID
        // returns null and toString leaves out the attribute name.
        this.iAttribute = iAttribute != null && iAttribute.longValue() > 0 ? iAttribute : null;
        this.iAttrAggr = iAttrAggr != null && iAttrAggr.longValue() > 0 ? iAttrAggr : null;
        this.sValue = sValue;
        this.iValueTemplate = iValueTemplate != null && iValueTemplate.longValue() > 0 ? iValueTemplate : null;
        this.esValues = esValues;
        this.sValueCurrentPerson = sValueCurrentPerson;
    }

    public AppTemplateValueInfo() {}  // for loading and saving

    public void load(IAppDataStream stream) {
        // Superclass fields come before the version number, matching save, which calls super.save
        // first.
        super.load(stream);

        int version = stream.readInt();

        // Only version 4 is readable; any other number stops the load before these fields are
        // read.
        if (version != 4){
            throw new AppClassVersionException();
        } else {
            iAttribute = AppStreamer.readOID(stream);
            iAttrAggr = AppStreamer.readOID(stream);
            sValue = AppStreamer.readUTF(stream);
            iValueTemplate = AppStreamer.readOID(stream);
            esValues = (AppTemplateEntitySetValueInfo[])AppStreamer.readValue(stream);
            sValueCurrentPerson = AppStreamer.readUTF(stream);
        }
    }

    public void save(IAppDataStream stream) {
        super.save(stream);

        stream.writeInt(4);  // must be manually incremented if class changed!
        AppStreamer.writeOID(stream, iAttribute);
        AppStreamer.writeOID(stream, iAttrAggr);
        AppStreamer.writeUTF(stream, sValue);
        AppStreamer.writeOID(stream, iValueTemplate);
        AppStreamer.writeValue(stream, esValues);
        AppStreamer.writeUTF(stream, sValueCurrentPerson);
    }

    public AppOID getAttributeID() {
        return iAttribute;
    }

    public AppOID getAttrAggrID(){
        return iAttrAggr;
    }

    public String getValue(){
        return sValue;
    }

    public AppOID getValueTemplate () {
        return iValueTemplate;
    }

    public String getValueCurrentPerson(){
        return sValueCurrentPerson;
    }

    public AppTemplateEntitySetValueInfo[] getEntitySetValues(){
        return esValues;
    }

    public String toString(){
        String sResult = "";

        // Example: an aggregate named Address, an attribute named City and the value 10 give
        // "Address City: 10"; without an aggregate the label starts with a space.
        if (iAttrAggr != null){
            sResult += AppObjectModel.getAttributeInfo(iAttrAggr).getName();
        }
        
        if (iAttribute != null) {
            sResult += " " + AppObjectModel.getAttributeInfo(iAttribute).getName();
        }        

        // A literal value wins over a template reference; when both are null no suffix is added.
        if(sValue != null){
            sResult += ": " + sValue;
        }
        else if (iValueTemplate != null) {
            sResult += ": Template: " + AppTemplates.getTemplate(iValueTemplate).toString();
        }

        return sResult;
    }
}
