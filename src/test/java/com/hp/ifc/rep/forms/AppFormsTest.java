/*
 * Tests the forms cache, the filtering of page fields by role, and record templates on a
 * RepTestBase session. The add helper creates each record, either in an entity or in a set of an
 * owner record, and transfers it. Setup links the session's account to role 7, and the forms and
 * templates are later granted to that role. Tests that grant access call readUIAccess before
 * asking the caches, so the role's rights are current when forms or templates are looked up.
 */
package com.hp.ifc.rep.forms;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.templates.*;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.util.*;
import com.hp.ifc.wf.*;

/**
 * The forms and record templates from their start (a session as AttachedItem.main opens
 * one).
 */
public class AppFormsTest extends RepTestBase {

    /**
     * Runs before every test, so each one starts with the account holding role 7.
     */
    @Before
    public void roleOfTheAccount() {
        add(null, 222L, 2222L, session.getAccountID(), 2223L, oid(7L)); // the role 7 of the session's account
    }

    /** @return a new record of the entity, or of the set of the owner, with attribute/value pairs. */
    private IAppEntity add(Object owner, long setOrEntity, Object... values) {
        // A null owner makes a new record of the entity given by setOrEntity. Otherwise
        // setOrEntity is a set attribute of the owner and the record is added to it.
        IAppEntity record = owner == null ? session.getEntityHome(setOrEntity).openNew(null)
                : ((IAppEntity) owner).getValueAsSet(setOrEntity).addNew(null, false);
        // values alternates attribute id and value. An odd count throws
        // ArrayIndexOutOfBoundsException, and an id that is not a Long throws ClassCastException.
        for (int i = 0; i < values.length; i += 2)
            record.setValue(((Long) values[i]).longValue(), values[i + 1]);
        // Each record is transferred at once. An owner that gets new set members is transferred
        // again afterwards, as the form is here.
        record.transferChanges();
        return record;
    }

    @Test
    public void theFormsCacheGivesFormsWithTheirPagesInOrder() throws Exception {
        IAppEntity form = session.getEntityHome(208L).openNew(null);
        form.setValue(281478465519712L, "Accounts");
        form.setValue(2083L, oid(201L));
        // Pages are added with sort order 2 ("More") before sort order 1 ("Main"), so the expected
        // "[Main, More]" shows the cache orders them by that value.
        add(form, 2084L, 2092L, 2, 281478507331678L, "More");
        IAppEntity page = add(form, 2084L, 2092L, 1, 281478507331678L, "Main");
        add(page, 2094L, 2124L, 2, 2123L, oid(2012L));
        // This field has order 1 and is an insertion marker titled "Here", so it comes first on
        // the page ahead of the login field added with order 2.
        add(page, 2094L, 2124L, 1, 281478307184718L, Boolean.TRUE, 281478973948357L, "Here");
        form.transferChanges();
        // A form on entity 123 is saved but not granted, and getFormInfo does not return it, while
        // the form granted to role 7 just below is returned.
        IAppEntity gone = add(null, 208L, 281478465519712L, "Gone", 2083L, oid(123L));
        add(null, 2842427410L, 2842427414L, oid(7L), 2845376631L, form.getID());
        session.getRoleInfo().readUIAccess(session);
        // Refreshing after the grant and the role's access read builds the cache, which is checked
        // in memory and in the forms.rep file it writes to the cache folder.
        AppForms.getSingleton().refreshData(session);
        AppFormInfo info = AppForms.getFormInfo(form.getID());
        assertEquals("[Main, More]", Arrays.asList(info.getPages()).toString());
        AppPageAttributeInfo[] fields = info.getPages()[0].getAttributes();
        assertEquals("true Here " + oid(2012L), fields[0].isInsertionMarker() + " " + fields[0].getTitle() + " " + fields[1].getAttribute());
        assertEquals(Arrays.asList(info), Arrays.asList(AppForms.getMasterForms(session.getRoleInfo())));
        assertNull(AppForms.getFormInfo(gone.getID()));
        assertSame(info, AppForms.getFormInfo("account"));
        AppHashTable cached = (AppHashTable) AppUtilities.loadObject(AppSystem.getCacheFolder() + "forms.rep");
        assertEquals("More", ((AppFormInfo) cached.get(form.getID())).getPages()[1].toString());
    }

