package com.hp.idk.rep;

import com.hp.ifc.attachments.AttachmentServer;
import com.hp.ifc.io.AppFile;
import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum.AttachedItemDefEnum;
import com.hp.ifc.rep.AppRepEnum.AttachmentClassificationDefEnum;
import com.hp.ifc.rep.AppRepEnum.HistoryLineDefEnum;
import com.hp.ifc.rep.AppRepEnum.LifeCycleObjectDefEnum;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppAbstractEntitySet;
import com.hp.ifc.wf.AppCodes;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppEntitySet;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.AttachedItemVersionController;
import com.hp.ifc.wf.HistoryLineBuilder;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.ifc.wf.SpecificSetAuditor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * This is the class representing an attached item versioned. It has the following
 * attributes:<br>
 *   filename: the name of the File to be attached to this item<br>
 *   filenameversioned: the versioned Filename in the repository<br>
 *   parentEntityType: the type of entity the item is attached to<br>
 *   attachment: the ID of the entity the attachment is attached to<br>
 *   version: the version of the attached item
 * 
 */
public class AttachedItem extends AppEntity {

    /**
     * Revision keyword string; it is not read anywhere in this class.
     */
    public static final String REVISION = "$Revision: 18 $";

    // marker placed before the copy number of a duplicated file name
    private static String sCopyPrefix = "--";
    /**
     * The temporary name built by getTemporaryFileName puts this marker between the counter and
     * the original path, and setFilename cuts the original name back out at its first occurrence.
     */
    private static String sPrefixEmailAttachment = "-";

    /**
     * Set only by renameFrom and cleared once the rename has been sent. While it is set, uploads
     * and downloads use the source item's location instead of this item's.
     */
    private transient AttachmentLocator oldAttLocator = null;

    /** formatter for the last modified date, one per item: a SimpleDateFormat is not thread-safe */
    private final SimpleDateFormat LAST_MODIFIED_FORMAT = new SimpleDateFormat(
            "dd/MM/yy HH:mm z");
    /** the format parser for the date, one per item */
    private final SimpleDateFormat FTP_MOD_FORMAT = new SimpleDateFormat(
            "yyyyMMddHHmmss");
    /** the classification IAppEntitySet */
    private IAppEntitySet classifiSet;
    /** a flag to indicate if this attached item retreives the version by itself */
    private transient boolean retrieveVersion = true;
    /**
     * Set on the source item by renameFrom, so that deleting the source leaves the moved file on
     * the attachment server.
     */
    private transient boolean toBeRenamed = false;
    /** the WFHistoryLineSet that the classification set must refer to */
    private WFHistoryLineSet histLineSet;
    /** specific audtior to apply */
    private transient SpecificSetAuditor auditor;
    /**
     * Marks a file name built by getTemporaryFileName. Such files are temporary, so
     * putFileToAttachmentServer may delete them after the upload, and setFilename strips the
     * marker to get the name back.
     */
    private static String sSuffixEmailAttachment = "!#!";
    /**
     * Default constructor
     */
    public AttachedItem() {
    }
    
    /**
     * This method is a conversion from the version 4.0 to version 4.5, which populates
     * the versioned file name from the file name.
     * 
     * @param session the session of the user
     */
    public static void conversion40to45(AppSession session) {
        // Any failure is only logged, and the loop stops at the first item that fails. Items
        // handled before it keep their saved change.
        try {
            IAppEntitySet set = null;
            AppAttributeSelection selection = new AppAttributeSelection();
            // Only the two attributes used below are loaded for each item.
            selection.putValue(AttachedItemDefEnum.atBaseName);
            selection.putValue(AttachedItemDefEnum.atFilename);
        
            set = session.getEntityHome(AttachedItemDefEnum.enOid).find(selection, new AppWhere(), false, false);
    
            AppOID[] ids = set.getIdList();        
            for (int i = 0; i < ids.length; i++) {
                IAppEntity item = set.open(ids[i], selection);
                item.beginEdit();
                // The stored path is reduced to its last name part, with no directory.
                item.setValue(AttachedItemDefEnum.atBaseName, AppFile.getName(item.getValueAsString(AttachedItemDefEnum.atFilename)));
                // Unchanged items are not saved, so running the conversion again does no extra
                // writes.
                if(item.isChanged())
                    item.saveEdit();
            }
        } catch (Throwable e) {
            AppLog.log(e);
        }
    }

    /**
     * Opens the attachment and the item without closing the server; the caller owns the server and
     * must close it.
     */
    private static boolean fileExistsOnAttachmentServer(AttachmentServer as, String parentEntityType, AppOID parentEntityID, AppOID attachedItemID) {

        com.hp.ifc.attachments.Attachment ac = as.openAttachment(parentEntityType, parentEntityID);
        com.hp.ifc.attachments.AttachedItem aci = ac.openAttachedItem(attachedItemID);
                
        return aci.exists();
    }

    /**
     * Opens its own server connection and closes it at the end, also when a call throws.
     */
    private static void getFileFromAttachmentServer(String parentEntityType, AppOID parentEntityID, AppOID attachedItemID, String localPath) {
        AttachmentServer as = openAttachmentServer();
        try {
            com.hp.ifc.attachments.Attachment ac = as.openAttachment(parentEntityType, parentEntityID);
            com.hp.ifc.attachments.AttachedItem aci = ac.openAttachedItem(attachedItemID);
            
            // An existing file at the target path is deleted first. When it cannot be deleted, no
            // copy is fetched and the old file stays in place.
            File tmpFile = new File(localPath);
            
            //try to delete the file if it already exists
            if(!tmpFile.exists() || tmpFile.delete())
                aci.getCopy(localPath);
        } finally {
            as.close();
        }
    }

    /**
     * Shared by all instances; it holds the last number used, from 1 to 999998.
     */
    private static int _count = 0;

    /**
     * Builds the name of a temporary file for the given file.
     * 
     * @param filePath the full path of the original file
     * @return full path name of the corresponding temporary file 
     */
    public static String getTemporaryFileName(String filePath) {
        // The name looks like
        // (temporary folder)\(1 to 999998 cyclically)-filename!#!

        // Use the counter to enforce uniqueness
        _count++;
        // After 999998 the counter wraps to 1, e.g. the calls go ..., 999997, 999998, 1, 2.
        if (_count >= 999999)
            _count = 1;

        // Returns
        return AppFile.addSeparator(AppSystem.getTempFolder()) + _count + sPrefixEmailAttachment
                + filePath + sSuffixEmailAttachment;
        
    } // end of method getTemporaryFileName

