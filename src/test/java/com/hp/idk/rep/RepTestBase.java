package com.hp.idk.rep;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppSettings;
import com.hp.ifc.rep.AppSettingsGroup;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;

/**
 * A session in a temporary user folder, opened as AttachedItem.main opens one, for the jobs of
 * the repository entities; rows written as the database holds them.
 */
public abstract class RepTestBase {

    static final long ACCOUNT = 900L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppSession session;

    @Before
    public void beginInTempFolder() {
        System.setProperty("app.folder", folder.getRoot().getPath());
        begin();
    }

    @After
    public void clearUserFolder() {
        System.clearProperty("app.folder");
    }

    void begin() {
        AppSystem.runAsClient(new String[0]);
        session = AppWorkflowManager.begin(true, AppApplAccount.getDefaultApplAccount(), -1);
    }

    /** Begins as the local account ACCOUNT, which has the role (none for 0). */
    void beginWithRole(long role) {
        if (role != 0)
            row(222L, 800L + role % 100, 2222L, oid(ACCOUNT), 2223L, oid(role));
        AppSettingsGroup local = AppSettings.getCUAccounts().createSubGroup("1");
        local.setProperty("Account Name", "local");
        local.setProperty("Account Type", new Integer(2));
        local.setProperty("Account ID", String.valueOf(ACCOUNT));
        local.save();
        begin();
    }

    /** Writes a row of the entity: id, then attribute/value pairs. */
    static void row(long entity, long id, Object... values) {
        Hashtable row = new Hashtable();
        row.put(oid(21L), oid(id));
        for (int i = 0; i < values.length; i += 2)
            row.put(oid(((Long) values[i]).longValue()), values[i + 1]);
        AppTableStore.get().write(entity, row, row);
    }

    IAppEntity open(long entity, long id) {
        return session.getEntityHome(entity).open(oid(id), null);
    }

    static AppOID oid(long id) {
        return AppOIDPool.getOID(id);
    }
}
