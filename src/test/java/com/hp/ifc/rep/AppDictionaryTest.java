package com.hp.ifc.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDate;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.wf.AppTableStore;

public class AppDictionaryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointUserFolderAtTemp() {
        System.setProperty("app.folder", folder.getRoot().getPath());
    }

    @After
    public void clearUserFolder() {
        System.clearProperty("app.folder");
    }

    private static void record(long entity, long id, long attribute, Object value) {
        Hashtable row = new Hashtable();
        row.put(AppOIDPool.getOID(21L), AppOIDPool.getOID(id));
        row.put(AppOIDPool.getOID(attribute), value);
        AppTableStore.get().write(entity, row, row);
    }

    @Test
    public void labelsAndMessagesComeFromTheirRecordsOrShowTheirIds() {
        record(205L, 829816833L, 281478465519712L, "Equals");
        record(206L, 23L, 281478465519712L, "{0} lies outside {1} to {2}.");
        assertEquals("equals", AppCriteriumOperatorEnum.getOperator(4, 0).toString());
        assertEquals("829816834", AppCriteriumOperatorEnum.getOperator(4, 1).toString());
        assertEquals("count lies outside 1 to 10.",
                AppMsg.create(23L, new Object[] { "count", new Integer(1), new Integer(10) }).getMessage());
        assertEquals("281479160136154", AppMsg.create(281479160136154L).getMessage());
        assertEquals("281483735728130: Too short.", AppMsg.create(281483735728130L, null, "Too short.").getMessage());
    }

    @Test
    public void generalSettingsConvertTheirStoredValues() {
        record(155814L, 1L, 155826L, "true");
        record(155814L, 2L, 155826L, "90");
        record(155814L, 3L, 155826L, "366265");
        record(155814L, 4L, 155826L, new Integer(0));
        assertTrue(AppGeneralSettings.getValueAsBoolean(1L));
        assertFalse(AppGeneralSettings.getValueAsBoolean(4L));
        assertFalse(AppGeneralSettings.getValueAsBoolean(5L));
        assertEquals(90, AppGeneralSettings.getValueAsInt(2L));
        assertEquals(0, AppGeneralSettings.getValueAsInt(5L));
        assertEquals(AppOIDPool.getOID(366265L), AppGeneralSettings.getValueAsOID(3L));
        assertNull(AppGeneralSettings.getValueAsOID(5L));
    }
}
