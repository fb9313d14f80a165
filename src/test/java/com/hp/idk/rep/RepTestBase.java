package com.hp.idk.rep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.hp.ifc.io.AppDataStream;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppSettings;
import com.hp.ifc.rep.AppSettingsGroup;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;

/**
 * A session in a temporary user folder, opened as AttachedItem.main opens one, for the jobs that
 * run inside a session; rows written as the database holds them.
 */
public abstract class RepTestBase {

    protected static final long ACCOUNT = 900L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected AppSession session;

    @Before
    public void beginInTempFolder() {
        System.setProperty("app.folder", folder.getRoot().getPath());
        begin();
    }

    @After
    public void clearUserFolder() {
        System.clearProperty("app.folder");
    }

    protected void begin() {
        AppSystem.runAsClient(new String[0]);
        session = AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1);
    }

    /** Begins as the local account ACCOUNT, which has the role (none for 0). */
    protected void beginWithRole(long role) {
        if (role != 0)
            row(222L, 800L + role % 100, 2222L, oid(ACCOUNT), 2223L, oid(role));
        beginAs(oid(ACCOUNT));
    }

    /** Makes the account the local account that begin uses, and begins again. */
    protected void beginAs(AppOID account) {
        AppSettingsGroup local = AppSettings.getCUAccounts().createSubGroup("1");
        local.setProperty("Account Name", "local");
        local.setProperty("Account Type", new Integer(2));
        local.setProperty("Account ID", account.toString());
        local.save();
        begin();
    }

    /** Writes a row of the entity: id, then attribute/value pairs. */
    protected static void row(long entity, long id, Object... values) {
        Hashtable row = new Hashtable();
        row.put(oid(21L), oid(id));
        for (int i = 0; i < values.length; i += 2)
            row.put(oid(((Long) values[i]).longValue()), values[i + 1]);
        AppTableStore.get().write(entity, row, row);
    }

    /** Writes a GeneralSettings record. */
    protected static void setting(long key, Object value) {
        row(155814L, key, 155826L, value);
    }

    protected IAppEntity open(long entity, long id) {
        return session.getEntityHome(entity).open(oid(id), null);
    }

    protected static AppOID oid(long id) {
        return AppOIDPool.getOID(id);
    }

    /** Writes the accounts anna, bob and carl with 1, 2 and 3 digits after the currency decimal. */
    protected void threeAccounts() {
        String[] logins = { "anna", "bob", "carl" };
        for (int i = 0; i < logins.length; i++) {
            IAppEntity account = session.getEntityHome(201L).openNew(null);
            account.setValue(2012L, logins[i]);
            account.setValue(281479141720548L, new Integer(i + 1));
            account.transferChanges();
        }
    }

    /** @return the login names of the accounts that the where-clause selects. */
    protected String logins(AppWhere where) {
        AppRecordset rs = session.getEntityHome(201L).load(new AppAttributeSelection(2012L), where);
        StringBuffer result = new StringBuffer();
        for (rs.moveFirst(); !rs.getEOF(); rs.moveNext())
            result.append(result.length() == 0 ? "" : " ").append(rs.getField(0).getValue());
        return result.toString();
    }

    /** @return the info as AppStreamer writes it. */
    protected static byte[] bytes(Object info) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppDataStream stream = new AppDataStream(out);
        AppStreamer.writeValue(stream, info);
        stream.flush();
        return out.toByteArray();
    }

    /** @return the info that AppStreamer reads from the bytes. */
    protected static Object read(byte[] bytes) {
        return AppStreamer.readValue(new AppDataStream(new ByteArrayInputStream(bytes)));
    }
}