    /**
     * Runs the 4.0 to 4.5 conversion as a standalone client with the default application account.
     */
    public static void main(String args[]) {
        AppSystem.runAsClient(args);

        AppSession as =
            AppWorkflowManager.begin(true, AppApplAccount
                    .getDefaultApplAccount(), -1);

        AttachedItem.conversion40to45(as);
    }

    /**
     * opens the attachment server for the methods that need it.
     * 
     * @return the attachment server
     */
    public static AttachmentServer openAttachmentServer() {

        // The URL, user, password and project must all be set and non-empty, or the method throws
        // below.
        String url =
            AppGeneralSettings.getValueAsString(
                    281479567769732L);
        String user =
            AppGeneralSettings.getValueAsString(
                    281479567769736L);
        String password =
            AppGeneralSettings.getValueAsString(
                    281479567769740L);
        String project =
            AppGeneralSettings.getValueAsString(
                    281479623344259L);
        boolean checkoutOnDownloading =
            AppGeneralSettings
                    .getValueAsBoolean(281479567769744L);
        boolean createProjectIfNotExists =
            AppGeneralSettings
                    .getValueAsBoolean(281476957012045L);
        boolean createUserIfNotExists =
            AppGeneralSettings
                    .getValueAsBoolean(281476957405264L);

        // the attachment server is not configured
        if ((url == null || url.length() == 0)
                || (user == null || user.length() == 0)
                || (password == null || password.length() == 0)
                || (project == null || project.length() == 0))
            throw AppMsg.create(281479976976526L);
        
        // The three flags reach the server as the strings "true" or "false".
        Boolean oCheckoutOnDownloading = new Boolean(checkoutOnDownloading);
        Boolean oCreateProjectIfNotExists = new Boolean(createProjectIfNotExists);
        Boolean oCreateUserIfNotExists = new Boolean(createUserIfNotExists);
        
        // The argument order is url, project, user, password, then the three flags. testConnection
        // passes the same order.
        AttachmentServer as =
            AttachmentServer.openAttachmentServer(
                    666,
                    new String[] {
                            url,
                            project,
                            user,
                            password,
                            oCheckoutOnDownloading.toString(),
                            oCreateProjectIfNotExists.toString(),
                            oCreateUserIfNotExists.toString() });

        if (AppCompilerDirectives.DEBUG)
            AppDebug.println("[AttachedItem] attachment server opened");
        
        return as;
    }

    /**
     * Either renames a file already on the server from its old location, or uploads the local
     * file. Whichever branch runs, the server is closed and the local file may be deleted in the
     * finally block.
     */
    private void putFileToAttachmentServer(String fileName, String parentEntityType, AppOID parentEntityID, AppOID attachedItemID) {
        AttachmentServer as = null;
        
        try {
            as = openAttachmentServer();
            com.hp.ifc.attachments.Attachment ac = as.openAttachment(parentEntityType, parentEntityID);
    
            if(oldAttLocator != null) {
                if (AppCompilerDirectives.DEBUG)
                    AppDebug.println("[AttachedItem] to rename");
                
                // The locator is cleared right after the rename, so a later insert of this item
                // uploads instead of renaming again.
                ac.renameAttachedItemFrom(oldAttLocator.parentEntityType, oldAttLocator.parentEntityID, oldAttLocator.attachedItemID, attachedItemID);
                oldAttLocator = null;
            } else {
                if (AppCompilerDirectives.DEBUG)
                    AppDebug.println("[AttachedItem] to upload");
                
                ac.createAttachedItem(fileName, attachedItemID);
            }
        } finally {
            if(as != null)
                as.close();
            // On the web console every uploaded file is a temporary copy, so it is always deleted.
            // A failed delete is only logged.
            if (AppSystem.isWebconsole()) {
                // These files are temporary files
                try {
                    AppFile.delete(fileName);
                } catch (IOException e) {
                    AppLog.log(e);
                }
            } else {
                // Delete it if not requested otherwise
                if (!AppGeneralSettings.getValueAsBoolean(633318790332496L) 
                        && (fileName.endsWith(sSuffixEmailAttachment))) { 
                    try {
                        AppFile.delete(fileName);
                    } catch (IOException e) {
                        AppLog.log(e);
                    }
                }
            }
        }
    }
    
    /**
     * Deletes the stored copy of one attached item and closes the server even when the delete
     * throws.
     */
    private static void removeFileFromAttachmentServer(String parentEntityType, AppOID parentEntityID, AppOID attachedItemID) {
        AttachmentServer as = null;
        
        try {
            as = openAttachmentServer();
            
            com.hp.ifc.attachments.Attachment ac = as.openAttachment(parentEntityType, parentEntityID);
            com.hp.ifc.attachments.AttachedItem aci = ac.openAttachedItem(attachedItemID);
            
            aci.delete();
            
        } finally {
            if(as != null)
                as.close();
        }
    }

    /**
     * Pings the attachment server, given the url.
     * 
     * @param url
     *            the url of the server
     * @param user
     *            the user's name to connect to the server
     * @param password
     *            the user's password to connect to the server
     * @param project
     *            the database to connect to
     * @return true if everything is alright
     * @exception AppException
     *                if something went wrong
     */
    public static boolean testConnection(String url, String user,
            String password, String project, boolean createProjectIfNotExists,
            boolean createUserIfNotExists) throws AppException {
        // Same as the full overload with no cache.
        return testConnection(url, user, password, project, createProjectIfNotExists, createUserIfNotExists, false);
    }

    /**
     * Pings the attachment server, given the url.
     *
     * @param url
     *            the url of the server
     * @param user
     *            the user's name to connect to the server
     * @param password
     *            the user's password to connect to the server
     * @param project
     *            the database to connect to
     * @param createProjectIfNotExists
     *            whether the project is created when missing
     * @param createUserIfNotExists
     *            whether the user is created when missing
     * @param useCache
     *            whether the server uses a cache
     * @return true if everything is alright
     * @throws AppException
     *                if something went wrong
     */
    public static boolean testConnection (
                                         String url,
                                         String user,
                                         String password,
                                         String project,
                                         boolean createProjectIfNotExists,
                                         boolean createUserIfNotExists,
                                         boolean useCache) throws AppException {

        // A null project is replaced by a non-null placeholder, so the argument array never holds
        // a null project.
        if(project == null)
            project = "!";

        AttachmentServer as =
            AttachmentServer.openAttachmentServer(
                    666,
                    new String[] {
                            url,
                            project,
                            user,
                            password,
                            useCache ? "true" : "false",
                            createProjectIfNotExists ? "true" : "false",
                            createUserIfNotExists ? "true" : "false" });

        
        // Any connection failure comes out of this call as an exception, after the close.
        // Otherwise the method always returns true.
        try {
            as.testConnection();
        } finally {
            as.close();
        }
        return true;
    }

