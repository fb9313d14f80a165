/*
 * Tests the rules subsystem: legacy rules and action templates, their one-time migration to DB
 * rules, condition trees turned into where clauses, and DB and UI rule storage and lookup. It also
 * covers stream round trips of rule parts and the conversion of old scheduled rule actions into
 * scheduler tasks. Before each test three accounts are created, whose logins the assertions show
 * as anna, bob and carl. All four rule registries are then initialised on the session. The helpers
 * below build conditions, compounds, event vectors and a fixed set of three action templates that
 * several tests check after conversion.
 */
package com.hp.ifc.rep.rules;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.hp.idk.rep.RepTestBase;
import com.hp.ifc.ev.dbrules.AppScheduledRuleActionsInfo;
import com.hp.ifc.ev.rules.AppScheduledRuleTask;
import com.hp.ifc.io.*;
import com.hp.ifc.rep.*;
import com.hp.ifc.rep.actions.*;
import com.hp.ifc.rep.rul.*;
import com.hp.ifc.rep.rules.actions.*;
import com.hp.ifc.rep.rules.dbrules.*;
import com.hp.ifc.rep.rules.uirules.*;
import com.hp.ifc.rep.views.*;
import com.hp.ifc.sys.*;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.*;
import com.hp.ifc.util.marshal.*;
import com.hp.ifc.wf.*;

/**
 * The rules from their start (a session as AttachedItem.main opens one).
 */
public class AppRulesTest extends RepTestBase {

    /**
     * LOGIN and DIGITS are attribute paths of one attribute each, used as the attributes that
     * conditions, parameters and updates refer to.
     */
    private static final AppOID ACCOUNT = oid(201L);
    private static final AppOID[] LOGIN = { oid(2012L) }, DIGITS = { oid(281479141720548L) };
    private static final long NOTE = 281478317736013L, TEXT = 281478465519712L;

    @Before
    public void initRules() {
        threeAccounts();
        AppRules.init(session);
        AppActionTemplates.init(session);
        AppDBRules.getSingleton().initialize(session);
        AppUIRules.getSingleton().initialize(session);
    }

    private String logins(AppRuleConditionCompound condition) {
        // Turns the condition into a where clause on the account entity and lists the logins it
        // selects.
        return logins(condition.getWhere(AppObjectModel.getEntityInfo(ACCOUNT), session));
    }

    private static AppRuleConditionCompound tree(int operator, boolean negator, IRuleExpression... expressions) {
        // The compound's third constructor flag is false for every tree built here.
        AppRuleConditionCompound compound = new AppRuleConditionCompound(operator, negator, false);
        compound.setExpressions(expressions);
        return compound;
    }

    /**
     * Builds a condition on the login attribute with the given operator and value.
     */
    private static AppRuleConditionInfo login(int operator, String value) {
        return new AppRuleConditionInfo(LOGIN, operator, value, null, null);
    }

    /**
     * Wraps each event number in an Integer for the AppDBRuleInfo and AppUIRuleInfo constructors
     * that take a Vector.
     */
    private static Vector events(int... events) {
        Vector result = new Vector();
        for (int i = 0; i < events.length; i++)
            result.addElement(new Integer(events[i]));
        return result;
    }

    private static AppActionTemplateInfo[] templates() {
        // Three templates with types 1, 2 and 3. Run is enabled and has one smart-link parameter
        // on LOGIN, Mail is disabled with an email template, and Update is enabled with one update
        // whose sort order is 4. The migration test checks each of these after conversion.
        return new AppActionTemplateInfo[] {
            new AppActionTemplateInfo(null, 1, "Run", true, "edit", "Edits", "host1", null,
                    new AppSmartLinkParameterInfo[] { new AppSmartLinkParameterInfo(1L, 1, "-u ", "!", LOGIN) }, null, null),
            new AppActionTemplateInfo(null, 2, "Mail", false, null, null, null, null, null,
                    new AppEmailTemplateInfo(null, null, null, 2), null),
            new AppActionTemplateInfo(null, 3, "Update", true, null, null, null, null, null, null,
                    new AppUpdateDataTemplateInfo[] { new AppUpdateDataTemplateInfo(null, LOGIN, 1, "x", 4) }) };
    }

