/*
 * Checks Role records (entity 202) and their include rows. Before each test, the four BUILT_IN
 * roles are written straight into the table store. The role helper creates and saves a named role,
 * and audits reads back every row of entity 633318734364993 so audit entries can be checked. The
 * tests cover how reading a flag changes the state of its dependent flag, which roles may be
 * deleted or renamed under which role, what a new role and a copied role contain, and the audit
 * text and pick list that come with including a child role.
 */
package com.hp.idk.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/**
 * The role jobs (Role, RolesInclude).
 */
public class RoleTest extends RepTestBase {

    /**
     * The seven flag attributes that every newly saved role must read as TRUE.
     */
    private static final long[] ALLOWED = { 281480598061261L, 281480598061257L, 281480598061253L,
            281480598061249L, 281480598061245L, 281480598061265L, 281480975155201L };

    /**
     * IDs of the built-in roles; each one must refuse deletion.
     */
    private static final long[] BUILT_IN = { 1L, 2L, 3L, 633318770737253L };

    /** The built-in roles, as the database holds them. */
    @Before
    public void builtInRoles() {
        // Writes each built-in role under its own ID with a placeholder value "r0" to "r3" in
        // attribute 2022.
        for (int i = 0; i < BUILT_IN.length; i++)
            row(202L, BUILT_IN[i], 2022L, "r" + i);
    }

    /**
     * Opens a new role, sets attribute 2022 and saves it, so the role has an ID for reopening,
     * including or copying.
     */
    private Role role(String name) {
        Role role = (Role) session.getEntityHome(202L).openNew(null);
        role.setValue(2022L, name);
        role.transferChanges();
        return role;
    }

    /**
     * Selects four attributes and loads with a null where, so every audit row comes back. The
     * tests take the last element as the entry for the change they just made.
     */
    private Vector audits() {
        AppAttributeSelection sel = new AppAttributeSelection(633318751732039L);
        sel.putValue(633318751732043L);
        sel.putValue(633318734364999L);
        sel.putValue(633318751732045L);
        AppRecordset rs = session.getEntityHome(633318734364993L).load(sel, null);
        Vector rows = new Vector();
        for (rs.moveFirst(); !rs.getEOF(); rs.moveNext())
            rows.addElement(new Object[] { rs.getValue(0), rs.getValue(1), rs.getValue(2), rs.getValue(3) });
        return rows;
    }

    @Test
    public void readingAnAllowedFlagDisablesAndClearsItsDependentFlag() {
        // The role is new and unsaved. Setting flag 281480598061249L to FALSE and reading it
        // forces flag 281480598061253L to FALSE and disables it.
        Role role = (Role) session.getEntityHome(202L).openNew(null);
        role.setValue(281480598061249L, Boolean.FALSE);
        assertEquals(Boolean.FALSE, role.getValue(281480598061249L));
        assertEquals(Boolean.FALSE, role.getObject(281480598061253L));
        assertFalse(role.getProperties().isEnabled(oid(281480598061253L)));
        // The flag is read back before the check, the same order as above, after which the
        // dependent flag is enabled again.
        role.setValue(281480598061249L, Boolean.TRUE);
        role.getValue(281480598061249L);
        assertTrue(role.getProperties().isEnabled(oid(281480598061253L)));
        // Setting flag 281480598061245L to null has the same effect as FALSE: dependent flag
        // 281485031506263L is cleared even though it was just set TRUE, and it is disabled.
        role.setValue(281485031506263L, Boolean.TRUE);
        role.setValue(281480598061245L, null);
        assertEquals(null, role.getValue(281480598061245L));
        assertEquals(Boolean.FALSE, role.getObject(281485031506263L));
        assertFalse(role.getProperties().isEnabled(oid(281485031506263L)));
    }

    @Test
    public void builtInRolesCannotBeDeletedAndOnlyKernelDesignersModifyThem() {
        // destroy must throw AppException for every built-in role. fail is reached only if a
        // destroy goes through.
        for (int i = 0; i < BUILT_IN.length; i++) {
            try {
                open(202L, BUILT_IN[i]).destroy();
                fail();
            } catch (AppException e) {
            }
        }
        // Under the default session, renaming built-in role 1 is refused at save time, while
        // built-in role 3 accepts a rename and a role made by the user can be destroyed.
        IAppEntity admin = open(202L, 1L);
        admin.setValue(2022L, "x");
        try {
            admin.transferChanges();
            fail();
        } catch (AppException e) {
        }
        IAppEntity standard = open(202L, 3L);
        standard.setValue(2022L, "y");
        standard.transferChanges();
        role("own").destroy();

        // A new session under role 633318770737253L may rename role 1, and the name reads back as
        // "x" from the store.
        beginWithRole(633318770737253L);
        admin = open(202L, 1L);
        admin.setValue(2022L, "x");
        admin.transferChanges();
        assertEquals("x", open(202L, 1L).getValue(2022L));
    }