    @Test
    public void pagesShowTheFieldsOfTheRoleWithoutEmptyHeadings() {
        // Each pair is a type and an attribute id, where 0 means none. Six distinct types become
        // OIDs 1 to 7 with the title "T".
        long[][] layout = { { 2, 0 }, { 0, 900000000000005L }, { 1, 0 }, { 0, 2012L }, { 1, 0 }, { 3, 0 }, { 4, 0 } };
        AppPageAttributeInfo[] fields = new AppPageAttributeInfo[layout.length];
        for (int i = 0; i < layout.length; i++)
            fields[i] = new AppPageAttributeInfo(oid(i + 1), "T", layout[i][1] == 0 ? null : oid(layout[i][1]), (int) layout[i][0]);
        AppPageInfo page = new AppPageInfo(oid(10L), "Main", fields);
        AppPageAttributeInfo[] shown = page.getAttributes(AppObjectModel.getEntityInfo(oid(201L)), session.getRoleInfo());
        String types = "";
        for (int i = 0; i < shown.length; i++)
            types += shown[i].getAttributeType();
        // Of types 2,0,1,0,1,3,4, the shown ones are 1,0,3,4. The leading type 2 goes with the
        // field after it, and the second type 1, which is directly followed by type 3, is dropped.
        assertEquals("1034", types);
        assertEquals("T<---239501--->", shown[0].toString());
        // getAttributeInfos gives the two entries of type 0 in the layout.
        assertEquals(2, page.getAttributeInfos().length);
    }

    @Test
    public void aPageHidesTheAttributesAndHeadingsThatTheRoleHides() {
        beginWithRole(8L);
        // Grants role 8 access to entity 201 and then adds a row for the password attribute in
        // that access record.
        IAppEntity access = add(null, 224L, 2242L, oid(8L), 2243L, oid(201L), 2244L, Boolean.TRUE);
        add(access, 281478402539614L, 2253L, oid(2013L), 2255L, Boolean.TRUE); // the password is hidden
        access.transferChanges();
        AppPageInfo page = new AppPageInfo(oid(10L), "Main", new AppPageAttributeInfo[] { new AppPageAttributeInfo(oid(1L), "T", null, 1),
            new AppPageAttributeInfo(oid(2L), "T", oid(2013L), 0), new AppPageAttributeInfo(oid(3L), "T", null, 1),
            new AppPageAttributeInfo(oid(4L), "T", oid(2012L), 0) });
        AppPageAttributeInfo[] shown = page.getAttributes(AppObjectModel.getEntityInfo(oid(201L)), session.getRoleInfo());
        String ids = "";
        for (int i = 0; i < shown.length; i++)
            ids += shown[i].getID() + " ";
        assertEquals("3 4 ", ids); // the heading of the password goes with it
    }

    /**
     * Builds template "Bob" for entity 201 with two values, grants it to role 7 and reads the
     * role's access again before asking for templates.
     */
    @Test
    public void recordTemplatesGiveTheirValuesToANewRecord() {
        IAppEntity template = add(null, 81687L, 81694L, "Bob", 81692L, oid(201L), 281484479693080L, Boolean.TRUE);
        add(template, 81795L, 81771L, oid(2012L), 81776L, "bob");
        add(template, 81795L, 81771L, oid(281479141720548L), 81776L, "3");
        template.transferChanges();
        add(null, 2858156056L, 2858156059L, oid(7L), 2858156061L, template.getID());
        session.getRoleInfo().readUIAccess(session);
        AppTemplateInfo[] templates = AppTemplates.getTemplates(oid(201L), session.getRoleInfo());
        assertEquals("Bob true", templates[0] + " " + templates[0].isDefaultTemplate());
        // An entity with no templates gives an empty array, not null.
        assertEquals(0, AppTemplates.getTemplates(oid(202L), session.getRoleInfo()).length);
        IAppEntity account = session.getEntityHome(201L).openNew(null);
        AppTemplateValueInfo[] values = AppTemplates.getTemplate(template.getID()).getValues();
        // Copies each of the template's values onto a new account by attribute id.
        for (int i = 0; i < values.length; i++)
            account.setValue(values[i].getAttributeID().longValue(), templates[0].getValue(values[i].getAttributeID().longValue()));
        account.transferChanges();
        IAppEntity back = session.getEntityHome(201L).open(account.getID(), null);
        // The value "3" set on the numeric attribute reads back as 3.0.
        assertEquals("bob 3.0", back.getValue(2012L) + " " + back.getValue(281479141720548L));
    }
}
