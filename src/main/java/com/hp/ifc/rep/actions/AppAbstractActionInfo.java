package com.hp.ifc.rep.actions;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppClassVersionException;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

import java.text.Collator;

/**
 * The AppAbstractActionInfo base class implements common functionality for all UI action info objects.
 */
public abstract class AppAbstractActionInfo extends AppAbstractInfo implements
        IAppActionInfo {
    /**
     * Display name, either taken from the label dictionary or passed in directly.
     */
    private String name;

    private AppOID entityID;

    private boolean disabled;

    /**
     * -1 means no sort order has been set. Streams of version 2 have no sort order, so it stays -1
     * when loading them.
     */
    private int sortOrder = -1;

    /**
     * Created on first call to getCommand(String) and kept after that. Transient, so it is not
     * streamed.
     */
    private transient IAppCommand _uiAction;

    private transient IAppEntity _entity;

    private transient Object _parentControl;

    public static final String REVISION = "$Revision: 20 $";

    /**
     * Create a new UI Action info object instance
     * 
     * @param actionID
     *            the ID of the action in the repository
     * @param entityID
     *            the ID of the entity in the repository that is related to the UI action
     * @param nameLabelID
     *            the ID of the label in the repository to display for the entity in the UI
     */
    public AppAbstractActionInfo(long actionID, boolean disabled, long entityID, long nameLabelID) {
        // Resolves the label text once, at construction, through the dictionary singleton.
        this(actionID, disabled, entityID, AppDictionary.getInstance().getLabelText(nameLabelID));
    }

    /**
     * Create a new UI Action info object instance
     * 
     * @param actionID
     *            the ID of the action in the repository
     * @param entityID
     *            the ID of the entity in the repository that is related to the UI action object
     * @param name
     *            the name of the action to display in the UI
     */
    public AppAbstractActionInfo(long actionID, boolean disabled, long entityID, String name) {
        super.setID(new AppOID(actionID));
        this.disabled = disabled;
        this.entityID = new AppOID(entityID);
        this.name = name;
    }

    /**
     * Creates a new empty AppAbstractActionInfo instance
     */
    public AppAbstractActionInfo() {
    }

    /**
     * Loads object information from the data stream
     * 
     * @param dataStream
     *            the data stream
     */
    public void load(IAppDataStream dataStream) {
        super.load(dataStream);
        // The class version written by save. Only versions 2 and 3 can be read; any other value
        // throws AppClassVersionException.
        int ver = dataStream.readInt();
        if (ver >= 2 && ver <= 3) {
            this.disabled = dataStream.readBoolean();
            this.entityID = new AppOID(dataStream.readLong());
            this.name = dataStream.readString();
            // class version 3 adds the sort order
            if (ver > 2) {
                this.sortOrder = dataStream.readInt();
            }
        } else {
            throw new AppClassVersionException();
        }
    }

    /**
     * Saves object information into the data stream so that it can be loaded again from a server
     * 
     * @param dataStream
     *            the data stream
     */
    public void save(IAppDataStream dataStream) {
        super.save(dataStream);
        // Must match the highest version accepted by load. A new field means raising this number
        // and adding a branch in load.
        dataStream.writeInt(3);
        dataStream.writeBoolean(this.disabled);
        dataStream.writeLong(this.entityID.longValue());
        dataStream.writeString(this.name);
        dataStream.writeInt(this.sortOrder);
    }

    /**
     * Gets a string representation of the UI Action info instance
     * 
     * @return the UI Action info name
     */
    public String toString() {
        return getName();
    }

    /**
     * Gets a string representation of the UI Action info instance for display
     * 
     * @return the UI Action name and type
     */
    public String toStringEx() {
        // Example: name "Open" with type 5 gives "Open (" plus the type text plus ")".
        return getName() + " (" + AppActionTypeEnum.toString(getType()) + ")";
    }

    
    /**
     * Gets a string representation of the UI Action info instance for display
     * 
     * @param session the session for which to get the string
     * @return the UI Action name
     */
    public String toString(AppSession session) {
        return toStringEx();
      }
    
    /**
     * @see IAppActionInfo#getName()
     */
    public String getName() {
        return this.name;
    }

    /**
     * @see IAppActionInfo#getID()
     */
    public AppOID getID() {
        return id;
    }
    
    /**
     * @see IAppActionInfo#getEntityID()
     */
    public AppOID getEntityID() {
        return this.entityID;
    }

    /**
     * @see IAppActionInfo#getEntityInfo()
     */
    public AppEntityInfo getEntityInfo() {
        return AppObjectModel.getEntityInfo(this.entityID);
    }

    /**
     * @see IAppActionInfo#getParamEntity()
     */
    public IAppEntity getParamEntity() {
        return _entity;
    }

    /**
     * @see com.hp.ifc.rep.actions.IAppActionSortSupport#getSortOrder()
     */
    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * @see IAppActionInfo#setParamEntity(com.hp.ifc.wf.IAppEntity)
     */
    public void setParamEntity(IAppEntity param) {
        _entity = param;
    }

    /**
     * @see IAppActionInfo#getParamParentControl()
     */
    public Object getParamParentControl() {
        return _parentControl;
    }

    /**
     * @see IAppActionInfo#setParamParentControl(java.lang.Object)
     */
    public void setParamParentControl(Object param) {
        _parentControl = param;
    }

    /**
     * Using the ui action class name creates a new instance of the UI action class and returns it.
     * 
     * @param uiActionClassName
     *            string containing the fully qualified UI action class name
     * @return the new UI action instance
     */
    protected final IAppCommand getCommand(String uiActionClassName) {
        // The class name is only used on the first call. Later calls return the cached command,
        // even if they pass a different name.
        if (_uiAction == null) {
            try {
                Class uiActionClass = Class.forName(uiActionClassName);
                if (uiActionClass != null) {
                    Object objAction = uiActionClass.newInstance();
                    // If the class does not implement IAppCommand, nothing is cached and null is
                    // returned, so the next call tries again.
                    if (objAction instanceof IAppCommand) {
                        _uiAction = (IAppCommand) objAction;
                    }
                }
            } catch (java.lang.IllegalAccessException iae) {
                throw new AppException("Error : Illegal access for class: "
                        + uiActionClassName);
            } catch (java.lang.ClassNotFoundException cnf) {
                throw new AppException("Error : Class not found: "
                        + uiActionClassName);
            } catch (java.lang.InstantiationException ie) {
                throw new AppException("Error : No instantiation possible for class: "
                        + uiActionClassName);
            }
        }
        return _uiAction;
    }

    public boolean isEnabled() {
        return !this.disabled;
    }

    /**
     * @see IAppActionInfo#getType()
     */
    public int getType() {
        // Base type code. Subclasses with a different type override this.
        return 5;
    }

    /**
     * @see IAppActionInfo#isEnabled(com.hp.ifc.wf.IAppEntity)
     */
    public boolean isEnabled(IAppEntity entity) {
        // The base version enables the action for every entity and ignores the disabled flag.
        return true;
    }

    /**
     * @see IAppActionInfo#getIconName()
     */
    public abstract String getIconName();

    /**
     * @see IAppActionInfo#getCommandID()
     */
    public abstract String getCommandID();

    /**
     * @see IAppActionInfo#getCommand()
     */
    public abstract IAppCommand getCommand();

    /**
     * Sets the Action Info object Name
     * 
     * @param name
     *            the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the Entity ID of the action info object Name
     * 
     * @param entityID
     *            the entity ID
     */
    public void setEntityID(AppOID entityID) {
        this.entityID = entityID;
    }

    /**
     * Sets whether or not the action info object is disabled.
     * 
     * @param disabled
     *            whether or not the action should be disabled
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * @see com.hp.ifc.rep.actions.IAppActionSortSupport#setSortOrder(int)
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Builds the attribute selection used when querying action infos.
     */
    static AppAttributeSelection getAttributeSelection() {
        // The repository attribute IDs fetched when querying action infos.
        AppAttributeSelection attrSelect = new AppAttributeSelection();
        attrSelect.putValue(AppRepEnum.LocalizableItemDefEnum.atText);
        attrSelect.putValue(AppRepEnum.ActionDefEnum.atEntity);
        attrSelect.putValue(AppRepEnum.ActionDefEnum.atDisabled);
        attrSelect.putValue(AppRepEnum.TopEntityDefEnum.atObjectId);
        return attrSelect;
    }

    /**
     * Compare this object with the passed object, for sort support. The comparison is based on the action type
     * followed by the string representation of the action.
     * 
     * @return int a negative integer, zero, or a positive integer as this object is less than, equal to, or greater
     *         than the specified object.
     */
    public int compareTo(Object object) {

        if (object instanceof IAppActionInfo) {
            IAppActionInfo firstObject = this;
            IAppActionInfo secondObject = (IAppActionInfo) object;

            // The type numbers are compared first; within a type the type number is put in front
            // of the name as text, then both are compared with a locale collator.
            if (firstObject.getType() != secondObject.getType())
                return firstObject.getType() < secondObject.getType() ? -1 : 1;
            String firstActionInfo = firstObject.getType() + firstObject.toString();
            String secondActionInfo = secondObject.getType() + secondObject.toString();

            Collator collator = Collator.getInstance();

            return collator.compare(firstActionInfo, secondActionInfo);
        }
        // Objects that are not IAppActionInfo count as equal.
        return 0;

    }
}
