package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;

/**
 * Describes a field (column) of a view, given by a chain of attribute ids.
 *
 * @see     com.hp.ifc.rep.AppAbstractInfo
 */
public class AppFieldInfo extends AppAbstractInfo implements Cloneable
{
    // attributes
    private boolean     visible         = true;
    private int         alignment       = jgexAlignmentConstants.jgexAlignLeft;
    private int         width           = -1;
    private short       colPosition     = (short)-1;
    private int         displayFormat   = 0;

    // internal attrributes
    private             AppOID [] attribute;
    private transient   String text;
	
    public static final String REVISION = "$Revision: 33 $";

/**********************************************************************/
/** ALIGN VALUES                                                      */
/**********************************************************************/
private static class jgexAlignmentConstants
    {
    public static final short jgexAlignLeft   =   0;
    public static final short jgexAlignCenter =   1;
    public static final short jgexAlignRight  =   2;
    }

/*========================================================================*/
/** Constructors.                                                         */
/*========================================================================*/

/**
 * Constructor
 * @param attribute AppOID[]
 */
public 
AppFieldInfo(
    AppOID [] attribute
    )
    {
    this(attribute, null);
    }

/**
 * Constructor
 * @param attribute AppOID
 */
public 
AppFieldInfo(
    AppOID attribute
    )
    {
    this(new AppOID [] { attribute }, null);
    }

/**
 * Constructor
 * @param attribute AppOID[]
 * @param id        AppOID
 */
public 
AppFieldInfo(
    AppOID [] attribute,
    AppOID id
    )
    {
    // The array is kept, not copied, so later changes by the caller show through this field.
    this.attribute = attribute;
    
    // Without an id the one set by the base class stays in place.
    if (id != null)
        super.setID( id );
    
    // attributes of primitive type 0 are right aligned
    if (getAttributeInfo() != null && getAttributeInfo().getPrimitiveType() == 0) 
        this.alignment = jgexAlignmentConstants.jgexAlignRight;
    }


/**
 * Should be called from serialization only
 */
public 
AppFieldInfo(
    )
    {
    }


/**
 * Loads the object from the passed stream
 * @param is IAppDataStream
 */
public void
load(
   IAppDataStream is
   )
    {
    super.load(is);

    // Older streams lack later entries, so each read past the fixed header is gated on the version
    // written by save.
    int version = is.readInt();
    
    visible = is.readBoolean();
    alignment = is.readInt();
    width = is.readInt();
    colPosition = is.readShort(); 
        
    // From version 3 the chain is written as a value; older streams wrote it as a typed array, and
    // reading it the other way would misplace every later entry.
    if (version >= 3)
        attribute = (AppOID []) AppStreamer.readValue(is);
    else
        attribute = 
            (AppOID []) AppStreamer.readArray( is, AppOID.class );
	
    // Version 1 streams have no display format, so displayFormat keeps its default of 0 there.
    if (version >= 2)
	    displayFormat = is.readInt();
    
    } /* end of load(..) */


/**
 * Stores object to passed in stream.
 * @param os IAppDataStream
 */

public void
save(
   IAppDataStream os
   )
    {
    super.save(os);
     
    // insert the version number here.  
    //  - this is incremented whenever the structure of the save is changed
    //  - entry added for version 2 (display format)
    //  - entry added for version 3 (the attribute array is written as value)
    os.writeInt(3);
    // The order of these writes must match the reads in load exactly, since the stream carries no
    // field names.
    os.writeBoolean(visible);
    os.writeInt(alignment);
    os.writeInt(width);
    os.writeShort(colPosition);
    
    AppStreamer.writeValue(os, attribute);
	// Written last because load reads it last, after the attribute chain.
	os.writeInt(displayFormat);

    }


/**
 * Returns the class name extension.
 * @return String
 */
public String
getExtension()
    {
    return null;
    }


/**
 * Returns cloned object
 * @return java.lang.Object
 * @exception java.lang.CloneNotSupportedException
 */
public Object
clone()
    throws java.lang.CloneNotSupportedException
    {
    // The base clone copies the array reference only, so the array and each id are cloned to keep
    // the copy independent of this field.
    AppFieldInfo atClone = (AppFieldInfo) super.clone();

    // clone all array components
    if ( attribute != null )
        {
        atClone.attribute = (AppOID [])(attribute.clone());
        for ( int i = 0; i < attribute.length; i++ )
            {
            atClone.attribute [ i ] = (AppOID)(attribute [ i ].clone());
            }
        }
    
    return atClone;
    }


/**
 * Returns the attribute information.
 * @return AppAttributeInfo
 */
public AppAttributeInfo
getAttributeInfo()
    {
    // The last id of the chain names the attribute the field shows; an empty array throws
    // ArrayIndexOutOfBoundsException and a null one a NullPointerException.
    return AppObjectModel.getAttributeInfo(attribute[attribute.length-1]);
    }


/**
 * Returns the attribute information of the second-to-last attribute of a multiple attribute selection (ordered attribute)
 * Besides if it's a single attribute this function returns this attribute.
 * @return AppAttributeInfo
 */
public AppAttributeInfo
getAttributeInfoOrderedCodeText()
    {
	// A chain of one has no second-to-last id, so the single attribute stands in for it.
	if (attribute.length <= 1)
		return getAttributeInfo();
	else
		return AppObjectModel.getAttributeInfo(attribute[attribute.length-2]);
    }


/**
 * Returns the attribute.
 * @return AppOID[]
 */
public AppOID[]
getAttribute()
    {
    return attribute;
    }

/**
 * returns the text of the attribute (cached from dictionary)
 * @return String
 */
public String getText()
    {
    // be aware of using this in combination with a filled stream since this
    // will fill the dictionary and thus the client cache
    // this one can grow easily
        
    if (this.text == null && this.attribute != null && this.attribute.length != 0)
        this.text = AppDictionary.getInstance().getAttributeText(this.attribute, false);
        
    // The text is cached and transient, so it is looked up again after load and never refreshed
    // when the chain changes.
    return this.text;
    }

/**
 * Get Attribute selection from array fieldinfo. 
 * @param fields AppFieldInfo[]
 * @return AppAttributeSelection
 * @see toFieldInfo
 */

static public AppAttributeSelection
toAttributeSelection( 
   AppFieldInfo [] fields 
   )
    {
    AppAttributeSelection attrSelection = 
        new AppAttributeSelection();

    // A null array yields an empty selection rather than an error; a null element would still
    // throw.
    if ( fields == null )
        {
        return attrSelection;
        }

    for ( int i = 0; i < fields.length; i++ )
        {
        // Fields are added in array order, so toFieldInfo rebuilds them in the same order.
        attrSelection.putValue( fields [ i ].getAttribute() );
        }

    return attrSelection;
    }


/**
 * Returns the fieldinfo of an AppAttributeSelection
 * @return AppFieldInfo[]
 * @param attrSelection AppAttributeSelection
 * @see toAttributeSelection
 */
 static public AppFieldInfo []
toFieldInfo( 
    AppAttributeSelection attrSelection 
    )
    {
    // Only the chains come back; visibility, width, position and format of the fields are not
    // carried in a selection and take their defaults.
    AppOID [][] aoids = attrSelection.getAttribsSet();

    AppFieldInfo [] fields = new AppFieldInfo [ aoids.length ];

    for ( int i = 0; i < fields.length; i++ )
        {
        // Each new field runs the constructor, so primitive type 0 attributes come back right
        // aligned.
        fields [ i ] = new AppFieldInfo( aoids [ i ]);
        }
    
    return fields;
    }

/**
 * Returns an array of AppFieldInfos that contains all the available fields to be shown.
 * It can contain field of 1 or more than 1 attribute.
 * @return AppFieldInfo[]
 */
public static final AppFieldInfo[] getAvailableFields(AppRoleInfo rInfo, AppEntityInfo eInfo)
{
	// system types of attributes
	final long ESUP_imp1gentypid    = 372965377;      // a relation
	final long IMP1CHAR_imp1gentypid = 372965378;
	final long IMP1LOB_imp1gentypid  = 372965379;		// a large object
	final long IMP1STD_imp1gentypid  = 372965381;
				

	// Fields are built as chains of one id for plain attributes, two for an attribute reached over
	// a relation, and three when the chain ends at the default show attribute of a further entity.
	AppAttributeInfo [] aatiWork = eInfo.getAttributes();

	AppAttributeInfo attrInfo;
	AppList availableFields = new AppList(aatiWork.length);
		    
	// select current entity
	for (int i = 0; i < aatiWork.length; i++)
	{
		attrInfo = aatiWork[i];
		final long lAttrSystType = attrInfo.getSystemType();
		// is attrinfo not related or special
		if ((attrInfo.getVisible() && lAttrSystType != ESUP_imp1gentypid &&
				lAttrSystType != IMP1CHAR_imp1gentypid) &&
				attrInfo.isShowInFieldSelector() && rInfo.viewAllowed(eInfo, attrInfo))
		{
			// A plain visible attribute of the entity itself becomes a chain of one id.
			availableFields.addItem(new AppFieldInfo(new AppOID [] { attrInfo.getID()}));
		}
		// is attrInfo a relation
		else if (lAttrSystType == ESUP_imp1gentypid && attrInfo.isShowInFieldSelector() && rInfo.viewAllowed(eInfo, attrInfo))
		{
			final AppOID attriID = attrInfo.getID();
            
            // a relation without target entity is skipped
            if (attrInfo.getEntityToInfo() == null )
                continue;
            
			AppEntityInfo refEInfor = attrInfo.getEntityToInfo();
			final AppAttributeInfo [] aati = refEInfor.getAttributes();
			// A cached code list is not exploded into its plain attributes: only the relation
			// itself and its relations to further code lists are offered.
			if (refEInfor.isCode() && refEInfor.isCached() && rInfo.viewAllowed (refEInfor))
			{
				// it's a cached code list -> show the related attribute only (code text)
				availableFields.addItem( new AppFieldInfo(new AppOID [] { attriID }) );
				// explode the referenced cached code list
				for (int j = 0; j < aati.length; j++)
				{
					AppAttributeInfo attrInforef  = aati[j];
					final long lAttrSystTyperef = attrInforef.getSystemType();

					if (lAttrSystTyperef == ESUP_imp1gentypid && attrInforef.isShowInFieldSelector() && rInfo.viewAllowed(refEInfor, attrInforef))
					{
					// it's a relation to a code list
					AppOID [] aoids = attrInforef.getEntityToInfo() != null && attrInforef.getEntityToInfo().isCode() && refEInfor.isCached() ?
                        new AppOID [] { attriID, attrInforef.getID()} :
                        null;
					
                    if (aoids != null)
                        availableFields.addItem(new AppFieldInfo(aoids));
					}
				}
				// Skips the general expansion below, which would otherwise add the referenced
				// attributes a second time.
				continue;
			}
			for (int j = 0; j < aati.length; j++)
			{
				AppAttributeInfo attrInforef = aati[j];
				final long lAttrSystTyperef =  attrInforef.getSystemType();
				// Large objects, relations and the two other excluded system types are left out of
				// the two-step fields.
				if (lAttrSystTyperef != IMP1LOB_imp1gentypid && lAttrSystTyperef != ESUP_imp1gentypid && 
					   	lAttrSystTyperef != IMP1CHAR_imp1gentypid && !(lAttrSystTyperef == IMP1STD_imp1gentypid) &&
						attrInforef.isShowInFieldSelector() && rInfo.viewAllowed(refEInfor, attrInforef))
				{
					// it's a normal attribute
					AppOID [] aoids = new AppOID [] { attriID, attrInforef.getID()};
					availableFields.addItem(new AppFieldInfo(aoids));
				}
				// is simulated ref ?
				else if (lAttrSystTyperef == ESUP_imp1gentypid && attrInforef.isShowInFieldSelector() && rInfo.viewAllowed(refEInfor, attrInforef))
				{
					// it's a relation to a different entity/table
					AppOID [] aoids;
					
					// class relation that is refering to a cached code list -> show code only
					if (attrInforef.getEntityToInfo() != null)
					{
						AppEntityInfo entInfo = attrInforef.getEntityToInfo();
						if (entInfo.isCode() && entInfo.isCached())
					{
						aoids = new AppOID [] { attriID, attrInforef.getID()};
						availableFields.addItem( new AppFieldInfo(aoids ));
					}
					else if (entInfo.getDefaultShowAttributeID() != null)
					{
						// ensure we point to the default show attribute
						aoids = new AppOID [] { attriID, attrInforef.getID(), entInfo.getDefaultShowAttributeID()};
						// Relations whose target is neither a cached code list nor has a default
						// show attribute add no field.
						availableFields.addItem(new AppFieldInfo(aoids));
						}
					} // if
				} // if
			} // for
		} // if
	} // for
	// The order of the result follows the attribute order of the entity and of each referenced
	// entity.
	return (AppFieldInfo[]) availableFields.getAllItems(AppFieldInfo.class);
}

/**
 * @return String
 */
public String toString()
    {
    // The debug form needs a resolvable attribute and entity; the normal form may return null when
    // the chain is empty.
    if (AppCompilerDirectives.UIDEBUG)
        return this.getAttributeInfo().getEntityInfo().getText() + "--> " + this.getText();

    return this.getText();
    }

/**
 * Checks if the attribute of the field info is equal to the given attribute.
 * @return boolean
 * @param attr AppOID[]
 */
public boolean
equalAttribute(
    AppOID [] attr
    )
    {
    return AppUtilities.equals(attribute, attr);
    }

/**
 * @param b boolean
 */
public void 
setVisible(
    boolean b
    )
    {
    visible = b;
    }

/**
 * @return boolean
 */
protected boolean 
getVisible()
    {
    return visible;
    }

/**
 * returns if the field will be visible regarding the user rights
 * @return boolean
 * @param role AppRoleInfo
 * @param entity AppEntityInfo
 */
public boolean 
getVisible(
    AppRoleInfo role, 
    AppEntityInfo entity
    )
    {
    // we have a special situation here with our single or multiple attribute selection
    // 1. SingleAttributeSelection points to an attribute of an already opened view. 
    //	  So we can use this to check the rights
    // 2. MultipleAttributeSelection points to a xyz -> relation chain; the target
    //	  entity of the second-to-last attribute is used
    final AppEntityInfo einforBase = (attribute.length == 1) ? entity : 
            AppObjectModel.getAttributeInfo(attribute[attribute.length - 2]).getEntityToInfo();
            
    // The right is checked on the entity that owns the last attribute: the given entity for a
    // chain of one, otherwise the target of the second-to-last attribute; a null target there is
    // passed on as it is.
    final boolean bViewAllowed = role.viewAllowed(einforBase, getAttributeInfo());
    return visible && bViewAllowed;
    }


/**
 * @param i int
 */
public void 
setAlignment(
    int i
    )
    {
    alignment = i;
    }


/**
 * @return int
 */
public int 
getAlignment()
    {
    return alignment;
    }


/**
 * @param i int
 */
public void 
setWidth(
    int i
    )
    {
    width = i;
    }


/**
 * @return int
 */
public int 
getWidth()
    {
    return width;
    }


/**
 * @param s short
 */
public void 
setColPosition(
    short s
    )
    {
    colPosition = s;
    }


/**
 * @return short
 */
public short 
getColPosition()
    {
    return colPosition;
    }

/**
 * set the new parameter for the displayformat
 * @param newDisplayFormat int
 */
public void 
setDisplayFormat(
       int newDisplayFormat
    )
	{
	displayFormat = newDisplayFormat;
	}

/**
 * get the displayformat of this attribute in this fieldinfor
 * @param sessionInfo AppSession
 * @return int
 */
public int
getDisplayFormat(
        AppSession sessionInfo
    )
    {
	// Values of zero or below count as unset; the default from the attribute is then stored, so
	// later calls skip the lookup.
	if (displayFormat > 0)
		return displayFormat;
	else
		{
		// get the default - if possible
        AppAttributeInfo attributeInfo;
		attributeInfo = getAttributeInfo();
		if (attributeInfo != null)
			{
			displayFormat = attributeInfo.getDisplayFormat(sessionInfo);
			return displayFormat;
			}
		else
			return displayFormat;
		}
    }

/**
 * Compares by column position; a field with a negative position
 * compares as lower when the other position is negative too.
 */
public int 
compareTo(
    Object o
    )
    {
    short i1 = getColPosition();
    // Anything that is not a field counts as position -1.
    short i2 = o instanceof AppFieldInfo ? ((AppFieldInfo) o).getColPosition() : (short)-1;

    // Two negative positions always compare as -1, even against themselves, so unplaced fields
    // never compare equal and the ordering is not symmetric.
    if (i1 < i2 || (i1 < 0 && i2 < 0))
        return -1;
        
    if (i1 > i2)
        return 1;

    // i1 == i2
    return 0;
    }
}
