package com.hp.idk.rep;

/**
Read-only entity holding audit records.
*/ 

public class Audit extends Entity
{
   public static final String REVISION = "$Revision: 1 $";
  /**
  Constructor.
  */
   public Audit()
   {
      super();
   }

	/**
   (Overrides Entity)
	Initialize the object.
	*/
	public void initialize()
	{
		super.initialize();
		// Records may be neither modified nor deleted through this entity, which keeps it
		// read-only.
		getProperties().setModifyAllowed(false);
		getProperties().setDeleteAllowed(false);
	}
}
