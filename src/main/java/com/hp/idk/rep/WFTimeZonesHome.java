package com.hp.idk.rep;

/**
 * This entity home is a standard entity home with the following additional business logic:
 * 
 * only system administrators may insert time zones
 */

@SuppressWarnings("serial")
public class WFTimeZonesHome extends EntityHome
{
   public static final String REVISION = "$Revision: 3 $";
   /**
    * Override inherited initialize.
    */
   public void initialize() 
   {
      super.initialize();
      // Only system administrators may insert time zones; others get no insert permission on this
      // home.
      if( !getSession().getRoleInfo().isSystemAdministrator() ) setInsertAllowed( false );
   }
} // WFTimeZonesHome
