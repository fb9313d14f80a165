package com.hp.ifc.rep.rul;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppSession;

/**
 * Information to build custom updates to data.
 * @see     com.hp.ifc.rep.rul.AppActionTemplateInfo AppActionTemplateInfo
 */
public class AppUpdateDataTemplateInfo extends AppAbstractInfo implements Cloneable {

	/** the OIDs of the attributes that will be affected by the update.*/
	private AppOID[] _attribOIDs;
	/** the operator used to define how the attribute will be affected by the update*/
	private int _iUpdateOperator;
	/** the value for the update operation */
	private Object _oValue;
	/** the sort order for the AppUpdateDataTemplateInfo in the AppActionTemplateInfo, -1 until it is set */
	private int _iSortOrder = -1; 

 /**
  * Transient, so it is rebuilt after loading; setAttribOIDs clears it.
  */
 private transient AppAttributeInfo attribInfo;      // cached info of the last attribute OID
 
 /** Source revision of this class. */
 public static final String REVISION = "$Revision: 6 $";
  /** 
	* Create a new instance of <code>AppUpdateDataTemplateInfo</code>
	* with a new ID and no attributes.
	*/
	public AppUpdateDataTemplateInfo() {
		super();
      setNewID();
		// Null attributes make getAttributeAsString and getAttributeInfo throw until setAttribOIDs
		// is called.
		_attribOIDs = null;
      _oValue = null;
	}

	/**
	 * A null ID gets a fresh one; the arrays and value are stored by reference, not copied.
	 */
	public AppUpdateDataTemplateInfo(AppOID anId, AppOID[] theAttributes, int operator, Object theValue, int iSortOrder) {
		if (anId == null)
			setNewID();
		else
			setID(anId);
      _attribOIDs = theAttributes;
      _iUpdateOperator = operator;
		_oValue = theValue;
		_iSortOrder = iSortOrder;
	}
   
	public void load(IAppDataStream stream) {
		super.load(stream);
		// Reads and discards the revision word, so every stored revision is expected to share the
		// field layout that follows.
		stream.readInt(); // iRevision
		// Field order must match save exactly: OIDs, operator, value, sort order.
		_attribOIDs = (AppOID[])AppStreamer.readValue(stream);
		_iUpdateOperator = stream.readInt();
		_oValue = AppStreamer.readValue(stream);
		_iSortOrder = stream.readInt();
	}

	public void save(IAppDataStream stream) {
		super.save(stream);
		// Revision marker written before the fields; load reads it but does not branch on it.
		stream.writeInt(3); // Revision
		AppStreamer.writeValue(stream, _attribOIDs);
		stream.writeInt(_iUpdateOperator);
		AppStreamer.writeValue(stream, _oValue); 
		stream.writeInt(_iSortOrder);
	}


   /**
    * Returns the OIDs of the attributes this update datatemplate is about
    * @return AppOID[] attribOID the OIDs of the attributes this update datatemplate is about
    */
    public AppOID[] getAttribOIDs() {
    	return _attribOIDs;
    }
	
    
    /**
     * Returns a string representation of the attribute name to which is applied the action.
     * @return String a string representation of the attribute name to which is applied the action
     */
     public final String getAttributeAsString() {
   	  StringBuffer anAttributeName = new StringBuffer();
 	  // Joins attribute captions with ";". Unknown OIDs are skipped, but when the last OID is
 	  // unknown a trailing ";" remains.
 	  for (int i=0; i < _attribOIDs.length; i++) {
 		  AppAttributeInfo anAttributeInfo = AppObjectModel.getAttributeInfo(_attribOIDs[i]);
 		  if (anAttributeInfo != null) {
 			  anAttributeName.append(AppUtilities.toCaptionWithoutAmpersand(anAttributeInfo.getText())); 
 			  if (i+1 < _attribOIDs.length)
 				  anAttributeName.append(";");
 		  }
 	  }
 	  return anAttributeName.toString();
     }           

     /**
      * Returns the attribute info that is the last attribOID
      * @return AppAttributeInfo returns the attribute info that is the last attribOID
      */
      public final AppAttributeInfo getAttributeInfo() {
    	// An empty array leaves the cache null, so every call on it looks the attribute up again
    	// and the method returns null.
    	if (attribInfo == null && _attribOIDs.length > 0)
    		attribInfo = AppObjectModel.getAttributeInfo(_attribOIDs[_attribOIDs.length-1]);
    	return attribInfo; 
      }
    	
 	
    /**
     * Returns the update operator (function or aritmetic) to apply on the value to update the attribute
     * @return int the update operator (function or aritmetic) to apply on the value to update the attribute
     */
     public int getUpdateOperator() {
     	return _iUpdateOperator;
     }
 	
     /**
      * Returns the value used to update the attribute
      * @return Object returns the value as an Object used to update the attribute
      * @see    #getValueAsString( AppSession theSession )
      */
     public Object getValue() {
    	 return _oValue;
     }
     
