/*
 * Holds whether one entity is audited plus a set of integer hash keys that mark which attribute
 * paths are audited, and reads and writes them after the base info with a version marker of 1. In
 * the table only the presence of a key matters, and setAudit(int, boolean) stores each key with an
 * empty string value. audit(int) is true only when the entity flag is on and the key is present.
 * hasEnabledSetRule builds keys with AppUtilities.hash while walking the entity's attributes and
 * its aggregated child entities, and asks audit(int) about each one.
 */
package com.hp.idk.rep;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppRepEnum.LifeCycleObjectDefEnum;
import com.hp.ifc.rep.AppRepEnum.RegistrationDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppUtilities;

public final class AuditPolicy extends AppAbstractInfo implements Cloneable {
    public static final String REVISION = "$Revision: 6 $";
    private boolean audit;
    
    private AppOID entityID;

    private AppHashTable attributes;
    
    public AuditPolicy() {}

    /**
     * {@inheritDoc}
     */	
    public void load( IAppDataStream is ) {
        super.load(is);

        // Fields are read in the same order save writes them, and any version other than 1 throws
        // AppClassVersionException.
        int version = is.readInt();
        if (version != 1)
            throw new AppClassVersionException();
        audit = is.readBoolean();
        entityID = new AppOID(is.readLong());
        attributes = new AppHashTable();
        attributes.load( is );
    }

    /**
     * {@inheritDoc}
     */	
    public void save( IAppDataStream os ) {
        super.save(os);

        os.writeInt(1);
        os.writeBoolean(audit);
        os.writeLong(entityID.longValue());
        attributes.save(os);
    }

    

    /**
     * The entity ID also becomes this info's own ID. A null table is replaced by an empty one so
     * that audit(int), save and clone can use it directly.
     */
    public AuditPolicy(AppOID _entityID, boolean _audit, AppHashTable _attributes) {
        super.setID(_entityID);
        entityID = _entityID;
        audit = _audit;
        attributes = (_attributes == null) ? new AppHashTable() : _attributes;
    }

    public String getExtension() {
        return null;
    }

    public boolean audit() {
        return audit;
    }

    public boolean audit(int hash) {
        return (audit && attributes.get(new Integer(hash)) != null);
    }

    public void setAudit(boolean _audit) {
        audit = _audit;
        // DON'T issue AppEntity beginEdit, set etc.
    }

    public void setAudit(int hash, boolean value) {
        if (value) {
            attributes.put(new Integer(hash), "");
        }
        else {
            attributes.remove(new Integer(hash));
        }
        // DON'T issue AppEntity beginEdit, set etc.
    }

    /**
     * Returns true at the first attribute whose key is enabled. auditHash is the key built so far:
     * a simple attribute is tested with hash(auditHash, attribute ID hashCode), and a concrete
     * aggregated child other than RegistrationDefEnum.enOid is searched recursively with
     * hash(auditHash, child.hashCode()).
     */
    public boolean hasEnabledSetRule(AppEntityInfo entityInfo, int auditHash) {
        AppAttributeInfo[] attributeInfos = entityInfo.getAttributes();
        for (int i=0; i<attributeInfos.length; i++) {
            AppAttributeInfo attr = attributeInfos[i];

            // Skip fields
            if (attr.getID().equals(LifeCycleObjectDefEnum.atAttachment)) continue;
            // Skip computed attributes
            if ( attr.isComputed() ) continue;

            // Attributes whose system type matches neither value below add nothing to the result.
            long type = attr.getSystemType();
            if (type == 372965378L) // Tuc_simple_attribute
            {
                // Exclude historyline itself but include other simple
                // attributes in the check.
                if (!attr.getID().equals(entityInfo.getHistoryLineAttributeID()))
                    if (audit(AppUtilities.hash(auditHash, attr.getID().hashCode())))
                        return true;
            }
            else if (type == 372965377L) // Tuc_relationship
            {
                if (attr.isAggregation()) {
                    AppEntityInfo child = attr.getEntityToInfo();
                    if ((child != null) && !child.getID().equals(RegistrationDefEnum.enOid) // Tuc_extension
                        && !child.isAbstract() && hasEnabledSetRule(child, AppUtilities.hash(auditHash, child.hashCode()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    
    public AppOID getEntityID() {
        return entityID;
    }

    public Object clone() {
        // The new policy shares the entity ID object and gets its own table through the table's
        // clone.
        return new AuditPolicy(entityID, audit, (AppHashTable)(attributes.clone()));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Gives text such as "Do Not Audit entity <id> [<table>]" when the flag is off, and no
        // prefix when it is on.
        sb.append((audit) ? "" : "Do Not ");
        sb.append("Audit entity ").append(entityID).append(" [");
        sb.append(attributes);
        sb.append("]");
        return sb.toString();
    }

}