    private static AppRuleInfo legacyRule() {
        AppFilterInfo filter = new AppFilterInfo(ACCOUNT);
        // Operator 8 with "an, bo" is the condition that, once migrated, selects anna and bob.
        filter.add(new AppConditionInfo(LOGIN, 8, "an, bo", null));
        return new AppRuleInfo(ACCOUNT, "Welcome", "Greets bob", filter, null, templates(), 6, true, 2);
    }

    @Test
    public void legacyRulesAndTemplatesAreStoredAndCached() throws Exception {
        AppRuleInfo rule = legacyRule();
        AppRules.saveRule(session, rule);
        AppActionTemplates.saveActionTemplates(session, rule.getActions());
        // Saving writes the rules to rules.rep in the cache folder, read here directly.
        assertEquals("Greets bob", ((AppRuleInfo[]) AppUtilities.loadObject(AppSystem.getCacheFolder() + "rules.rep"))[0].getDescription());
        // Clearing both registries and initialising them again shows the rule and templates are
        // read back from storage rather than kept from the save. The templates come back sorted by
        // name.
        AppRules.getSingleton().setInfos(null);
        AppActionTemplates.getSingleton().setInfos(null);
        AppRules.init(session);
        AppActionTemplates.init(session);
        assertEquals(rule.getID(), AppRules.getRuleIDsFromAppEntity(ACCOUNT)[0]);
        assertEquals("[Mail, Run, Update]", Arrays.asList(AppActionTemplates.getActionTemplates()).toString());
        AppRules.removeRule(session, AppRules.getRule(rule.getID()));
        assertEquals(0, AppRules.getRules().length);
    }

    @Test
    public void legacyRulesMigrateToDbRulesOnce() {
        AppRuleInfo rule = legacyRule();
        AppRules.saveRule(session, rule);
        ConvertToAppDBRuleInfo.convertRules(session);
        // Converting twice still gives one DB rule, and the legacy rule is then flagged as
        // converted.
        ConvertToAppDBRuleInfo.convertRules(session);
        assertEquals(1, AppDBRules.getRules().length);
        AppDBRuleInfo dbRule = AppDBRules.getInfosForEntityAndAction(ACCOUNT, 3)[0];
        // The same migrated rule instance is found under events 3 and 2.
        assertSame(dbRule, AppDBRules.getInfosForEntityAndAction(ACCOUNT, 2)[0]);
        assertEquals("Welcome false", dbRule.getName() + " " + dbRule.getBlocked());
        assertEquals("anna bob", logins(dbRule.getExpression()));
        IAppActionInfo[] actions = dbRule.getActions();
        assertEquals("Run (1) true Mail (2) false Update (3) true", actions[0].toStringEx() + " " + actions[0].isEnabled() + " "
                + actions[1].toStringEx() + " " + actions[1].isEnabled() + " " + actions[2].toStringEx() + " " + actions[2].isEnabled());
        assertEquals(4, ((AppRuleDataUpdatesInfo) actions[2]).getUpdates()[0].getSortOrder());
        AppRules.getSingleton().setInfos(null);
        AppRules.init(session);
        assertTrue(AppRules.getRule(rule.getID()).isConvertedToAppDBRuleInfo());
        // Two smart-link parameters become three parts. Prefix "a" goes with the first parameter's
        // attribute, its suffix "b" joins the next prefix as "b c", and the last suffix ends as "d
        // " with no attribute.
        AppRuleParameterInfo[] parts = ConvertToAppDBRuleInfo.convertParameterInfos(new AppSmartLinkParameterInfo[] {
            new AppSmartLinkParameterInfo(1L, 1, "a", "b", LOGIN), new AppSmartLinkParameterInfo(2L, 2, "c", "d", null) });
        assertEquals("[1 'a' [2012], 2 'b c' null, 3 'd ' null]", Arrays.asList(parts).toString());
    }