     /**
      * Returns the value as a String used to update the attribute.
      * @param theSession the session used to format the value
      * @return String the value in String format used to update the attribute
      * @see #getValue
      */
      public final String getValueAsString( AppSession theSession ) {
         return getValueAsString( theSession, _oValue );
      }
      
      private final String getValueAsString(AppSession session, Object oValue) {
         AppAttributeInfo attribInfo = getAttributeInfo();
         if (attribInfo != null) {
            // For primitive type 1 under operators 2, 3, 6 and 7, the value must be a numeric
            // String; anything else throws ClassCastException or NumberFormatException. For
            // example "007" becomes "7".
            if (attribInfo.getPrimitiveType() == 1) {
               switch (_iUpdateOperator) {
                  case 2:
                  case 3:
                  case 6:
                  case 7:
                     long theLongValue = (new Long((String)oValue)).longValue();
                     return Long.toString(theLongValue);
               }
            }
            // String values are returned unchanged; other objects are formatted by the attribute.
            if (oValue instanceof String)
               return (String) oValue;

            return getAttributeInfo().valueToString( session, oValue );
         }
         // With no resolvable attribute there is no text, and toString then passes null to the
         // dictionary.
         return null;      
      }
			
 	
/**
 * Return sort order used to resolve the order in which AppUpdateDataTemplateInfo are executed.
 * @return int the sort order
 */
public int getSortOrder() { 
	return _iSortOrder;
}

 	/**
 	 * @see java.lang.Object#clone()
 	 */
 	public Object clone() throws CloneNotSupportedException { 
 		// Shallow copy: the clone shares the OID array and the value object with the original.
 		return super.clone();
 	}
 
 
 	/**
    * Sets the OIDs of the attributes to which is applied the action
    * @param theAttributes the OIDs of the attributes to which is applied the action
    */
    public void setAttribOIDs(AppOID[] theAttributes) {
    	_attribOIDs = theAttributes;
    	attribInfo = null;
    }
     	

      /**
       * Sets the operator used to apply the value in order to apply the action to the attribute
       * @param operator the operator used to apply the value in order to apply the action to the attribute
       */
       public void setUpdateOperator(int operator) {
       	_iUpdateOperator = operator;
       }
 	
       /**
        * Sets the value to apply in order to apply the action to the attribute
        * @param oValue the value to apply in order to apply the action to the attribute
        */
        public void setValue(Object oValue) {
        	_oValue = oValue;
        }
 		
/**
 * Set the sort order used to resolve the order in which AppUpdateDataTemplateInfo are executed.
 */
public void setSortOrder(int iSortOrder) { 
	_iSortOrder = iSortOrder;
} 


/**
 * Return a string used to describe this action.
 */
public String toString(AppSession theSession) {
	// Operators 1 to 7 map to dictionary labels, where operator 4 takes the last key in the
	// series. Other operators return null.
	int iOperator = getUpdateOperator();
	String[] aString = new String[2];
	aString[0] = AppUtilities.decapitalize(getAttributeAsString());
	// The value slot stays null when there is no value, so the label gets only the attribute name.
	if (_oValue != null) aString[1] = getValueAsString(theSession);
	AppDictionary theDictionary = AppDictionary.getInstance();
	switch (iOperator) {
		case 1 : 
			return theDictionary.getLabelText(281479629045763L, aString);
		case 2 : 
			return theDictionary.getLabelText(281479629045764L, aString);	
		case 3 : 
			return theDictionary.getLabelText(281479629045765L, aString);	
		case 4 : 
			return theDictionary.getLabelText(281479629045769L, aString);	
		case 5 : 
			return theDictionary.getLabelText(281479629045766L, aString);	
		case 6 : 
			return theDictionary.getLabelText(281479629045767L, aString);	
		case 7 : 
			return theDictionary.getLabelText(281479629045768L, aString);	
	}
	return null;
}


	/**
	 * Compares this <code>AppUpdateDataTemplateInfo</code> with another <code>AppUpdateDataTemplateInfo</code> 
	 * given as a <code>java.lang.Object</code>. 
	 * @param  theOther a <code>java.lang.Object</code> to be compared to this <code>AppUpdateDataTemplateInfo</code>
	 * @return int  0 = This is equal to the <code>java.lang.Object</code>, 
	 *         -1 = This is smaller than the <code>java.lang.Object</code>,
	 *         1 = This is bigger than the <code>java.lang.Object</code>
	 */
	public int compareTo(Object theOther) {
		// Orders by sort order alone, so two updates with equal order compare 0 even if their IDs
		// differ. Unset entries (-1) sort first.
		if (theOther instanceof AppUpdateDataTemplateInfo) {
			int iSortOrder = getSortOrder();
			int iOtherSortOrder = ((AppUpdateDataTemplateInfo)theOther).getSortOrder();
			if (iSortOrder < iOtherSortOrder) return -1;
			if (iSortOrder > iOtherSortOrder) return 1;
			return 0;
		}
		else
			return super.compareTo(theOther);
	}
}
