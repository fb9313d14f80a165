package com.hp.idk.rep;

import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppRepEnum.TimeZonesDefEnum;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.wf.SpecificSet;

/**
 * This entity is a standard entity with the following additional business logic:
 * -- search codes must be unique and not blank
 */
@SuppressWarnings("serial")
public class WFTimeZones extends Entity
{
   final long lSearchcodeAt = 2690908179L;
   final long lOffsetAt = 2690908184L;
   final long lDSTUsableAt = 281476946395249L;
   final long lAddAt = 2730885129L;
   /**
    * Time zones whose ID is at most this value are treated as built-in by initialize.
    */
   final long UTC_TMZ_OID = 281485037142932L;

   public static final String REVISION = "$Revision: 8 $";

   /** Register attribute value routines */

   protected void register ()
   {
      super.register ();

      /** Register "set" routine for real attribute 2690908179 ("Searchcode") */
      registerSpecificSet (lSearchcodeAt, new SpecificSet()
      {
         public void set (Object val)
         {
            setSearchcode (val);
         }
      });

      /** Register "set" routine for real attribute 2690908184 ("Offset") */
      registerSpecificSet (lOffsetAt, new SpecificSet()
      {
         public void set (Object val)
         {
            setOffset (val);
         }
      });

      /** Register "set" routine for real attribute 281476946395249 ("DST Usable") */
      registerSpecificSet (lDSTUsableAt, new SpecificSet()
      {
         public void set (Object val)
         {
            setDSTUsable (val);
         }
      });
   } //register

   /** Override inherited initialize */

   public void initialize() 
   {
      super.initialize();

      // A new entity without an ID is user-defined: it gets an ID above every built-in one.
      long OID = (getID() == null) ? Long.MAX_VALUE : getID().longValue();
      // Non-administrators get every field locked and cannot delete, whatever the time zone.
      if( !getSession().getRoleInfo().isSystemAdministrator() )
      {
         /** Users other than sysadmins can neither change nor delete time zones */
         getProperties().setDeleteAllowed(false);
         setReadOnly( lSearchcodeAt, true );
         setReadOnly( lOffsetAt, true );
         setReadOnly( lDSTUsableAt, true );
         setDSTAttributesReadOnly( true );
      }
      else if( OID <= UTC_TMZ_OID)
      {
          /** sysadmins can view     built-in time zones */
          getProperties().setDeleteAllowed(false);
          setReadOnly( lSearchcodeAt, true );
          setReadOnly( lOffsetAt, true );
          Boolean dst = (Boolean) getValue(lDSTUsableAt);
          // DST fields are editable and required only while DST Usable is true; null counts as
          // false.
          if (dst != null && dst.booleanValue())
          {
             setDSTAttributesReadOnly( false );
             setDSTAttributesRequired( true );
          }
          else
          {
             setDSTAttributesReadOnly( true );
             setDSTAttributesRequired( false );
          }
      }
      else
      {
         /** sysadmins can edit - add/modify - user defined time zones */
         Boolean dst = (Boolean) getValue(lDSTUsableAt);
         if (dst != null && dst.booleanValue())
         {
            setDSTAttributesReadOnly( false );
            setDSTAttributesRequired( true );
         }
         else
         {
            setDSTAttributesReadOnly( true );
            setDSTAttributesRequired( false );
         }
         /** Set default values for userdefined attributes if it is a new entry */
         Boolean add = (Boolean) getValue(lAddAt);
         Boolean trueVar = new Boolean( true );
         Boolean falseVar = new Boolean( false );
         // A null add flag marks a new user-defined entry, so defaults are written once, and the
         // add flag becomes true so later loads skip this block.
         if (add == null)
         {
            standardSetValue(AppOIDPool.getOID( lAddAt), trueVar, true);
            standardSetValue(AppOIDPool.getOID( TimeZonesDefEnum.atDSTStartWeekOfMonthReverse), falseVar, true);
            standardSetValue(AppOIDPool.getOID( TimeZonesDefEnum.atDSTEndWeekOfMonthReverse), falseVar, true);
         }
      }
   } //initialize

   protected void beforeInsert() 
   {
      super.beforeInsert();     

      /** Check for uniqueness of search code */
      checkForUniqueSearchCode();

      /** Check for max 14 hours in both directions for offset to UTC time*/
      checkForMaxValueOfOffset();
   }

   protected void beforeUpdate() 
   {
      super.beforeUpdate();     

      /** Check for uniqueness of search code */
      checkForUniqueSearchCode();

      /** Check for max 14 hours in both directions for offset to UTC time*/
      checkForMaxValueOfOffset();
   }