    @Test
    public void updateStepsShowTheirValueAndSortByTheirOrder() {
        AppOID[] date = { oid(281483615010818L) };
        AppUpdateDataTemplateInfo days = new AppUpdateDataTemplateInfo(null, date, 2, "007", 2);
        String text = days.toString(session);
        // For the date attribute the value "007" is shown as 7, while for LOGIN it stays "007".
        assertTrue(text, text.startsWith("281479629045764: ") && text.endsWith(", 7"));
        days.setAttribOIDs(LOGIN);
        text = days.toString(session);
        assertTrue(text, text.endsWith(", 007"));
        days.setAttribOIDs(date);
        // A stream round trip keeps the id, operator, value, sort order and attribute.
        AppUpdateDataTemplateInfo back = (AppUpdateDataTemplateInfo) read(bytes(days));
        assertEquals(days.getID() + " 2 007 2 " + date[0],
                back.getID() + " " + back.getUpdateOperator() + " " + back.getValue() + " " + back.getSortOrder() + " " + back.getAttribOIDs()[0]);
        // Sort order 2 compares greater than sort order -1.
        assertTrue(days.compareTo(new AppUpdateDataTemplateInfo(null, LOGIN, 1, "x", -1)) > 0);
    }

    @Test
    public void actionsKeepTheirStateAndSortByTypeAndName() {
        IAppActionInfo[] actions = ConvertToAppDBRuleInfo.convertActionInfos(templates());
        ((AppAbstractActionInfo) actions[1]).setSortOrder(5);
        AppAbstractActionInfo mail = (AppAbstractActionInfo) read(bytes(actions[1]));
        assertEquals(actions[1].getID() + " Mail 5 false 0",
                mail.getID() + " " + mail + " " + mail.getSortOrder() + " " + mail.isEnabled() + " " + mail.getEntityID());
        AppAbstractActionInfo[] sorted = { (AppAbstractActionInfo) actions[2], mail, (AppAbstractActionInfo) actions[0] };
        // The result [Run, Mail, Update] follows the template types 1, 2 and 3, not the names.
        AppArrays.sort(sorted);
        assertEquals("[Run, Mail, Update]", Arrays.asList(sorted).toString());
    }

    @Test
    public void ruleConditionsStreamShowTheirTimingAndMapOldOperators() {
        AppRuleConditionInfo timed = new AppRuleConditionInfo(DIGITS, 6, "1", "2", null, -90061000L, LOGIN);
        timed.setNegator(true);
        timed.setSortOrder(3);
        // The round trip keeps the operator, the negator, sort order 3 and the when value, and
        // gives onlyExecuteOnce as true.
        AppRuleConditionInfo back = (AppRuleConditionInfo) read(bytes(timed));
        assertEquals("6 true 3 -90061000 true", back.getOperator() + " " + back.isNegator() + " " + back.getSortOrder() + " "
                + back.getWhen() + " " + back.getOnlyExecuteOnce());
        String text = back.toString(session);
        assertTrue(text, text.startsWith("3047555177 (") && text.contains(", 281478886785026 1 4553900033 1 4553900035 1 4553900037 281478886653955 "));
        byte[] old = bytes(new AppRuleConditionInfo(DIGITS, 7, "1", "2", null));
        old[old.length - 41] = 7; // the version before the rule fields: not between of version 7
        // The stream patched to the older version holds operator 7, which is read as operator 6
        // with the negator set.
        AppRuleConditionInfo mapped = (AppRuleConditionInfo) read(old);
        assertEquals("6 true", mapped.getOperator() + " " + mapped.isNegator());
    }

