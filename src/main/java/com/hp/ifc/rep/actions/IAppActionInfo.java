package com.hp.ifc.rep.actions;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.IAppInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

/**
 * The IAppActionInfo interface is implemented by all of the derived UI action information objects that represent UI
 * actions in the clients.
 * 
 */
public interface IAppActionInfo extends IAppInfo, IAppActionSortSupport {

    /** revision #10 */
    public static final String REVISION = "$Revision: 10 $";

    /**
     * Gets a string representation of the UI Action info instance for display
     * 
     * @return the UI Action name and type
     */
    String toStringEx();

    /**
     * Gets a string representation of the UI Action info instance for display in the given session
     * 
     * @param session
     *            the session for which to get the string
     * @return the display string
     */
    String toString(AppSession session);

    /**
     * @return the action type of this action
     */
    int getType();

    /**
     * @return the ID of the entity to which the action is related
     */
    AppOID getEntityID();

    /**
     * @return the entity information that represents the action in the UI
     */
    AppEntityInfo getEntityInfo();

    /**
     * @return the UI command that represents the action in the UI
     */
    IAppCommand getCommand();

    /**
     * Sets the context information that includes an entity instance that the action should use. Typically, when the
     * command is executed it will first check to determine if any context information has been provided for parameters
     * and those parameters will be used during the command execution.
     * 
     * @param entityParam
     *            the parameter entity to pass for the command execution
     */
    void setParamEntity(IAppEntity entityParam);

    /**
     * Gets the context information entity previously set on the command.
     * 
     * @return the entity that should be used during the command execution
     */
    IAppEntity getParamEntity();

    /**
     * Sets the input parameter control information that includes a client UI control to use as a parent for any UI
     * prompts that may need to occur during command execution.
     * 
     * @param parentControl
     *            the UI control that should be used as a parent for any UI prompts
     */
    void setParamParentControl(Object parentControl);

    /**
     * @return the parent control that has been set on the command
     */
    Object getParamParentControl();

    /**
     * Determines whether actions is enabled on the client or not. It does this by checking the <code>enabled</code>
     * field and the entity field in the repository and then comparing the results with the passed in entity.
     * <p>
     * 
     * @param entity
     *            is the entity we want to check ennabled state
     * @return <code>TRUE</code> if action is enabled for passed in entity, otherwise <code>FALSE</code>.
     */
    boolean isEnabled(IAppEntity entity);

    /**
     * Determines whether actions is enabled on the client or not.
     * 
     * @return <code>TRUE</code> if action is enabled, otherwise <code>FALSE</code>.
     */
    public abstract boolean isEnabled();

    /**
     * Gets the command identifier that identifies the command to invoke in the client.
     * 
     * @return the command identifier
     */
    String getCommandID();

    /**
     * Gets the name of the icon to use in the UI to represent the UI action in the navigation pane
     * 
     * @return the icon name
     */
    String getIconName();
}
