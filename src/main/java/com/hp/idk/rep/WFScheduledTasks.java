package com.hp.idk.rep;

import com.hp.ifc.ev.dbrules.AppScheduledRuleActionsInfo;
import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.rep.AppRepEnum.JavaDefEnum;
import com.hp.ifc.rep.AppRepEnum.ScheduledDatabaseRuleActionsDefEnum;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.taskman.IAppScheduledTask;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.SpecificGet;

/**
 * Read-only view over stored scheduled task objects; every displayed field is computed from the
 * task stored in attribute 2898919518.
 */
public class WFScheduledTasks extends AppEntity
{
	/**
	 * Override inherited initialize.
	 */
	public void initialize() 
	{
		super.initialize();
		getProperties().setModifyAllowed(false);
      getProperties().setDeleteAllowed(false);
	}


	/**
	 * Override inherited Register.  Register attribute value routines.
	 */
	public void register ()
	{
		super.register ();
		
		/**
		 * Register "get" routine for attribute 281479052722651 ("Date")
		 */
		registerSpecificGet (ScheduledDatabaseRuleActionsDefEnum.atDate, new SpecificGet()
		{
			public Object get()
			{
				return getDate();     
			} // get     
		});

		/**
		 * Register "get" routine for attribute 281479052722649 ("Description")
		 */
		registerSpecificGet (ScheduledDatabaseRuleActionsDefEnum.atDescription, new SpecificGet()
		{
			public Object get()
			{
				return getDescription();     
			} // get     
		});

		/**
		 * Register "get" routine for attribute 281479052722650 ("Server")
		 */
		registerSpecificGet (ScheduledDatabaseRuleActionsDefEnum.atServer, new SpecificGet()
		{
			public Object get()
			{
				return getServer();     
			} // get     
		});

		/**
		 * Register "get" routine for attribute 281479052722652 ("Type")
		 */
		registerSpecificGet (ScheduledDatabaseRuleActionsDefEnum.atType, new SpecificGet()
		{
			public Object get()
			{
				return getType();     
			} // get     
		});
	} // end register

	final Object getDate()
	{
		// getTask is evaluated twice here and may convert stored info each time; a null task
		// yields null rather than a date.
		if( getTask() != null )
		{
			// The task time is carried as a double so the attribute holds a plain numeric date
			// value.
			AppCalendar cal = new AppCalendar( getTask().getWhen() );
			return new Double( cal.toDouble() );
		}
		else
			return null;
	}

	final Object getDescription()
	{
		// Entries with no readable task fall back to a fixed description instead of null.
		if( getTask() != null )
			return getTask().getDescription();
		else
			return "Converted task from 4.0";
	}

	final Object getServer()
	{
			if( getTask() != null )
			return getTask().getURL();
		else
			return AppORB.getDefaultServerAddress().getAddress().getHostName() + ":" + AppORB.getDefaultServerAddress().getPort();
	}
	final Object getType()
	{
		if( getTask() != null )
			return getTask().getType();
		else
			return "Scheduled Rule Action";
	}

	/**
	 * Returns the scheduled task associated with this entity or null if the scheduled task does
	 * not exist or cannot be read.
	 *
	 */
	private IAppScheduledTask getTask()
	{
		try
		{
			// The stored value may be either the task itself or older rule action info that must
			// be converted first.
			Object task = getValue(JavaDefEnum.atInstance);
			// the record of Java holds its object streamed
			if( task instanceof byte[] )
				task = AppStreamer.fromBytes( (byte[]) task );
	      if( task instanceof IAppScheduledTask )
	      {
	         return (IAppScheduledTask) task;
	      }
	      else if( task instanceof AppScheduledRuleActionsInfo )
	      {
	         return convertToScheduledTask ((AppScheduledRuleActionsInfo) task);
	      }
		}
		catch( Throwable t )
		{
			// Any failure while reading or converting is logged and treated as "no task", so the
			// getters use their fallbacks rather than throwing.
			AppLog.log(t);
		}
		return null;
	}
	
	private IAppScheduledTask convertToScheduledTask (AppScheduledRuleActionsInfo info)
	{
	  return info.convert();
	}

} // end class WFScheduledTasks