    /**
     * This will take care about deleting a file in the attachment server, if any.
     */
    protected void afterDelete() {
        // Runs the superclass step first; the server cleanup below happens only after it.
        super.afterDelete();

        if (AppCompilerDirectives.DEBUG)
            AppDebug.println("[AttachedItem] afterDelete - to be renamed ? " + toBeRenamed);

        // A source item that was moved through renameFrom keeps its file, because the target item
        // now owns it on the server.
        if (!toBeRenamed) {
            try {
                // Errors are ignored here, for instance when the file is already gone.
                removeFileFromAttachmentServer(AppObjectModel.getEntityInfo(getParentID()).getName(), getParentEntityID(), getID());
            } catch (Throwable e) {
                // nothing to do, if file does not exists
            }
        }
    }
    /**
     * Overloaded method beforeInsert().
     */
    protected void beforeInsert() {
        super.beforeInsert();

        if (AppCompilerDirectives.DEBUG)
            AppDebug.println("[AttachedItem] beforeInsert");

        // The version is computed only when setVersion has not supplied one.
        if (retrieveVersion) {
            int nextVersion = getCurrentVersion();
            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[AttachedItem] beforeInsert - currentVersion is " + nextVersion);

            standardSetValue(AttachedItemDefEnum.atVersion, new Integer(nextVersion));
        }

        String filename = getValueAsString(AttachedItemDefEnum.atFilename);
        String parentEntityType = AppObjectModel.getEntityInfo(getParentID()).getName();
        AppOID parentEntityID = getParentEntityID();
        
        // Both branches of this setting, and the else branch, upload the same way.
        if (AppGeneralSettings.getValueAsBoolean(281479587496070L)) {
            if (!filename.endsWith(sSuffixEmailAttachment)) {
                putFileToAttachmentServer(filename, parentEntityType, parentEntityID, getID());
            
            } else {
                putFileToAttachmentServer(filename, parentEntityType, parentEntityID, getID());
            }
        } else {
            putFileToAttachmentServer(filename, parentEntityType, parentEntityID, getID());
        
        } // end of "if" on the Load Data Mode

        // drop the classifications whose codes no longer exist
        removeClassificationIfDeleted();
    }

    /**
     * Removes every classification whose code is no longer among the current codes. The history
     * listener is detached meanwhile, so these removals write no history lines, and it is attached
     * again even when something throws.
     */
    private void removeClassificationIfDeleted() {
        try {
            // unregister the history line listener while the classifications
            // are checked
            if (this.classifiSet != null && histLineSet != null) {
                classifiSet.removeEntitySetListener(histLineSet);
            }

            AppOID[] values = getAllClassifications();
            
            int vSize = values.length;
            int count = 0;
            
            AppAttributeInfo attInfo = AppObjectModel.getAttributeInfo(AttachmentClassificationDefEnum.atAttachmentClassificationCode);
            // A null code list counts as zero codes, so every classification is then removed.
            AppCodes.Code[] array = AppCodes.getCodes(getSession(), attInfo);
            
            if (null != array) {
                count = array.length;
            }

            // let's check and remove deleted codes
            if (values != null && 0 < values.length) {
                for (int j = 0; j < vSize; j++) {
                    boolean bCodeExists = false;
                    for (int i = 0; i < count && !bCodeExists; i++) {
                        // Codes with a null ID never match.
                        if (null != array[i].getID()) {
                            bCodeExists = array[i].getID().equals(values[j]);
                        }
                    }
                    if (!bCodeExists) {
                        removeClassification(values[j]);
                    }
                }
            }
            
        } finally {

            // re-register the specific auditor.
            if (this.classifiSet != null && histLineSet != null) {
                classifiSet.addEntitySetListener(histLineSet);
            }

        }
    }

    /**
     * Walks up the parent chain through entities and entity sets. It returns the first ancestor
     * that is an instance of the given class, or null when the chain ends.
     */
    private Object getInterestParent(Class classParent) {
        Object parent = getParent();

        /**
         * go up the chain, looking for an object of the asked type but testing
         * at the same time that there is always a parent
         */
        for (Object topEntity = this; parent != null; ) {
            topEntity = parent;
            // An entity is tested against the class, while a set is only passed through to its
            // parent.
            if (topEntity instanceof IAppEntity) {
                if (AppCompilerDirectives.DEBUG)
                    AppDebug.println("[AttachedItem] getCurrentVersion - check parent " + ((IAppEntity) topEntity).getEntityInfo());

                if (classParent.isInstance(topEntity)) {
                    return topEntity;
                } else {
                    parent = ((IAppEntity) topEntity).getParent();
                }
            } else if (topEntity instanceof IAppEntitySet) {
                if (AppCompilerDirectives.DEBUG)
                    AppDebug.println("[AttachedItem] getCurrentVersion - check parent " + ((IAppEntitySet) topEntity).getEntityInfo());
                
                parent = ((IAppEntitySet) topEntity).getParent();
            }
        }
        return null;
    }

    // computes the version of this attached item
    private int getCurrentVersion() {
        // The version comes from the nearest ancestor that controls versions. When there is none,
        // it comes from the parent entity for web API sessions; failing both it is 1.
        AttachedItemVersionController topEntity;

        // first try to get the version from a superior IAppEntity that knows
        // the version
        topEntity =
            (AttachedItemVersionController) getInterestParent(AttachedItemVersionController.class);

        if (topEntity == null) {
            // if not found, try to find a 'from WebAPI' flag
            Object property = getSession().getProperty("FROM_WEB_API");
            // The session property is expected to be a Boolean whenever it is set.
            if (null != property && ((Boolean) property).booleanValue()) {
                if (AppCompilerDirectives.DEBUG)
                    AppDebug.println("[AttachedItem] getCurrentVersion - from WebAPI");

                AppOID parentEntityId = getParentEntityID();
                AppOID parentId = getParentID();
                if (null != parentEntityId && null != parentId) {
                    AppEntityHome home = getSession().getEntityHome(parentId);
                    if (null != home) {
                        try {
                            // Any failure while opening the parent is swallowed and leaves
                            // topEntity null, so the version falls back to 1.
                            IAppEntity ae = home.open(parentEntityId, new AppAttributeSelection());
                            if (AppCompilerDirectives.DEBUG)
                                AppDebug.println("[AttachedItem] getCurrentVersion - get top entity " + ae);
                            if (null != ae && ae instanceof AttachedItemVersionController)
                                topEntity = (AttachedItemVersionController) ae;
                        } catch (Exception e) {
                            // do nothing => keep null for this entity
                        }
                    }
                }
            }
        }

        // Default when no controller is found: the first version.
        int ver = 1;
        if (topEntity != null)
            ver = topEntity.getNextVersion(getValueAsString(AttachedItemDefEnum.atBaseName));

        return ver;
    }

