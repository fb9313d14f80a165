/*
 * Checks AppApplAccount against settings kept in a per-test temp folder, selected through
 * app.folder: how accounts are written, read back and chosen as the default, and that the password
 * is stored encrypted. A second test writes an account to an AppDataStream and reads it back.
 */
package com.hp.ifc.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hp.ifc.io.AppDataStream;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppBase64;
import com.hp.ifc.util.AppCryptor;
import com.hp.ifc.util.AppUtilities;

public class AppApplAccountTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the previous app.folder value, or null if it was unset, so that it can be restored
     * after each test.
     */
    private String oldFolder;

    @Before
    public void pointUserFolderAtTemp() {
        // System.setProperty returns the value it replaces, which is saved for restoreUserFolder.
        oldFolder = System.setProperty("app.folder", folder.getRoot().getPath());
    }

    @After
    public void restoreUserFolder() {
        if (oldFolder == null)
            System.clearProperty("app.folder");
        else
            System.setProperty("app.folder", oldFolder);
    }

    /**
     * Creates a subgroup under the given key, sets the account's name and numeric type, and saves
     * it.
     */
    private static void addAccount(String key, String name, int type) {
        AppSettingsGroup account = AppSettings.getCUAccounts().createSubGroup(key);
        account.setProperty("Account Name", name);
        account.setProperty("Account Type", new Integer(type));
        account.save();
    }

    @Test
    public void accountsAreReadSavedAndDefaultedWithTheirPasswordEncrypted() throws Exception {
        // With no accounts there is no default. With account 1 of type 1 and account 2 of type 2,
        // and no default setting, account 2 "alice" is returned.
        assertNull(AppApplAccount.getDefaultApplAccount());
        addAccount("1", "other", 1);
        addAccount("2", "alice", 2);
        AppApplAccount account = AppApplAccount.getDefaultApplAccount();
        assertEquals("alice", account.getAccountName());
        account.setApplAccountName("alice");
        // The password is set with surrounding spaces, yet the expected stored value below is
        // built from "Secret1" without them.
        account.setApplPassword(" Secret1 ");
        account.setUseOnlyThisServer(true);
        account.save();

        byte[] plain = "Secret1".getBytes("UTF-8");
        // The expected stored form is the Base64 of AppCryptor.transform applied to the UTF-8
        // bytes. Applying transform again with the same key must give back the plain text.
        byte[] encrypted = AppCryptor.transform("CRYPTOR_KEY_PLACEHOLDER", plain);
        assertEquals("Secret1", new String(AppCryptor.transform("CRYPTOR_KEY_PLACEHOLDER", encrypted), "UTF-8"));
        assertEquals("U2VjcmV0MQ==", AppBase64.encode(plain));
        String stored = AppBase64.encode(encrypted);
        assertEquals(stored, account.getApplPassword());
        AppApplAccount read = AppApplAccount.getApplAccount("2");
        assertEquals(stored, read.getApplPassword());
        assertEquals("alice", read.getApplAccountName());
        assertTrue(read.useOnlyThisServer());
        // settings.properties must hold the password under Accounts/2/SD Password as the hex of
        // the UTF-8 bytes of the Base64 text. The plain password must appear nowhere in the file.
        Properties file = new Properties();
        file.load(new FileInputStream(new File(folder.getRoot(), "settings.properties")));
        assertEquals(AppUtilities.toHex(stored.getBytes("UTF-8")), file.getProperty("Accounts/2/SD Password"));
        assertFalse(file.toString().contains("Secret1"));

        AppSettingsGroup accounts = AppSettings.getCUAccounts();
        // An explicit default of "1" overrides the earlier choice. With keys 1 and 2 taken, the
        // next new account ID is "3".
        accounts.setProperty("default", "1");
        accounts.save();
        assertEquals("other", AppApplAccount.getDefaultApplAccount().getAccountName());
        assertEquals("3", AppApplAccount.getNewUserAccountID());
    }

    @Test
    public void accountStreamsBackEqual() {
        AppApplAccount account = new AppApplAccount();
        account.setNumberDecimalSymbol(",");
        account.setNumberNoOfDigitsAfterDecimal(3);
        account.setLongTimeStyle("HH:mm:ss");
        account.setTimeZone(new AppOID(7));
        account.setPasswordModificationDate(new Double(40000.5));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppDataStream out = new AppDataStream(bytes);
        account.save(out);
        // Flushes so that all written bytes reach the buffer before they are read back. The fields
        // that were set must return equal, the short date style that was never set must read as
        // null, and the ID must match.
        out.flush();
        AppApplAccount read = new AppApplAccount();
        read.load(new AppDataStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(",", read.getNumberDecimalSymbol());
        assertEquals(3, read.getNumberNoOfDigitsAfterDecimal());
        assertEquals("HH:mm:ss", read.getLongTimeStyle());
        assertEquals(new AppOID(7), read.getTimeZone());
        assertNull(read.getShortDateStyle());
        assertEquals(account.getID(), read.getID());
    }
}
