/*
 * Saves a form of entity 201 with one page holding one attribute. The save must write an audit
 * naming the form. After the forms cache is refreshed, a copy must carry the same name, page and
 * attribute.
 */
package com.hp.idk.rep;

import static org.junit.Assert.*;

import org.junit.Test;

import com.hp.ifc.rep.forms.AppFormInfo;
import com.hp.ifc.rep.forms.AppForms;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;

/**
 * A form record is audited on insert and copied with its pages and their attributes.
 */
public class FormInfoTest extends RepTestBase {

    @Test
    public void formsAreAuditedAndCopiedWithTheirPages() {
        IAppEntity form = session.getEntityHome(208L).openNew(null);
        form.setValue(281478465519712L, "Accounts");
        form.setValue(2083L, oid(201L));
        IAppEntity page = form.getValueAsSet(2084L).addNew(null, false);
        page.setValue(281478507331678L, "Main");
        page.getValueAsSet(2094L).addNew(null, false).setValue(2123L, oid(2012L));
        form.transferChanges();
        // Reads field 633318734364999 of the first audit row whose 633318751732039 is the form's
        // id.
        Object audit = session.getEntityHome(633318734364993L).load(new AppAttributeSelection(633318734364999L),
                new AppWhere(633318751732039L, form.getID())).getField(0).getValue();
        assertTrue((String) audit, ((String) audit).contains(" 'Accounts' of "));
        // The forms singleton is refreshed before the copy and again after saving it, so
        // getFormInfo finds the copy's id.
        AppForms.getSingleton().refreshData(session);
        IAppEntity copy = ((FormInfo) open(208L, form.getID().longValue())).copy();
        copy.transferChanges();
        AppForms.getSingleton().refreshData(session);
        AppFormInfo copied = AppForms.getFormInfo(copy.getID());
        assertEquals("Accounts Main " + oid(2012L), copied + " " + copied.getPages()[0] + " " + copied.getPages()[0].getAttributes()[0].getAttribute());
        // With 2083 moved to 209, copy returns null instead of a record.
        form.setValue(2083L, oid(209L));
        assertNull(((FormInfo) form).copy());
    }
}
