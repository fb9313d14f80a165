/*
 * Tests the configuration export end to end on a RepTestBase session. Export view infos are built
 * directly or through AppExportViewInfoManager.create from a path of OIDs, and their checkbox
 * lists and preselections are checked. Their extraction visitors then write into an
 * AppXmlExtractionConsumer, whose text is parsed back into a DOM and read by logInfos and text.
 * Each extraction is bracketed by header(1) and footer() so the consumer produces a complete
 * document. All extraction logs go to the shared log field, which one test searches for a progress
 * line.
 */
package com.hp.ifc.rep.exportConfig;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.hp.idk.rep.AuditPolicies;
import com.hp.idk.rep.AuditPolicy;
import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.io.AppXmlWriter;
import com.hp.ifc.rep.AppCacheManager;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.rules.actions.AppRuleNotificationActionInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRuleInfo;
import com.hp.ifc.rep.rules.dbrules.AppDBRules;
import com.hp.ifc.rep.rules.uirules.AppUIRuleInfo;
import com.hp.ifc.rep.rules.uirules.AppUIRules;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppList;
import com.hp.ifc.wf.AppTableStore;
import com.hp.ifc.wf.IAppEntity;

/**
 * The export from its start (a session as AttachedItem.main opens one): the export
 * views list their items, the visitors walk what they name, the XML consumer writes it.
 */
public class AppExportConfigTest extends RepTestBase {

    /**
     * TICKET, ITEM, ITEM_CATEGORY and ITEM_STATUS are passed as entity OIDs. TEXT and CODE_TEXT
     * appear in row calls just before the string that goes with them.
     */
    private static final long TICKET = 900000000000100L, ITEM = 900000000000001L, ITEM_CATEGORY = 900000000000010L,
            ITEM_STATUS = 900000000000011L, TEXT = 281478465519712L, CODE_TEXT = 281480895201282L;

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log that all of
     * its extractions append to.
     */
    private StringWriter log = new StringWriter();

    /**
     * Runs before every test, so the DB rule lists and audit policies that the rule and policy
     * views read are set up on this session.
     */
    @Before
    public void initRulesAndPolicies() {
        AppDBRules.getSingleton().initialize(session);
        AuditPolicies.getCopyOfAllAuditPolicies(true);
    }

    @Test
    public void eachKindOfExportViewListsItsItems() {
        // Gives the entity an icon so the first custom code item can be checked to take it; it is
        // reset after the assertion so later tests reading this entity info do not see it.
        AppObjectModel.getEntityInfo(633318811041876L).setIconName("code.gif");
        row(205L, 50L, TEXT, "Sources");
        row(102L, 51L, 236781569L, oid(50L), 1023L, oid(633318811041876L));
        row(102L, 52L, 236781569L, oid(50L), 1023L, oid(633318811041872L), 281478647382017L, "own.gif");
        row(102L, 53L, 236781569L, oid(50L), 1023L, oid(TICKET));
        AppList codes = new AppExportViewInfoCheckboxCustomCodes(null, true, null, 633318814646814L).getCheckboxItems();
        // Only the rows pointing at the two code entities are listed, not the one pointing at
        // TICKET. Row 52 shows its own icon name rather than the entity's.
        assertEquals("[Sources 51 code.gif, Sources 52 own.gif]", describe(codes));
        AppObjectModel.getEntityInfo(633318811041876L).setIconName(null);

        // Two rules are saved, one on entity 201 and one on TICKET, so a view for the path ending
        // in 201 is shown to list only the first and to preselect it.
        AppDBRules.saveRule(session, new AppDBRuleInfo("Remind", oid(201L), null, null, null, null, false, 1, 3));
        AppDBRules.saveRule(session, new AppDBRuleInfo("Other", oid(TICKET), null, null, null, null, false, 1, 3));
        AppExportViewInfoCheckboxDBRules rules = (AppExportViewInfoCheckboxDBRules) AppExportViewInfoManager.create(null,
                new AppOID[] { oid(281481595191297L), oid(201L) });
        assertEquals("[Remind]", rules.getCheckboxItems().toString());
        assertEquals(1, rules.selectedIDs.getSize());

        // An audit policy on TICKET makes the audit view's checkbox list read "[Ticket]".
        AuditPolicies.updateAuditPolicies(session, new AuditPolicy[] { new AuditPolicy(oid(TICKET), true, null) });
        assertEquals("[Ticket]", ((AppExportViewInfoCheckbox) AppExportViewInfoManager.create(null,
                new AppOID[] { oid(3983933465L) })).getCheckboxItems().toString());

        AppExportViewInfoCheckboxRequiredFields required = new AppExportViewInfoCheckboxRequiredFields(null, true, null, 555679767L);
        assertTrue(required.selectedIDs.containsItem(oid(ITEM)) && required.selectedIDs.containsItem(oid(TICKET)));
        assertFalse(required.selectedIDs.containsItem(oid(204L))); // Locale has no reference
        required.selectedIDs = new AppList(new Object[] { oid(ITEM), oid(TICKET) });
        assertEquals(2, required.getViewCount()); // the item with its status, the ticket
        assertTrue(new AppExportViewInfoCheckboxCustomFields(null, true, null, 1083310084L).selectedIDs.containsItem(oid(TICKET)));
        // create returns a filter view for the TICKET entity path and null for the two paths that
        // follow.
        assertTrue(AppExportViewInfoManager.create(null, new AppOID[] { oid(TICKET) }) instanceof AppExportViewInfoFilter);
        assertNull(AppExportViewInfoManager.create(null, new AppOID[] { oid(281481384558596L) }));
        assertNull(AppExportViewInfoManager.create(null, new AppOID[] { oid(7L) }));
    }

