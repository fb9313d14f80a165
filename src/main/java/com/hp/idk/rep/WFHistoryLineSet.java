package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntitySet;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.IAppEntitySetListener;
import com.hp.ifc.wf.SpecificSetAuditor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The history lines of a record. It also writes the lines for the changes of the sets it listens
 * to, through the auditors added to it.
 */
public class WFHistoryLineSet extends AppEntitySet implements IAppEntitySetListener {

public static final String REVISION = "$Revision: 1 $";

/**
 * The auditors, each keyed by itself.
 */
private Hashtable auditors = new Hashtable();

public WFHistoryLineSet(AppEntity owner, AppAttributeInfo attribute) {
	super(owner, attribute);
	}

/**
 * Adds an auditor; the lines it writes go to this set.
 */
public void addSpecificSetAuditor(SpecificSetAuditor auditor) {
	auditors.put(auditor, auditor);
	((AbsSpecificSetAuditor)auditor).setHistoryLineSet(this);
	}

/**
 * Hands an event of a set to the auditors of that set of its record.
 */
public void entitySetEvent(IAppEntitySet set, int reason, Object id) {
	for (Enumeration e = auditors.elements(); e.hasMoreElements();) {
		SpecificSetAuditor auditor = (SpecificSetAuditor)e.nextElement();
		if (auditor.getSetAttributeID().equals(set.getParentAttribute())
				&& auditor.getParentID().equals(set.getParent().getID()))
			auditor.audit(set, reason, id);
		}
	}

/**
 * Writes the lines; the auditors then forget the lines they wrote, which stay.
 */
protected void save() {
	super.save();
	for (Enumeration e = auditors.elements(); e.hasMoreElements();)
		((SpecificSetAuditor)e.nextElement()).clear();
	}
}