    @Test
    public void newRoleHasOneAuthorizationPerEntityAndEveryFlagAllowed() {
        Role role = role("new");
        for (int i = 0; i < ALLOWED.length; i++)
            assertEquals(Boolean.TRUE, role.getValue(ALLOWED[i]));
        // The authorization set of the reopened role holds exactly one record per authorizable
        // entity. The count must match, and every entity ID must appear among the records'
        // attribute 2243 values.
        IAppEntitySet access = open(202L, role.getID().longValue()).getValueAsSet(2024L);
        int entities = AppObjectModel.getAllAuthorizableEntities().length;
        assertEquals(entities, access.getEntityCount());
        Vector seen = new Vector();
        AppOID[] ids = access.getIdList();
        for (int i = 0; i < ids.length; i++)
            seen.addElement(access.open(ids[i]).getValue(2243L));
        for (int i = 0; i < entities; i++)
            assertTrue(seen.contains(AppObjectModel.getAllAuthorizableEntities()[i].getID()));
        // In a session whose only role is the new one, entity 201 may be modified.
        beginWithRole(role.getID().longValue()); // the new role only
        assertTrue(session.getRoleInfo().modifyAllowed(AppObjectModel.getEntityInfo(oid(201L)), null));
    }

    @Test
    public void copyCopiesTheConfigurationExceptOfRoles2AndTheKernelRole() {
        // The source role is given one include of the child, one authorization record with a
        // sub-record and flag 2244, and one record in set 2858090501. Each set's record is saved
        // together with the role.
        Role child = role("child");
        Role role = role("source");
        role.getValueAsSet(2025L).addNew(null, false).setValue(2233L, child.getID());
        IAppEntitySet access = role.getValueAsSet(2024L);
        Entity first = (Entity) access.open(access.getIdList()[0]);
        first.getValueAsSet(281478402539614L).addNew(null, false).setValue(2255L, Boolean.TRUE);
        first.setValue(2244L, Boolean.TRUE);
        first.transferChanges();
        role.getValueAsSet(2858090501L).addNew(null, false).setValue(2857959521L, oid(77L));
        role.transferChanges();

        // The copy is renamed and saved, then reopened from the store. The include, the
        // authorization count, the first record's flag and sub-record, and the 2858090501 record
        // all carried over.
        Role copy = (Role) role.copy();
        copy.setValue(2022L, "copy");
        copy.transferChanges();
        Role read = (Role) open(202L, copy.getID().longValue());
        assertEquals(child.getID(), read.getValueAsSet(2025L).open(read.getValueAsSet(2025L).getIdList()[0]).getSubOID(2233L));
        IAppEntitySet copied = read.getValueAsSet(2024L);
        assertEquals(access.getEntityCount(), copied.getEntityCount());
        Entity copiedFirst = (Entity) copied.open(copied.getIdList()[0]);
        assertEquals(Boolean.TRUE, copiedFirst.getValue(2244L));
        assertEquals(1, copiedFirst.getValueAsSet(281478402539614L).getEntityCount());
        assertEquals(1, read.getValueAsSet(2858090501L).getEntityCount());

        // Built-in role 2 is given an include before copying, yet its copy has no includes while
        // it still has the full set of authorizations.
        Role two = (Role) open(202L, 2L);
        two.getValueAsSet(2025L).addNew(null, false).setValue(2233L, child.getID());
        Role twoCopy = (Role) two.copy();
        assertEquals(0, twoCopy.getValueAsSet(2025L).getEntityCount());
        assertEquals(AppObjectModel.getAllAuthorizableEntities().length, twoCopy.getValueAsSet(2024L).getEntityCount());
    }

    @Test
    public void includingAChildRoleIsAuditedAndOffersOnlyUnusedRoles() {
        // Role 0 writes no role row; it only makes ACCOUNT the local account, so the audit rows
        // name ACCOUNT as the one who made the change.
        beginWithRole(0);
        Role child = role("child");
        Role other = role("other");
        Role parent = role("parent");
        IAppEntitySet includes = parent.getValueAsSet(2025L);
        IAppEntity include = includes.addNew(null, false);
        include.setValue(2233L, child.getID());
        include.transferChanges();
        parent.transferChanges();
        // The latest audit row holds the parent role's ID, kind 633318752190542, a text naming
        // both the changed and the selected role, and the account.
        Object[] audit = (Object[]) audits().lastElement();
        assertEquals(parent.getID(), audit[0]);
        assertEquals(oid(633318752190542L), audit[1]);
        assertTrue(((String) audit[2]).matches(".*'parent' changed; .*'child' selected\\."));
        assertEquals(oid(ACCOUNT), audit[3]);

        // The pick list for a new include row offers the other roles and the parent itself. It
        // leaves out the child, which the parent already includes.
        RolesInclude next = (RolesInclude) includes.addNew(null, false);
        AppWhere choices = next.getWhere(2233L);
        AppRecordset rs = session.getEntityHome(202L).load(new AppAttributeSelection(2022L), choices);
        Vector names = new Vector();
        for (rs.moveFirst(); !rs.getEOF(); rs.moveNext())
            names.addElement(rs.getValue(0));
        assertTrue(names.contains("other") && names.contains("parent") && !names.contains("child"));

        // A role saved for the first time together with an include writes an audit of a different
        // kind, 633318752190539, naming the new role.
        Role created = (Role) session.getEntityHome(202L).openNew(null);
        created.setValue(2022L, "created");
        created.getValueAsSet(2025L).addNew(null, false).setValue(2233L, other.getID());
        created.transferChanges();
        audit = (Object[]) audits().lastElement();
        assertEquals(created.getID(), audit[0]);
        assertEquals(oid(633318752190539L), audit[1]);

        // Deleting the include from the reopened parent writes an audit whose text ends by naming
        // the child as deselected.
        includes = open(202L, parent.getID().longValue()).getValueAsSet(2025L);
        includes.delete(includes.getIdList()[0]);
        audit = (Object[]) audits().lastElement();
        assertTrue(((String) audit[2]).endsWith("'child' deselected."));
    }
}