    @Test
    public void customFieldsAreExportedLabelsFirstWithTheRequiredFieldsOfTheirStatuses() throws Exception {
        // One label record, 60, is referenced by three custom field rows: two on TICKET and one on
        // ITEM.
        row(205L, 60L, TEXT, "Priority");
        row(104L, 61L, 1080295425L, Boolean.TRUE, 1043L, oid(TICKET), 236781571L, oid(60L));
        row(104L, 62L, 1080295425L, Boolean.FALSE, 1043L, oid(TICKET), 236781571L, oid(60L));
        row(104L, 63L, 1080295425L, Boolean.TRUE, 1043L, oid(ITEM), 236781571L, oid(60L));
        AppExportViewInfoCheckboxCustomFields fields = new AppExportViewInfoCheckboxCustomFields(null, false, null, 1083310084L);
        // Only TICKET is selected, and the log information shows the label record written before
        // the custom field record.
        fields.selectedIDs.addItem(oid(TICKET));
        Document xml = export(fields);
        assertEquals("Custom field label |Custom fields attribute ", logInfos(xml));
        assertEquals("Priority", text(xml, "Text"));
        assertEquals("60", text(xml, "NameLabel"));

        // Builds an item status "Open", a row tying that status to attribute 900000000000002, and
        // an Item row. Exporting the required fields of ITEM then also writes those of its status.
        row(ITEM_STATUS, 70L, CODE_TEXT, "Open");
        row(231626L, 71L, 231631L, oid(70L), 231633L, oid(900000000000002L));
        row(102L, ITEM, 1022L, "Item");
        AppExportViewInfoCheckboxRequiredFields required = new AppExportViewInfoCheckboxRequiredFields(null, false, null, 555679767L);
        required.selectedIDs.addItem(oid(ITEM));
        xml = export(required);
        assertEquals("Required field(s) for Item|Required field(s) for ItemStatus", logInfos(xml));
        assertEquals("Update", ((Element) xml.getElementsByTagName("EntityInfo").item(0)).getAttribute("State"));
        assertEquals("900000000000002", text(xml, "Attribute"));
        // The indented progress line is written through the AppExtractionLog into the shared log.
        assertTrue(log.toString().contains("    Searching related information of Item\n"));
    }

    @Test
    public void filterExportWritesTheTreeRootsFirstAsWellFormedXml() throws Exception {
        // Leaf 80 references root 81 through the pair after its text, and is created first. The
        // export must still write the root first.
        row(ITEM_CATEGORY, 80L, CODE_TEXT, "Leaf <&>", 281480895856641L, oid(81L));
        row(ITEM_CATEGORY, 81L, CODE_TEXT, "Root");
        AppExportViewInfoFilter filter = (AppExportViewInfoFilter) AppExportViewInfoManager.create(null, new AppOID[] { oid(ITEM_CATEGORY) });
        AppExtractionMonitor monitor = new AppExtractionMonitor();
        StringWriter out = new StringWriter();
        AppXmlExtractionConsumer consumer = new AppXmlExtractionConsumer(new AppXmlWriter(out));
        // header must come before setGroupViewInfo and the extraction; the group and view names
        // reappear as Group and View attributes of the Entities element.
        consumer.header(1);
        consumer.setGroupViewInfo("Codes", "Categories");
        filter.getExtractionVisitor().extract(session, consumer, new AppExtractionLog(log), monitor);
        consumer.footer();
        Document xml = parse(out.toString());
        // The Entities set is the node after the root element's first child.
        Element set = (Element) xml.getDocumentElement().getFirstChild().getNextSibling();
        assertEquals("Entities 2 ItemCategory Codes Categories", set.getTagName() + " " + set.getAttribute("Count") + " "
                + set.getAttribute("Name") + " " + set.getAttribute("Group") + " " + set.getAttribute("View"));
        assertEquals("Root", text(xml, "KernelCodeText"));
        // Because the root is written first, the second ParentCode belongs to the leaf and carries
        // the parent's id and text, while the root's has Value NULL.
        Element parent = (Element) xml.getElementsByTagName("ParentCode").item(1);
        assertEquals("81 Root", parent.getTextContent() + " " + parent.getAttribute("TextReference"));
        assertEquals("NULL", ((Element) xml.getElementsByTagName("ParentCode").item(0)).getAttribute("Value"));
        // The text contains "<" and "&", so a parse that yields it unchanged shows the writer
        // escaped them.
        assertEquals("Leaf <&>", xml.getElementsByTagName("KernelCodeText").item(1).getTextContent());
        assertEquals(0, xml.getElementsByTagName("OutgoingGenericRelations").getLength());
        // Unlike the export helper, this extraction passes a monitor, which ends with the given
        // status id and a count of 2 records.
        assertEquals(281479347831277L + " 2", monitor.getStatusText() + " " + monitor.getCurrentViewInfoCount());
        assertNotNull(AppTableStore.get().getRow(ITEM_CATEGORY, oid(80L))); // reordering deletes nothing
    }