    @Test
    public void conditionTreesSelectTheRecordsNegationsIncluded() {
        AppRuleConditionInfo notCarl = login(0, "carl");
        notCarl.setNegator(true);
        // Trees over anna, bob and carl: this one selects anna and carl, and negating the whole
        // tree selects the remaining account, bob.
        AppRuleConditionCompound tree = tree(2, false, login(0, "anna"), tree(1, true, new AppRuleConditionInfo(DIGITS, 4, "2", null, null), notCarl));
        assertEquals("anna carl", logins(tree));
        tree.setNegator(true);
        assertEquals("bob", logins(tree));
        AppRuleConditionInfo contains = login(8, "nn OR ob");
        // The contains condition "nn OR ob" selects anna and bob. Negating it selects carl, and
        // negating both it and its compound selects anna and bob again.
        assertEquals("anna bob", logins(tree(1, false, contains)));
        contains.setNegator(true);
        assertEquals("carl", logins(tree(1, false, contains)));
        assertEquals("anna bob", logins(tree(1, true, contains)));
        contains.setBlocked(true);
        // A blocked condition gives no where clause at all.
        assertNull(tree(1, false, contains).getWhere(AppObjectModel.getEntityInfo(ACCOUNT), session));
    }

    @Test
    public void dbRulesAreStoredAndFoundByEntityAndEvent() {
        // Rule "B" has priority 5 and event 2, and rule "A" has priority 1 and events 2 and 4.
        // Lookups list "A" first.
        AppDBRuleInfo low = new AppDBRuleInfo("B", ACCOUNT, null, null, null, null, false, 5, 2);
        AppDBRuleInfo high = new AppDBRuleInfo("A", ACCOUNT, null, null, null, null, false, 1, events(2, 4));
        AppDBRules.saveRules(session, new AppDBRuleInfo[] { low, high });
        assertEquals(Arrays.asList(high, low), Arrays.asList(AppDBRules.getInfosForEntityAndAction(ACCOUNT, 2)));
        assertEquals(Arrays.asList(high.getID(), low.getID()), Arrays.asList(AppDBRules.getRuleIDsFromAppEntity(ACCOUNT)));
        AppDBRules.removeRule(session, high);
        AppDBRules.getSingleton().initialize(session);
        // After "A" is removed and the rules are re-initialised, event 4 has no rules, and the
        // lookup returns null rather than an empty array.
        assertNull(AppDBRules.getInfosForEntityAndAction(ACCOUNT, 4));
        assertEquals("B", AppDBRules.getInfosForEntityAndAction(ACCOUNT, 2)[0].getName());
    }

