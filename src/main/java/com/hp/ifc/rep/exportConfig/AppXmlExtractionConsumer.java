/*
 * Writes extraction callbacks as indented XML. A run opens with header, which writes the root ACES
 * element with generation date, count and system version, and closes with footer. Entity sets,
 * entities and attributes must be started and ended in matching pairs. The set and entity depths
 * and the indent string all rely on that pairing. Only the outermost set and entity elements get
 * their attributes, and the generic relation element names are never written. Reference values can
 * gain a TextReference attribute, looked up through the current session and cached per entity type
 * and OID.
 */
package com.hp.ifc.rep.exportConfig;

import com.hp.ifc.io.AppXmlWriter;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.IAppInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppDateTime;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppHashTable;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.IAppIterator;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.io.IOException;

/**
 * Implements IAppExtractionConsumer that outputs extraction
 * into the specified XML writer.
 */
public class AppXmlExtractionConsumer
  implements IAppExtractionConsumer {

  // generic relation elements are suppressed in the output
  private static final String INCOMING_GENERIC_RELATIONS = "IncomingGenericRelations";
  private static final String OUTGOING_GENERIC_RELATIONS = "OutgoingGenericRelations";
  private static final String GENERIC_RELATION = "GenericRelation";
  private static final String lineSep = "\n";
  /**
   * A separate instance compared by identity, cached when a reference lookup found no display
   * value so the lookup is not repeated.
   */
  private static final String NULL = new String();

  private AppXmlWriter out;

  /**
   * Current indent, four spaces per open element.
   */
  private String inserts = "";

  /**
   * Counts open entity sets; only depth zero writes the Entities element.
   */
  private int setDepth = 0;

  /**
   * Counts open entities; only the outermost gets State and LogInformation attributes.
   */
  private int entityDepth = 0;

  /**
   * Tells endElement whether to put the closing tag on a new indented line.
   */
  private boolean putLineSeparatorFirst = false;

  private String groupName = null;

  private String viewName = null;

  protected boolean textReferences = true;

  /**
   * Maps entity-type id to a table of OID to display text.
   */
  private AppHashTable textRefHash = new AppHashTable();

  /**
   * @param out
   */
  public AppXmlExtractionConsumer(AppXmlWriter out) {
    this.out = out;
  }
  public void setTextReferences(boolean b) {
    textReferences = b;
    // Enabling replaces the cache with an empty table; disabling keeps the old one.
    if (textReferences)
      textRefHash = new AppHashTable();
  }

  public void header(int count) {
    // Set so the closing tag of the root starts on its own line.
    putLineSeparatorFirst = true;

    AppDataTypes.get(AppDateTime.class);
    AppHashTable attrs = new AppHashTable();
    attrs.put("GenerationDate", (new AppCalendar()).toString());
    attrs.put("Count", String.valueOf(count));
    attrs.put("SysVersion", AppSystem.getVersionInfo().toLongVersionStringHelpAbout());
    startElement("ACES", attrs);
  }

  public void footer() {
    endElement("ACES");
  }

  public void startEntitySet(IAppEntitySet es) {
    // supress sets in sets
    if (setDepth == 0) {
      // Count, Name and the optional Group and View become attributes of this single Entities
      // element.
      AppHashTable attrs = new AppHashTable();
      int ec = es.getEntityCount();
      attrs.put("Count", String.valueOf(ec));
      attrs.put("Name", es.getEntityInfo().getName());
      if (groupName != null) // only set when appropriate
        attrs.put("Group", groupName);
      if (viewName != null) // only set when appropriate
        attrs.put("View", viewName);
      startElement("Entities", attrs);
    }
    setDepth++;
  }

  public void endEntitySet(IAppEntitySet es) {
    setDepth--;
    // A set closes the Entities element only when its depth drops back to zero, so every
    // endEntitySet must match a startEntitySet.
    if (setDepth == 0)
      endElement("Entities");
  }

  public void startEntity(IAppEntity e, int action) {
    startEntity(e, null, action);
  }

  public void startEntity(IAppEntity e, String logInfo, int action) {
    AppHashTable attrs = null;
    // supress entities in entities
    if (entityDepth == 0) {
      attrs = new AppHashTable();
	switch (action) {
          case 1:
		attrs.put("State", "New");
		break;
          case 2:
		attrs.put("State", "Update");
		break;
          case 3:
		attrs.put("State", "Delete");
		break;
	};

      if (logInfo != null)
        attrs.put("LogInformation", logInfo);
    }
    // Nested entities still get an element, named after their type, but with null attributes; an
    // action other than 1, 2 or 3 writes no State.
    startElement(e.getEntityInfo().getName(), attrs);
    entityDepth++;
  }

  public void endEntity(IAppEntity e) {
    entityDepth--;
    endElement(e.getEntityInfo().getName());
  }

  public void startAttribute(AppAttributeInfo a) {
    startAttribute(a, 0);
  }

  public void startAttribute(AppAttributeInfo a, int forceEntity) {
    AppHashTable attrs = null;

    // With forceEntity 1 the element gets a ForseEntity="TRUE" attribute; any other value writes
    // none.
    if (forceEntity == 1) {
      attrs = new AppHashTable();
      attrs.put("ForseEntity", "TRUE");

    }
    // suppress incoming and outgoing generic relations
    if (a.getName().equals(INCOMING_GENERIC_RELATIONS)
      || a.getName().equals(OUTGOING_GENERIC_RELATIONS)
      || a.getName().equals(GENERIC_RELATION)) {
    }
    else startElement(a.getName(), attrs);
  }
  /**
   * @param  a
   * @param  value
   */
  public void attributeValue(AppAttributeInfo a, Object value) {
    String v = null;
    if (value != null) {
      if (value instanceof IAppInfo || value instanceof AppAttributeSelection)
        v = AppUtilities.objectToSerializedString(value);
      else
        v = value.toString();
    }
    try {
      // text references
      if (textReferences && a.getSystemType() == 372965377L && value != null && value instanceof AppOID && a.getEntityToInfo() != null) {
        // Reached only with text references on, a reference attribute of that system type, an OID
        // value and a known target type.
        AppOID oid = (AppOID)value;
        AppEntityInfo ei = a.getEntityToInfo();
        AppOID dispAtt = AppAcesUtilities.getDefaultAcesShowAttribute(ei);
        if (dispAtt != null) {
          new AppAttributeSelection(dispAtt);

          // Returns null on a cache miss but the NULL marker for an earlier lookup that found
          // nothing, so only a miss triggers retrieval.
          String name = checkTextRefHash(ei, oid);
          if (name == null) {

            AppSession currentTransaction = AppWorkflowManager.getCurrentSession();
            AppEntityHome subHome = currentTransaction.getEntityHome(ei.getID());

            Object dispVal = AppAcesUtilities.retrieveAttributeValue(subHome, oid, dispAtt);

            if (dispVal != null)
              name = dispVal.toString();

            // Caches misses too, so each entity type and OID pair is retrieved from the session at
            // most once per cache.
            addToTextRefHash(ei, oid, name);
          }
          // The identity check skips the NULL marker, so empty lookups write no TextReference.
          if (name != null && name != NULL)
            out.attribute("TextReference", name);
        }

      }

      // A null value writes a Value="NULL" attribute instead of element text.
      if (v != null)
        out.write(v);
      else
        out.attribute("Value", "NULL");
    } catch (IOException e) {
      throw new AppException(e.getMessage());
    }

  }

  public void endAttribute(AppAttributeInfo a) {
    // suppress incoming and outgoing generic relations
    if (a.getName().equals(INCOMING_GENERIC_RELATIONS)
      || a.getName().equals(OUTGOING_GENERIC_RELATIONS)
      || a.getName().equals(GENERIC_RELATION)) {
    }
    else {
      // Non-dependent attributes close on the same line as their value, e.g. <Name>abc</Name>;
      // dependent ones, which hold nested elements, close on a new indented line.
      putLineSeparatorFirst = a.isDependent();
      endElement(a.getName());
    }
  }

  public void setGroupViewInfo(String group, String view) {
    this.groupName = group;
    this.viewName = view;
  }
  //////////////////////////////////////////////////////////////////

  /**
   * @param  elementName
   */
  private void startElement(String elementName) {
    if ((elementName.equals(INCOMING_GENERIC_RELATIONS))
      || (elementName.equals(OUTGOING_GENERIC_RELATIONS))
      || (elementName.equals(GENERIC_RELATION)))
      return;
    startElement(elementName, null);
  }

  /**
   * @param  elementName
   * @param  attrs com.hp.ifc.util.AppHashTable
   */
  private void startElement(String elementName, AppHashTable attrs) {
    try {
      if ((elementName.equals(INCOMING_GENERIC_RELATIONS))
        || (elementName.equals(OUTGOING_GENERIC_RELATIONS))
        || (elementName.equals(GENERIC_RELATION)))
        return;
      // Each start tag goes on a new line at the current indent, and the indent then grows for its
      // children.
      out.write(lineSep);
      out.write(inserts);
      incInserts();
      out.startElement(elementName);
      if (attrs != null) {
        IAppIterator ai = attrs.getIterator();
        while (!ai.atEnd()) {
          out.attribute((String) ai.key(), (String) ai.value());
          ai.advance();
        }
      }
    } catch (IOException e) {
      throw new AppException(e.getMessage());
    }
  }
  /**
   * @param  elementName
   */
  private void endElement(String elementName) {
    try {
      if (
          (elementName.equals(INCOMING_GENERIC_RELATIONS))
          || (elementName.equals(OUTGOING_GENERIC_RELATIONS))
          || (elementName.equals(GENERIC_RELATION))
          )
        return;
      // Requires a matching earlier startElement; otherwise inserts is shorter than four
      // characters and substring throws StringIndexOutOfBoundsException.
      decInserts();

      if (putLineSeparatorFirst) {
        out.write(lineSep);
        out.write(inserts);
      }

      out.endElement(elementName);
      // After any closing tag, the next closing tag goes on its own line unless endAttribute
      // resets the flag.
      putLineSeparatorFirst = true;
    } catch (IOException e) {
      throw new AppException(e.getMessage());
    }
  }

  private void incInserts() {
    inserts = inserts + "    ";
  }

  private void decInserts() {
    inserts = inserts.substring(4);
  }

  protected String checkTextRefHash(AppEntityInfo ei, AppOID oid)
  {
    AppHashTable et = (AppHashTable) textRefHash.get(ei.getID());
    // already there?
    if (et != null)
      return (String) et.get(oid);

    return null;
  }

  protected void addToTextRefHash(AppEntityInfo ei, AppOID oid, String text) {
    AppHashTable et = (AppHashTable) textRefHash.get(ei.getID());
    // already there?
    if (et == null) {
      et = new AppHashTable();
      textRefHash.put(ei.getID(), et);
    }
    // A null text is stored as the NULL marker, because checkTextRefHash reports a miss as null.
    et.put(oid, (text == null) ? NULL : text);
  }
}