    @Test
    public void rulesAreReadForTheExportAfterTheyWereDropped() throws Exception {
        AppDBRules.saveRule(session, new AppDBRuleInfo("Remind", oid(201L), null, null, null, null, false, 1, 3));
        AppUIRules.saveRule(session, new AppUIRuleInfo("Check", oid(201L), null, new IAppActionInfo[] {
            new AppRuleNotificationActionInfo("Warn", false, "Hello") }, null, null, false, 1, new Vector()));
        // Marking the DB rule cache unfresh and clearing the UI rule infos forces both registries
        // to be read again before the export uses them.
        AppCacheManager.setAsUnFresh(281481595191297L); // another client changed the DB rules
        AppUIRules.getSingleton().setInfos(null);
        // The DB rule saved earlier is still found by entity and event 3 after being re-read.
        assertEquals("Remind", AppDBRules.getInfosForEntityAndAction(oid(201L), 3)[0].getName());
        assertEquals("[Check]", ((AppExportViewInfoCheckbox) AppExportViewInfoManager.create(null,
                new AppOID[] { oid(281481206431748L), oid(201L) })).getCheckboxItems().toString());
        // The export for the DB rule view writes the re-read rule, logged by its name.
        assertEquals("DB rule with name 'Remind'", logInfos(export((AppAbstractExportViewInfo) AppExportViewInfoManager.create(null,
                new AppOID[] { oid(281481595191297L), oid(201L) }))));
    }

    @Test
    public void exportedRuleRecordsAndRoleLinksAreNamedByTheirIds() throws Exception {
        // Creates an account with one role link, so the export of entity 201 can be checked to
        // write that link's id as the Roles text.
        IAppEntity account = session.getEntityHome(201L).openNew(null);
        account.setValue(2012L, "anna");
        IAppEntity link = account.getValueAsSet(2014L).addNew(null, false);
        link.setValue(2223L, oid(2L));
        account.transferChanges();
        Document xml = export(AppExportViewInfoManager.create(null, new AppOID[] { oid(201L) }));
        assertEquals(link.getID().toString(), ((Element) xml.getElementsByTagName("Roles").item(0)).getTextContent().trim());
        AppDBRuleInfo rule = new AppDBRuleInfo("Remind", oid(201L), null, null, null, null, false, 1, 3);
        AppDBRules.saveRule(session, rule);
        xml = export(AppExportViewInfoManager.create(null, new AppOID[] { oid(281481595191297L), oid(201L) }));
        // After saving a rule, the DB rule view export names the rule record by the rule's own id
        // in ObjectId.
        assertEquals(rule.getID().toString(), text(xml, "ObjectId"));
    }

    /** Exports the view's visitor as a document of one view. */
    private Document export(AppAbstractExportViewInfo view) throws Exception {
        // The monitor argument is null here. The whole output is parsed only after footer, which
        // closes the document.
        StringWriter out = new StringWriter();
        AppXmlExtractionConsumer consumer = new AppXmlExtractionConsumer(new AppXmlWriter(out));
        consumer.header(1);
        view.getExtractionVisitor().extract(session, consumer, new AppExtractionLog(log), null);
        consumer.footer();
        return parse(out.toString());
    }

    private static Document parse(String xml) throws Exception {
        // The text is encoded as UTF-8 bytes, and the parser reads them back from the stream.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    /** The log information of the exported records, in order. */
    private static String logInfos(Document xml) {
        // Collects the LogInformation attribute of every element child of every Entities element,
        // in document order, joined by "|". Text nodes between elements are skipped. For example,
        // records "A" then "B" give "A|B", and no records give "".
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < xml.getElementsByTagName("Entities").getLength(); i++)
            for (org.w3c.dom.Node n = xml.getElementsByTagName("Entities").item(i).getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    result.append(result.length() > 0 ? "|" : "").append(((Element) n).getAttribute("LogInformation"));
        return result.toString();
    }

    private static String text(Document xml, String element) {
        // Takes the text of the first element with that name; if there is none, item(0) is null
        // and the call throws NullPointerException.
        return xml.getElementsByTagName(element).item(0).getTextContent();
    }

    private static String describe(AppList items) {
        // Formats each checkbox item as its text, id and icon name, and returns the list's
        // toString, such as "[Sources 51 code.gif]".
        String[] result = new String[items.getSize()];
        for (int i = 0; i < result.length; i++) {
            AppExportViewCheckboxItem item = (AppExportViewCheckboxItem) items.getItem(i);
            result[i] = item + " " + item.getID() + " " + item.getIconName();
        }
        return Arrays.asList(result).toString();
    }
}