    @Test
    public void dbRulesAreValidatedTriggeredAndShown() {
        AppRuleConditionCompound condition = tree(1, false, login(0, "bob"));
        AppDBRuleInfo rule = new AppDBRuleInfo("R", ACCOUNT, condition, new IAppActionInfo[] { new AppRuleDataUpdatesInfo("Set", false, null) },
                null, null, false, 1, events(3, 4));
        assertEquals("3 \r\n281478306988136 4\r\n281479615610881 " + login(0, "bob").toString(session), rule.getConditionsString(session));
        // A rule with an enabled action and the single event 4 validates without an exception.
        new AppDBRuleInfo("R", ACCOUNT, condition, new IAppActionInfo[] { new AppRuleDataUpdatesInfo("Set", true, null) }, null, null,
                false, 1, 4).validate();
        // The rule with a disabled action on events 3 and 4, and a rule with no actions, must each
        // throw an AppException whose message starts with the matching prefix.
        AppDBRuleInfo[] invalid = { rule, new AppDBRuleInfo("R", ACCOUNT, condition, new IAppActionInfo[0], null, null, false, 1, 2) };
        for (int i = 0; i < invalid.length; i++)
            try {
                invalid[i].validate();
                fail();
            } catch (AppException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith(new String[] { "633318803374611: 4, 3", "281479176192049" }[i]));
            }
        AppAttributeValues changed = new AppAttributeValues();
        changed.setValue(DIGITS[0], new Integer(4));
        // The condition tests only the login, so a changed DIGITS value does not trigger the rule,
        // and a changed login does.
        assertFalse(rule.triggerAttributesInChangedValues(changed));
        changed.setValue(LOGIN[0], "bo");
        assertTrue(rule.triggerAttributesInChangedValues(changed));
    }

    @Test
    public void uiRulesAreSavedWithTheirNotificationsInStep() {
        AppRuleNotificationActionInfo warn = new AppRuleNotificationActionInfo("Warn", false, "Hello");
        AppUIRuleInfo rule = new AppUIRuleInfo("Check", ACCOUNT, tree(1, false, login(0, "bob")), new IAppActionInfo[] { warn }, null, null,
                false, 1, events(0, 4));
        // Saving a UI rule stores its notification as a note record with the action's id. The note
        // holds the text, the title "rule name - action name" and the rule id.
        AppUIRules.saveRule(session, rule);
        IAppEntity note = session.getEntityHome(NOTE).open(warn.getID(), null);
        assertEquals("Hello Check - Warn " + rule.getID(), note.getValue(TEXT) + " " + note.getValue(281478465519713L) + " "
                + note.getValue(281478317736014L));
        AppRuleNotificationActionInfo info = new AppRuleNotificationActionInfo("Info", false, "Hi");
        // Saving again under the same rule id with a new action stores the new note and deletes
        // the old one, which is why the count of notes with the old id is 0.
        rule = new AppUIRuleInfo("Check", ACCOUNT, rule.getExpression(), new IAppActionInfo[] { info }, null, rule.getID(), false, 1, events(0, 4));
        AppUIRules.saveRule(session, rule);
        assertEquals("Hi", session.getEntityHome(NOTE).open(info.getID(), null).getValue(TEXT));
        assertEquals(0, session.getEntityHome(NOTE).count(new AppWhere(21L, warn.getID()), false));
        // The rule is found for event 4 without attributes and for event 0 with LOGIN, but not for
        // event 0 with DIGITS, which its condition does not use.
        assertSame(rule, AppUIRules.getInfosForEntityAndAction(ACCOUNT, 4, null)[0]);
        assertSame(rule, AppUIRules.getInfosForEntityAndAction(ACCOUNT, 0, LOGIN)[0]);
        assertEquals(0, AppUIRules.getInfosForEntityAndAction(ACCOUNT, 0, DIGITS).length);
    }

    @Test
    public void oldScheduledRuleActionsBecomeSchedulerTasks() {
        AppDBRuleInfo rule = new AppDBRuleInfo("Remind", ACCOUNT, null, null, null, null, false, 1, 3);
        AppDBRules.saveRule(session, rule);
        // Writes an old scheduled-actions record by hand: id, version, when, an OID, the values
        // and templates, a zero int, the rule id and another OID.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppDataStream out = new AppDataStream(bytes);
        AppStreamer.writeOID(out, oid(77L));
        out.writeInt(3); // the version: a condition, then the timed condition that replaces it
        out.writeLong(1000L);
        AppStreamer.writeOID(out, oid(999L));
        AppStreamer.writeValue(out, null);
        AppStreamer.writeValue(out, null);
        AppStreamer.writeValue(out, new AppTimedConditionInfo(LOGIN, 0, "carl", null));
        AppStreamer.writeValue(out, null);
        AppStreamer.writeValue(out, templates());
        out.writeInt(0);
        AppStreamer.writeOID(out, rule.getID());
        AppStreamer.writeOID(out, oid(5L));
        out.flush();
        AppScheduledRuleActionsInfo old = new AppScheduledRuleActionsInfo();
        old.load(new AppDataStream(new ByteArrayInputStream(bytes.toByteArray())));
        // After loading, the info goes through a stream round trip before it is converted to a
        // task.
        AppScheduledRuleActionsInfo info = (AppScheduledRuleActionsInfo) read(bytes(old));
        AppScheduledRuleTask task = info.convert();
        String server = AppORB.getDefaultServerAddress().getAddress().getHostName() + ":" + AppORB.getDefaultServerAddress().getPort();
        // The task keeps the id and when value, takes the entity of the rule, uses the default
        // server host and port as its URL, and gets one action per template.
        assertEquals(oid(77L) + " 1000 " + ACCOUNT + " " + server + " 3", task.getID() + " " + task.getWhen() + " " + task.getEntityID() + " "
                + task.getURL() + " " + task.getActions().length);
        assertEquals(rule.toString(session), task.getDescription());
        assertEquals("carl", logins(task.getCondition()));
        AppDBRules.removeRule(session, rule);
        // Once the rule is removed, the converted task has no description.
        assertNull(info.convert().getDescription());
    }
}
