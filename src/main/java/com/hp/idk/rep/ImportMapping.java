/*
 * Entity for an import mapping that keeps its name unique and copies its child records when the
 * mapping is copied. It also audits the child records under atExtEnts when the mapping is inserted
 * or updated. beforeInsert snapshots the new child records into oldSet, and afterInsert audits
 * those copies with the insert operation. beforeUpdate audits the live records with the update
 * operation.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.ExtEntDefEnum;
import com.hp.ifc.rep.AppRepEnum.ImportMappingDefEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppAudit;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificSet;

public class ImportMapping extends Entity {

    public static final String REVISION =  "$Revision: 3 $";

    /**
     * Snapshot taken in beforeInsert and read by audit during afterInsert. audit clears it for any
     * other operation, so it only lives across one insert.
     */
    AppEntity             oldSet[] = null;

    @Override
	public void register() {
        super.register();

        registerSpecificSet(ImportMappingDefEnum.atName, new SpecificSet() {
            @Override
			public void set(Object value){
                setMappingName(value);
            }
        });

    }

    final void setMappingName(Object value) {
        if (checkUniqueValue(ImportMappingDefEnum.atName, value)) {
            standardSetValue(ImportMappingDefEnum.atName, value);
        }
    }

    /**
     * super.copy makes the new entity, and copyRecursive then copies the children into it before
     * it is returned.
     */
    @Override
	public IAppEntity copy() {
        IAppEntity newEntity = super.copy();

        copyRecursive(newEntity);

        return newEntity;

    }

    @Override
	protected void beforeInsert() {
        super.beforeInsert();

        // New child records are copied before insert, with attribute 381198 carried over, so they
        // can still be audited after insert. With no new records the snapshot is an empty array.
        IAppEntitySet set = getValueAsSet(ImportMappingDefEnum.atExtEnts);
        AppOID[] oids = set.getNewRecords();
        oldSet = new AppEntity[(null == oids) ? 0 : oids.length];
        for (int i=0; (null != oids) && (i < oids.length); i++) {
            oldSet[i] = (AppEntity) set.open(oids[i]).copy();
            oldSet[i].setValue(ExtEntDefEnum.atName, set.open(oids[i]).getValue(ExtEntDefEnum.atName));
        }


    }

    @Override
	protected void afterInsert() {
        super.afterInsert();
        audit(633318752190539L);  //Audit_Insert
    }

    @Override
	protected void beforeUpdate() {
        super.beforeUpdate();
        audit(633318752190542L);  // Audit_Update
    }

    /**
     * Audits the added records first, all with opr. Next come either the snapshot copies (on
     * insert) or the new records opened from the set (otherwise), and then the updated records.
     * The three record arrays are read without null checks, and on insert oldSet must already have
     * been filled by beforeInsert.
     */
    private void audit(long opr) {
        IAppEntitySet set = getValueAsSet(ImportMappingDefEnum.atExtEnts);
        AppOID[] ids = null;

         ids = set.getAddedRecords();
        AppOID[] newRecs = set.getNewRecords();
        AppOID[] updatedRecs = set.getUpdatedRecords();

        // Keeps the snapshot only for the insert operation 633318752190539.
        oldSet = (opr != 633318752190539L) ? null : oldSet;

            // Added
        for (int i=0; i < ids.length; i++)
            AppAudit.audit((AppEntity)set.open(ids[i]), opr);

        if (opr == 633318752190539L) { // Audit the copies taken before insert
            for (int i=0; i<oldSet.length; i++) {
                AppAudit.audit(oldSet[i], opr);
            }
        }
        else {
            oldSet = null;
            for (int i=0; i < newRecs.length; i++)
                AppAudit.audit((AppEntity)set.open(newRecs[i]), opr);
        }
            // Updated
        for (int i=0; i < updatedRecs.length; i++)
            AppAudit.audit((AppEntity)set.open(updatedRecs[i]), opr);

    }


}