    protected void beforeUpdate() {
        super.beforeUpdate();
        // Runs on every update, just as it does before an insert.
        removeClassificationIfDeleted();
    }

    public boolean fileExistsOnAttachmentServer(AttachmentServer as) throws AppException {

        AppOID parentId = getParentID();

        // A null parent type is taken to mean the item still has the old 4.0 layout.
        if (parentId == null)
            throw new AppException("The attachments needs an upgrade from 4.0 to 4.5");

        return fileExistsOnAttachmentServer(
                as,
                AppObjectModel.getEntityInfo(parentId).getName(),
                getParentEntityID(),
                getID());
}

    /*
     * Get the last file extension (from the last dot on) of the passed string. Can be useful to have extension
     * of attached files. When the string doesn't contain any extension returns an empty string.
     *
     * @param fullFileName full file name
     */
    private String getExtension(final String fullFileName) {
        // The result includes the dot and covers only the last dot, e.g. "a.b.txt" gives ".txt"
        // and "readme" gives "".
        String extension = "";
        if (fullFileName.toString().indexOf(".") >=0) {
            extension = fullFileName.substring(fullFileName.lastIndexOf("."));
        }
        return extension;
    } // end of method getExtension


    /**
     * The method which retrieves a copy of the original document to the Temp folder
     * when the attached file is inserted into a new position of the objects tree
     *  
     * @return the fullName of retrieved copy file
     */
    public String getFileFromAttachmentServer() {
        // The parent type is looked up even when the locator branch below does not use it.
        String parentEntityType = AppObjectModel.getEntityInfo(getParentID()).getName();
        AppOID parentEntityID = getParentEntityID();
        
        // A pending rename downloads from the source item's location, because the file has not
        // been moved yet.
        if (oldAttLocator != null) {
            return getFileFromAttachmentServer(oldAttLocator.parentEntityType, oldAttLocator.parentEntityID, oldAttLocator.attachedItemID);
        } else {
            return getFileFromAttachmentServer(parentEntityType, parentEntityID);
        }
    }

    /**
     * Variant of previous method where the localization (parentEntityType, parentEntityID)
     * in the configuration manager is provided by the argument list 
     *   
     * @param parentEntityType the name of the parent entity where the attached file is located
     * @param parentEntityID   ESN of the parent entity
     * @return                 full path of the file retrieved from the attachment server
     */
    private String getFileFromAttachmentServer(String parentEntityType, AppOID parentEntityID, AppOID attachedItemID) {
        // The copy is placed in the temporary folder under the versioned file name, replacing any
        // file with that name there.
        String localPath = AppFile.addSeparator(AppSystem.getTempFolder()) + getValueAsString(
                AttachedItemDefEnum.atBaseName);

        getFileFromAttachmentServer(parentEntityType, parentEntityID, attachedItemID, localPath);
        return localPath;
    }
    /**
     * The method which retrieves a copy of the original document to the Temp folder
     * when the attached file is inserted into a new position of the objects tree
     *  
     * @param parentEntityType the name of the parent entity where the attached file is located
     * @param parentEntityID   ESN of the parent entity
     * @return                 full path of the file retrieved from the attachment server
     */
    public String getFileFromAttachmentServer(String parentEntityType, AppOID parentEntityID) {
        return getFileFromAttachmentServer(parentEntityType, parentEntityID, getID());
    }

    /**
     * Reads the parent entity ID directly. For the 4.0 layout it falls back to the chain item,
     * set, sub-component, component and takes the component's ID. It returns null when neither
     * works.
     */
    AppOID getParentEntityID() {

        // The direct way
        AppOID id = getSubOID(AttachedItemDefEnum.atAttachment);

        // The compatible with 4.0 way
        if (null == id && getParent() instanceof IAppEntitySet) {
            // this attached item is in the attached item set, which is in the
            // sub-component
            IAppEntitySet atts = (IAppEntitySet) getParent();
            if (null != atts.getParent()) {
                // the parent of the set (sub component), should be the parent
                // of the attached items
                IAppEntity subComp = atts.getParent();
                if (subComp.getParent() instanceof IAppEntity) {
                    id = ((IAppEntity) (subComp.getParent())).getID();
                }
            }
        }

        return id;
    }

    /**
     * This method associates the concerned ESN (entity surrogate number) with
     * the attachment regarding the object of type e.g. RPAR to which files are
     * attached.
     * 
     * @return the ESN (entity surrogate number) of the concerned object type
     *         e.g. RPAR,ELEM,...
     */
    AppOID getParentID() {

        // The direct way
        AppOID id =
            getSubOID(AttachedItemDefEnum.atParentEntityType);

        // The compatible with 4.0 way
        if (null == id && getParent() instanceof IAppEntitySet) {
            // this attached item is in the attached item set, which is in the
            // sub-component
            IAppEntitySet atts = (IAppEntitySet) getParent();
            if (null != atts.getParent()) {
                // the parent of the set (sub component), should be the parent
                // of the attached items
                IAppEntity subComp = atts.getParent();
                if (subComp.getParent() instanceof IAppEntity) {
                    IAppEntity comp = (IAppEntity) subComp.getParent();
                    id = comp.getEntityInfo().getID();
                }
            }
        }

        return id;
    }

    /**
     * Sends writes to the four attributes through the setters below, so that each write also runs
     * the matching follow-up work.
     */
    public void register() {
        super.register();
        registerSpecificSet(AttachedItemDefEnum.atFilename, new SpecificSetAdapter() {

            public Object afterSet(AppEntity entity, long attrId, Object value) {
                setFilename(value);
                return value;
            }
        });
        
        registerSpecificSet(AttachedItemDefEnum.atAttachment, new SpecificSetAdapter() {

            public Object afterSet(AppEntity entity, long attrId, Object value) {
                setAttachment(value);
                return value;
            }
        });

        registerSpecificSet(AttachedItemDefEnum.atVersion, new SpecificSetAdapter() {

            public Object afterSet(AppEntity entity, long attrId, Object value) {
                setVersion(value);
                return value;
            }
        });
        
        registerSpecificSet(AttachedItemDefEnum.atParentEntityType, new SpecificSetAdapter() {

            public Object afterSet(AppEntity entity, long attrId, Object value) {
                setParentEntityType(value);
                return value;
            }
        });
    }

