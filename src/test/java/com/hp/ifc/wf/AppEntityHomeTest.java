package com.hp.ifc.wf;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;

public class AppEntityHomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppEntityHome accounts;

    @Before
    public void pointStoreAtTemp() {
        System.setProperty("app.store", folder.getRoot().getPath() + "/data/store.dat");
        accounts = AppWorkflowManager.begin(true, null, -1).getEntityHome(201L);
    }

    @After
    public void clearStore() {
        System.clearProperty("app.store");
    }

    private IAppEntity account(String login, String displayName) {
        IAppEntity account = accounts.openNew(null);
        account.setValue(2012L, login);
        account.setValue(71343L, displayName);
        account.transferChanges();
        return account;
    }

    private String logins(AppWhere where) {
        AppRecordset rs = accounts.load(new AppAttributeSelection(2012L), where);
        String result = "";
        for (rs.moveFirst(); !rs.getEOF(); rs.moveNext())
            result += rs.getField(0).getValue() + " ";
        return result.trim();
    }

    @Test
    public void criteriaJoinWithAndBeforeOrAndMatchListsAndIdsByValue() {
        account("a", "x");
        account("b", "y");
        IAppEntity c = account("c", "x");
        AppWhere where = new AppWhere(2012L, "a");
        where.putValue(1, new AppCriterium(71343L, "x"));
        where.putValue(2, new AppCriterium(2012L, "c"));
        assertEquals("a c", logins(where));
        where.putValue(1, new AppCriterium(71343L, "y"));
        assertEquals("a", logins(where));
        assertEquals("b c", logins(new AppWhere(2012L, new String[] { "b", "c" })));
        assertEquals("c", logins(new AppWhere(21L, new Long(c.getID().longValue()))));
        assertEquals("a b c", logins(new AppWhere()));
        assertEquals("a b c", logins(null));
    }

    @Test
    public void recordsAndTheIdCounterOutliveTheStore() {
        IAppEntity a = account("a", "x");
        System.setProperty("app.store", folder.getRoot().getPath() + "/other.dat");
        assertEquals("", logins(null));
        System.setProperty("app.store", folder.getRoot().getPath() + "/data/store.dat");
        IAppEntity b = account("b", "y");
        assertEquals("a b", logins(null));
        assertEquals(a.getID().longValue() + 1, b.getID().longValue());
        assertEquals("x", accounts.open(a.getID(), null).getValue(71343L));
        AppOID id = new AppOID(7);
        IAppEntity given = accounts.openNew(null);
        given.setValue(21L, id);
        given.transferChanges();
        assertEquals(id, given.getID());
        assertEquals(3, accounts.load(new AppAttributeSelection(2012L), null).getRecordCount());
    }
}