   /* Checks that the Search code is unique. */
   protected void checkForUniqueSearchCode()
   {
      String sValue = (String) getValue( lSearchcodeAt );   // get the Searchcode
      // A null search code skips the uniqueness check; blank codes are rejected in setSearchcode
      // instead.
      if( sValue != null )    checkUniqueValue( 281480904900609L, lSearchcodeAt, sValue );
      return;
   }

   /* Stores the search code and rejects a blank one */
   final void setSearchcode(Object o)
   {
      // The value is stored before validation, so a blank code is already set when the error is
      // raised.
      standardSetValue(AppOIDPool.getOID( lSearchcodeAt ),o,true);

      String code = (String) o;
      // Whitespace-only codes such as "  " count as blank and are rejected.
      if( code != null && code.trim().equals("") )
      {
         throw AppMsg.create( 281478833504257L, code );
      }
   } //setSearchcode

   /* Check that offset does not go above the range [-14.0..14.0]  */

   protected void checkForMaxValueOfOffset()
   {
      Double offset = (Double) getValue(lOffsetAt);
      // Allowed range is -14.0 to 14.0 inclusive; for example 14.0 passes and -14.5 fails.
      if(offset != null && Math.abs(offset.doubleValue()) > 14.0 ) 
         throw AppMsg.create(23L, new Double[] {offset,new Double(-14.0),new Double(14.0)});
      return;
   }

   /* Checks that the absolute value of offset is <= 14 */

   final void setOffset (Object o)
   {
      // Stored before the range check, so an out-of-range offset is set when the error is thrown;
      // beforeInsert and beforeUpdate check it again.
      standardSetValue(AppOIDPool.getOID( lOffsetAt ),o,true);

      Double offset = (Double) o;
      if(offset != null && Math.abs(offset.doubleValue()) > 14.0 ) 
         throw AppMsg.create(23L, new Double[] {offset,new Double(-14.0),new Double(14.0)});
      return;
   } //setOffset

   /* Set the state of DST Attributes based on the DST Usable value */

   final void setDSTUsable (Object o)
   {
      standardSetValue(AppOIDPool.getOID( lDSTUsableAt ),o,true);
      // Changing DST Usable immediately toggles the DST fields: unlocked and required when true,
      // locked and optional otherwise.
      if (o != null && ((Boolean) o).booleanValue())
      {
         setDSTAttributesReadOnly( false );
         setDSTAttributesRequired( true );
      }
      else
      {
         setDSTAttributesReadOnly( true );
         setDSTAttributesRequired( false );
      }
      return;
   } //setDSTUsable

   /**
    * Applies the same read-only state to all twelve DST attributes, 281476946395250 to
    * 281476946395261.
    */
   private void setDSTAttributesReadOnly( boolean ro )
   {
      setReadOnly( TimeZonesDefEnum.atDSTStartMonth, ro );
      setReadOnly( TimeZonesDefEnum.atDSTStartWeekOfMonth, ro );
      setReadOnly( TimeZonesDefEnum.atDSTStartWeekOfMonthReverse, ro );
      setReadOnly( TimeZonesDefEnum.atDSTStartDayOfWeek, ro );
      setReadOnly( TimeZonesDefEnum.atDSTStartHour, ro );
      setReadOnly( TimeZonesDefEnum.atDSTStartMinute, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndMonth, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndWeekOfMonth, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndWeekOfMonthReverse, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndDayOfWeek, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndHour, ro );
      setReadOnly( TimeZonesDefEnum.atDSTEndMinute, ro );
   } // setDSTAttributesReadOnly

   /**
    * Keep this ID list the same as the one in setDSTAttributesReadOnly so the two states stay
    * matched.
    */
   private void setDSTAttributesRequired( boolean req )
   {
      setRequired( TimeZonesDefEnum.atDSTStartMonth, req );
      setRequired( TimeZonesDefEnum.atDSTStartWeekOfMonth, req );
      setRequired( TimeZonesDefEnum.atDSTStartWeekOfMonthReverse, req );
      setRequired( TimeZonesDefEnum.atDSTStartDayOfWeek, req );
      setRequired( TimeZonesDefEnum.atDSTStartHour, req );
      setRequired( TimeZonesDefEnum.atDSTStartMinute, req );
      setRequired( TimeZonesDefEnum.atDSTEndMonth, req );
      setRequired( TimeZonesDefEnum.atDSTEndWeekOfMonth, req );
      setRequired( TimeZonesDefEnum.atDSTEndWeekOfMonthReverse, req );
      setRequired( TimeZonesDefEnum.atDSTEndDayOfWeek, req );
      setRequired( TimeZonesDefEnum.atDSTEndHour, req );
      setRequired( TimeZonesDefEnum.atDSTEndMinute, req );
   }// setDSTAttributesRequired

} // WFTimeZones