    /**
     * Sets the parent entity type and audits the addition when ready, unless the type was set
     * already.
     */
    final void setParentEntityType(Object value) {
        boolean adding = null == getValue(AttachedItemDefEnum.atParentEntityType);
        standardSetValue(AttachedItemDefEnum.atParentEntityType, value);
        
        if (adding && webApiAuditorForAdding.readyToAudit()) {
            webApiAuditorForAdding.audit();
        }
    }


    /**
     * Sets the version; the version is then no longer computed by this item.
     */
    final void setVersion(Object value) {
        retrieveVersion = false;
        standardSetValue(AttachedItemDefEnum.atVersion, value);
    }

    /**
     * Sets the entity the item is attached to and audits the addition when ready, unless it was
     * set already.
     */
    final void setAttachment(Object value) {
        boolean adding = null == getValue(AttachedItemDefEnum.atAttachment);
        // An ID is stored as an object reference; any other value is stored as it is.
        if (value instanceof AppOID)
            setObject(AttachedItemDefEnum.atAttachment, value);
        else
            standardSetValue(AttachedItemDefEnum.atAttachment, value);

        if (adding && webApiAuditorForAdding.readyToAudit()) {
            webApiAuditorForAdding.audit();
        }
    }

    /**
     * Do some stuff to adjust the path and the filename e.g, remove the
     * sub-path and define the filename.\ie removing the path.
     */
    final void setFilename(Object value) {
        // Stores the raw value, then derives the versioned name. For a temporary e-mail file the
        // original name is recovered, and a copy number is added when the sibling items already
        // use that name.
        standardSetValue(AttachedItemDefEnum.atFilename, value);
        // The parent type is stored before the versioned name is worked out, so that it no longer
        // depends on the 4.0 fallback.
        setValue(AttachedItemDefEnum.atParentEntityType, getParentID()); // set the parent property early
        String fName = getValueAsString(AttachedItemDefEnum.atFilename);
        
        if (null != fName) {
            String filename = AppFile.getName(fName);

            // We need to verify if it's an e-mail attachment
            if (filename.endsWith(sSuffixEmailAttachment)) {
                // Check whether another attached file has the same name and
                // change it to x.y (e.g. image.gif --> image--{1}.gif)
            
                // position of the suffix and of the prefix of the temporary name
                int posLastDash = filename.indexOf(sSuffixEmailAttachment);
                int posFirstDash = filename.indexOf(sPrefixEmailAttachment);

                // Takes the text between the first marker and the suffix, e.g. "12-report.doc!#!"
                // gives "report.doc". When the marker is missing or comes after the suffix, the
                // name is kept with its suffix.
                if (posLastDash > posFirstDash) {
                    filename = filename.substring(posFirstDash + 1, posLastDash);
                }

                // Any documents in (Parent) Attached Items objects group with
                // the same name as this?
                IAppEntitySet parentItemSet = (IAppEntitySet) getParent();
                AppOID[] setIDs = parentItemSet.getIdList();
            
                int found = 0;
            
                Integer number;
                String name = "";
                String tempFileName = "";
                Vector v = new Vector();
            
                // Try and locate the same name (case insensitive) as this
                for (int i = 0; (i + 1) < parentItemSet.getEntityCount(); i++) {
                    name = AppFile.getName(parentItemSet.getAttributeValue(setIDs[i], AttachedItemDefEnum.atBaseName).toString());
                
                    String unversionedName = name;
                    String ext = "";
                
                    // A sibling named like "image--{3}.gif" is compared as "image.gif", with the
                    // copy marker removed and the extension kept.
                    int posVersionedDash = unversionedName.lastIndexOf(sCopyPrefix);
                
                    ext = getExtension(unversionedName);

                    if (posVersionedDash >= 0) {
                        unversionedName = unversionedName.substring(0, posVersionedDash) +  ext;
                    }
            
                    // Do we have a match?
                    if ((unversionedName.equalsIgnoreCase(filename)) || (name.equalsIgnoreCase(filename))) {
                        found++;
                    
                        // Increase the number e.g. 3rd duplicate is "-- {3}" so
                        // the next is 4
                        // "image--{1}.gif" is index "1"
                        if (posVersionedDash >= 0 && posVersionedDash+3 <= name.length() - (ext.length() + 1)) { // +3 skips "--{"
                            try {
                                tempFileName  = name.substring(posVersionedDash+3, 
                                        name.length() - (ext.length() + 1));
                            } catch (IndexOutOfBoundsException ioub)  {
                                tempFileName = "0";
                            }
                        
                            try {
                                number = Integer.valueOf(tempFileName);
                            } catch (NumberFormatException ne) {
                                // A copy number that cannot be read counts as 0.
                                number = Integer.valueOf("0");
                            }
                        
                            v.addElement(number);
                        }
                    }
                }
            
                //If jou have found same named files, so increase the number of
                //already existing name for 1
                if (found > 0) {
                    int maxIdx = 0;
                    int idx;
                
                    //Find the highest duplicated object
                    for (int ii = 0; ii < v.size(); ii++){
                        idx = ((Integer) v.elementAt(ii)).intValue();
                        if (maxIdx < idx)
                            maxIdx = idx;
                    }

                    // the new filename with its version index
                    String ext2 = getExtension(filename);
                    // E.g. "image.gif" with a highest copy of 3 becomes "image--{4}.gif". A name
                    // with no extension just gets the counter at the end.
                    filename = filename.substring(0, filename.length() - ext2.length()) +  // Name without extension
                               "--{" + (maxIdx + 1) + "}" +                               // Counter
                               ext2;                                                      // Extension
                }
            }
            // Every file name ends up as a versioned name, whether or not it was renamed.
            setValue(AttachedItemDefEnum.atBaseName, filename);
        }
    }

    /**
     * the sting which will be displayed in the secondary entity set info
     * 
     * @return the toString
     */
    public String toString() {
        // The result looks like "name of TYPE id" and adds " (label: code1, code2)" when
        // classifications exist.
        StringBuffer buffer = new StringBuffer();
        String parent = AppObjectModel.getEntityInfo(getParentID()).getName();

        // this for the title bar to display something
        buffer.append(getValueAsString(AttachedItemDefEnum.atBaseName));

        buffer.append(" of ").append(parent).append(" ").append(getParentEntityID());

        AppOID[] values = getAllClassifications();
        AppAttributeInfo attInfo = AppObjectModel.getAttributeInfo(AttachmentClassificationDefEnum.atAttachmentClassificationCode);
        
        if (values != null && 0 < values.length) {
            buffer.append(" (")
                .append(AppDictionary.getInstance(AppDictionary.getDefaultLocale()).getAttributeText(attInfo.getID()))
                .append(": ");
            
            for (int i = 0; i < values.length; i++) {
                AppCodes.Code code = AppCodes.getCode(getSession(), attInfo, values[i]);
                buffer.append(code.getText());
                if (i < values.length - 1)
                    buffer.append(", ");
            }
            buffer.append(")");
        }
        return buffer.toString();
    }

    /**
     * To get the classification position/index associated to the classification
     * ID provided.
     * 
     * @param classificationID
     *            the classification ID
     * @return the index of the classification ID found, -1 if no index match (=
     *         no classification for this)
     */
    private int getClassificationIndex(AppOID classificationID) {
        // Returns the first matching position, or -1 for a null ID or when there is no match.
        int index = -1;
        if (null != classificationID) {
            AppOID[] codes = getAllClassifications();
            for (int i = 0; i < codes.length && -1 == index; i++) {
                index = classificationID.equals(codes[i]) ? i : index;
            }
        }
        return index;
    }

    /**
     * Tests if that attached item is of provide classification of not.
     * 
     * @param classificationID
     *            the classification ID to test.
     * @return true if the attached item is classification of that classification,
     *         false otherwise.
     */
    public boolean isOfClassification(AppOID classificationID) {
        return -1 != getClassificationIndex(classificationID);
    }

    /**
     * Adds the classification provided to the classification set but only if
     * doesn't exist already.
     * 
     * @param classificationID
     *            the classification to be added.
     */
    public void addClassification(AppOID classificationID) {
        // Duplicates and null IDs are ignored, so each code appears at most once.
        if (!isOfClassification(classificationID) && null != classificationID) {
            beginEdit();
            
            // Now add the classification to the setattribute
            IAppEntity ae = ((AppEntitySet) getValue(AttachedItemDefEnum.atAttachmentClassification)).addNew(new AppAttributeSelection());
            ae.setValue(AttachmentClassificationDefEnum.atAttachmentClassificationCode, classificationID);
            // The new classification row is passed to the item, which stays open for editing.
            transferChanges();
        }
    }

    /**
     * Removes the classification provided.
     * 
     * @param classificationID
     *            the classification to be removed
     */
    public void removeClassification(AppOID classificationID) {
        if (isOfClassification(classificationID)) {
            AppAbstractEntitySet classificationSet = (AppEntitySet) getValue(AttachedItemDefEnum.atAttachmentClassification);
            
            if (null != classificationSet) {
                beginEdit();
                
                AppOID[] ids = classificationSet.getIdList();
                // This assumes getAllClassifications lists codes in the same order as the set's ID
                // list, so the code's position picks its row.
                classificationSet.delete(ids[getClassificationIndex(classificationID)]);
                transferChanges();
            }
        }
    }

    /**
     * Returns all the classifications id set to that attached item.
     * 
     * @return the classifications id set to the attached item
     */
    public AppOID[] getAllClassifications() {
        // Returns the code held by each classification row, not the row IDs. When there is no set,
        // the result is an empty array.
        AppAbstractEntitySet eSet = (AppEntitySet) getValue(AttachedItemDefEnum.atAttachmentClassification);
        
        int size = 0;
        
        if (null != eSet) {
            size = eSet.getEntityCount();
        }
        
        AppOID retVal[] = new AppOID[size];
        
        if (0 < retVal.length) {
            retVal = eSet.getIdList();
        }

        for (int i = 0; i < size; i++) {
            retVal[i] = (AppOID) eSet.getAttributeValue(retVal[i], AppOIDPool.getOID(AttachmentClassificationDefEnum.atAttachmentClassificationCode));
        }
        
        return retVal;
    }

    /**
     * If the system settings allow so and the attached items are registered
     * then create a new classification auditor who will create the history
     * lines in the topentity.
     */
    public void initialize() {
        super.initialize();
        // Runs after the superclass initialization so the classification set can be read.
        initAuditor();
    }

    /**
     * Connects the classification set to the top entity's history lines. This happens only when
     * the classification audit is on, the top entity exists and history lines can be viewed there.
     */
    private void initAuditor() {
        // register for history line creation into the top entity only when
        // the classification audit is on
        if (AttachmentClassificationSetAuditor.checkAudit(this)) {
            classifiSet = getValueAsSet(AttachedItemDefEnum.atAttachmentClassification);

            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[AttachedItem:" + hashCode() + "] initialize - " + this + " classificationSet is " + classifiSet);

            if (classifiSet != null) {
                IAppEntity top =
                    (IAppEntity) getInterestParent(WFLFC.class);

                if (top != null
                        && AttachedItemSetAuditor.historyLineViewAllowed(
                                top,
                                getSession())) {
                    histLineSet =
                        (WFHistoryLineSet) top
                                .getValueAsSet(top.getEntityInfo()
                                        .getHistoryLineAttributeID()
                                        .longValue());

                    if (histLineSet != null) {
                        if (AppCompilerDirectives.DEBUG)
                            AppDebug.println("[AttachedItem:" + hashCode() + "] HistoryLineSet is " + histLineSet.hashCode());

                        registerAuditor(histLineSet);
                    }
                }
            }
        }
    }

    /**
     * The auditor is added before the listener, so the history set has it before any change event
     * arrives.
     */
    private void registerAuditor(WFHistoryLineSet histLineSet) {
        auditor = new AttachmentClassificationSetAuditor(classifiSet, this);
        histLineSet.addSpecificSetAuditor(auditor);
        classifiSet.addEntitySetListener(histLineSet);
    }

    /**
     * Marks this item as taking over the stored file of the source. The next insert of this item
     * renames on the server instead of uploading, and deleting the source leaves the file in
     * place.
     */
    void renameFrom(AttachedItem source) {
        if (AppCompilerDirectives.DEBUG)
            AppDebug.println("Will rename this attachment (" + getValueAsString(AttachedItemDefEnum.atBaseName) + ") from " + source.getValueAsString(AttachedItemDefEnum.atBaseName));
        
        oldAttLocator = new AttachmentLocator();
        
        this.oldAttLocator.attachedItemID = source.getID();
        this.oldAttLocator.parentEntityID = source.getParentEntityID();
        this.oldAttLocator.parentEntityType = AppObjectModel.getEntityInfo(source.getParentID()).getName();
        
        source.toBeRenamed = true;
    }

    /**
     * 
     * @return the date the and time of the last modification of the attached
     *         file
     */
    private String getLastModifiedFromAttachmentServer() {
        // Returns null on any failure, such as a missing item or a date that cannot be parsed.
        String ret = null;

        String parentEntityType = AppObjectModel.getEntityInfo(getParentID()).getName();
        AppOID parentEntityID = getParentEntityID();

        AttachmentServer as = openAttachmentServer();
        try {
            com.hp.ifc.attachments.Attachment attachment = as.openAttachment(parentEntityType, parentEntityID);
            com.hp.ifc.attachments.AttachedItem ai = attachment.openAttachedItem(getID());

            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[AttachedItem] last modified from attachment server");

            String d = ai.getLastModified();

            // The server date is read as yyyyMMddHHmmss and shown as dd/MM/yy HH:mm with the time
            // zone.
            AppCalendar cal = new AppCalendar(d, FTP_MOD_FORMAT);
            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[AttachedItem] last modified of " + this + " is " + d );

            ret = LAST_MODIFIED_FORMAT.format(cal.getTime());
            
        } catch (Exception e) {
            ret = null;
            if (AppCompilerDirectives.DEBUG)
                AppDebug.printStackTrace(e);
            
        } finally {
            if (as != null)
                as.close();
        }
        return ret;
    }

    /**
     * Only if it has just being added in the current session.
     * 
     * @return the date the and time of the last modification of the attached
     *         file
     */
    public String getLastModified() {
        String d = null;
        // a new item still has its local file, otherwise ask the attachment server
        if (this.isNew()) {
            AppFile f = null;
            try {
                f = new AppFile(getValueAsString(AttachedItemDefEnum.atFilename));
                AppCalendar cal = new AppCalendar(f.lastModified());

                // When the local file cannot be read, the result stays null.
                d = LAST_MODIFIED_FORMAT.format(cal.getTime());
            } catch (IOException e) {
                // doesn't matter
            } finally {
                if (f != null)
                    f.close();
            }

        } else {
            d = getLastModifiedFromAttachmentServer();
        }
        return d;
    }

    protected void beforeDelete() {
        super.beforeDelete();
        // Runs before the superclass deletes, so the item's values are still readable for the
        // history line.
        if (webApiAuditorForDeleting.readyToAudit()) {
            webApiAuditorForDeleting.audit();
        }
    }

    /**
     * Writes one history line into the top entity for adding or deleting done through the web API.
     */
    protected abstract class AttachedItemWebApiAuditor extends BaseAttachmentWebApiAuditor {

        protected AppSession getSession() {
            return AttachedItem.this.getSession();
        }

        protected AppEntityInfo getTopEntityInfo() {
            return AppObjectModel.getEntityInfo(AttachedItem.this.getParentID().longValue());
        }

        /**
         * Returns null when the top entity is not a WFLFC or its history lines may not be viewed.
         * In that case audit does nothing.
         */
        public WFHistoryLineSet getHistoryLineSet() {
            AppEntityHome home = getSession().getEntityHome(AttachedItem.this.getParentID());
            IAppEntity topEntity = home.open(AttachedItem.this.getParentEntityID(), new AppAttributeSelection(), false);

            // the history line set of the top entity, if history lines can be viewed
            if (topEntity instanceof WFLFC
                    && AttachedItemSetAuditor.historyLineViewAllowed(topEntity, getSession())) {
                WFHistoryLineSet histLineSet = (WFHistoryLineSet)
                    topEntity.getValueAsSet(getTopEntityInfo().getHistoryLineAttributeID().longValue());

                return histLineSet;
            } else {
                return null;
            }
        }

        public void audit() {
            // create the history line in the top entity
            IAppEntitySet histLineSet = getHistoryLineSet();
            if (histLineSet == null)
                return; // do nothing

            IAppEntity topHisLine = histLineSet.addNew(null, false);

            // set the parent attribute of the history line
            AttachedItemSetAuditor.HistoryLineBuilderForAttachedItem builder = (AttachedItemSetAuditor.HistoryLineBuilderForAttachedItem) getBuilder();
            builder.setParentAttributeID(AppOIDPool.getOID(LifeCycleObjectDefEnum.atAttachment));

            // let's add the history line in the top entity
            builder.buildHistoryLine(topHisLine).transferChanges();

            // Saved right away, separately from the item's own save.
            if (histLineSet.isChanged())
                histLineSet.saveChanges();
        }
    }

    private WebApiAuditor webApiAuditorForAdding = new AttachedItemWebApiAuditor() {
        public HistoryLineBuilder getBuilder() {
            return new AttachedItemSetAuditor.HistoryLineBuilderForAttachedItem(1, AttachedItem.this);
        }

        // Waits until both the parent type and the attachment are set, because the history line is
        // built from both.
        public boolean readyToAudit() {
            return fromWebAPI() && null != AttachedItem.this.getValue(AttachedItemDefEnum.atParentEntityType)
                    && null != AttachedItem.this.getValue(AttachedItemDefEnum.atAttachment) && isAudit(); // all attributes are populated
        }
    };

    private WebApiAuditor webApiAuditorForDeleting = new AttachedItemWebApiAuditor() {
        public HistoryLineBuilder getBuilder() {
            return new AttachedItemSetAuditor.HistoryLineBuilderForAttachedItem(2, AttachedItem.this);
        }

        public boolean readyToAudit() {
            return fromWebAPI() && isAudit();
        }
    };


    private static class AttachmentLocator {
        private String parentEntityType;
        private AppOID parentEntityID;
        private AppOID attachedItemID;
    }


    /**
     * Runs the upload outside the caller, logging every failure instead of throwing it.
     */
    private class PutFileToAttachmentServer implements Runnable {
        private String originalFileName;
        private String parentEntityName;
        private AppOID parentEntityID;
        private AppOID attachedItemID;

        public PutFileToAttachmentServer(String originalFileName,
                                          String parentEntityName,
                                          AppOID parentEntityID,
                                          AppOID attachedItemID) {
            this.originalFileName = originalFileName;
            this.parentEntityName = parentEntityName;
            this.parentEntityID = parentEntityID;
            this.attachedItemID = attachedItemID;
        }

        public void run () {
            try {
                putFileToAttachmentServer(originalFileName, parentEntityName, parentEntityID, attachedItemID);
            } catch (Throwable t) {
                AppLog.log(t);
            }
        }
    }


    public static class HistoryLineByRemoveOldVersions extends SpecificAttachedItemHistoryLine {

        public HistoryLineByRemoveOldVersions(IAppEntity attachedItem) {
            super(attachedItem);
            // The reason label is looked up once, when the object is built.
            reason = AppDictionary.getInstance().getLabelText(633318816154171L);
        }

        protected void updateHistoryLine(WFHistoryLine hl) {
            String lastModifiedDate = ((AttachedItem) attachedItem).getLastModified();
            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[AttachedItem.HistoryLineByRemoveOldVersions] updateHistoryLine - lastModifiedDate is " + lastModifiedDate);
            
            // no label when the last modification date is not available
            String lastModifiedDateLabel = "";
            // A null or empty date leaves the date part of the subject empty.
            if (lastModifiedDate != null && !lastModifiedDate.equals(""))                
                lastModifiedDateLabel = AppDictionary.getInstance().getLabelText(633318816154162L, new String[] {lastModifiedDate});
            
            // all the text is already translated
            String[] subjectToEnter =
                new String[] { reason, attachedItem.getValueAsString(AttachedItemDefEnum.atBaseName), lastModifiedDateLabel, ""};                            

            String subject = AppDictionary.getInstance().getLabelText(
                    633318816154177L,
                    subjectToEnter);

            hl.beginEdit();
            // The subject attribute holds at most 255 characters. The untruncated text goes into
            // the second attribute.
            hl.setValue(HistoryLineDefEnum.atSubject, truncateSubject(subject), false);
            hl.setValue(HistoryLineDefEnum.atNewValue, subject, false);
            hl.saveEdit();
        }
    }


    public static class HistoryLineByMaintenance extends SpecificAttachedItemHistoryLine {

        public HistoryLineByMaintenance(IAppEntity attachedItem) {
            super(attachedItem);
            reason = AppDictionary.getInstance().getLabelText(633318816154165L);
        }

        /**
         * Appends a label to the subject of the history line that already exists, instead of
         * adding a new line.
         */
        protected void updateHistoryLine(WFHistoryLine hl) {
            // modify the already existing history line to reflect that the file is removed
            StringBuffer subject = new StringBuffer();
            subject.append(hl.getValueAsString(HistoryLineDefEnum.atSubject));
            subject.append(' ');
            subject.append(AppDictionary.getInstance().getLabelText(633318816154174L));

            hl.beginEdit();
            hl.setValue(HistoryLineDefEnum.atSubject, truncateSubject(subject.toString()), false);
            hl.setValue(HistoryLineDefEnum.atNewValue, subject.toString(), false);
            hl.saveEdit();
        }
    }


    public abstract static class SpecificAttachedItemHistoryLine {

        protected IAppEntity attachedItem;
        protected String reason;

        public SpecificAttachedItemHistoryLine(IAppEntity attachedItem) {
            this.attachedItem = attachedItem;
        }

        /**
         * When the parent is a WFLFC, a new history line is added to it. When the parent is a
         * history line, that line is updated. For any other parent nothing happens.
         */
        public void run() {
            AppEntityHome parentHome = AppWorkflowManager.getCurrentSession().getEntityHome((AppOID) attachedItem.getValue(AttachedItemDefEnum.atParentEntityType));
            IAppEntity parent = parentHome.open((AppOID) attachedItem.getValue(AttachedItemDefEnum.atAttachment), new AppAttributeSelection());

            if (AppCompilerDirectives.DEBUG)
                AppDebug.println("[HistoryLineByMaintenance] run - parentHome is " + parentHome.getEntityInfo().getText());

            if (parent instanceof WFLFC) {
                // Stops without writing anything when the attached item audit is not set up for
                // this parent.
                if (!AttachedItemSetAuditor.checkAudit(parent.getValueAsEntity(LifeCycleObjectDefEnum.atAttachment)))
                    return; // the configuration is not correct to add items to that attached item auditor

                // create the history line in the top entity                
                IAppEntitySet parentLineSet = parent.getValueAsSet(parent.getEntityInfo().getHistoryLineAttributeID().longValue());
                IAppEntity childHisLine = parentLineSet.addNew(null, false);

                HistoryLineBuilderForSpecificDeleting builder = new HistoryLineBuilderForSpecificDeleting(attachedItem, reason);
                builder.buildHistoryLine(childHisLine).transferChanges();

                parentLineSet.saveChanges();
            } else if (parent instanceof WFHistoryLine) {
                updateHistoryLine((WFHistoryLine) parent);
            }
        }

        protected abstract void updateHistoryLine(WFHistoryLine hl);


        /**
         * Cuts the text to its first 255 characters; null and shorter text are returned unchanged.
         */
        protected String truncateSubject(String subject) {
            // make sure the subject won't be too long
            String subjectToPut = subject;
            if (subject != null && subject.length() > 255)
                subjectToPut = subject.substring(0, 255);
            return subjectToPut;
        }
    }


    private static class HistoryLineBuilderForSpecificDeleting implements HistoryLineBuilder {

        private String reason;
        private IAppEntity attachedItem;

        public HistoryLineBuilderForSpecificDeleting(IAppEntity attachedItem, String reason) {
            this.reason = reason;
            this.attachedItem = attachedItem;
        }

        /**
         * Builds a line with no old or new value, using the same subject template as
         * HistoryLineByRemoveOldVersions but with an empty date part.
         */
        public IAppEntity buildHistoryLine(IAppEntity hl) {
            String[] subjectToEnter =
                new String[] { reason,
                               attachedItem.getValueAsString(AttachedItemDefEnum.atBaseName),
                               "",
                               AppDictionary.getInstance().getLabelText(633318816154174L)};                            

            String subject = AppDictionary.getInstance().getLabelText(
                    633318816154177L,
                    subjectToEnter);

            // fill the history line
            ((WFHistoryLine) hl).setValues(
                    subject,
                    null,
                    ((IAppEntitySet) attachedItem.getParent()).getParentAttribute(),
                    null, // no change => no old/new version
                    null,
                    subject);

            return hl;
        }
    }
}
