/*
 * Represents an attachment data type. It is built either from a filename, which is converted to an
 * opened AppFile, or from descriptive fields (display name, path, content type) with no file.
 * validate and toObject both accept an AppAttachment, whose wrapped file supplies the path, or any
 * object whose string form is a path. toObject returns a newly opened AppFile, or null when
 * opening fails. The instance validate stores the opened file in this object and throws on
 * failure. The static validate only reports whether an attachment's file exists.
 */
package com.hp.ifc.types;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDisplayFormat;
import com.hp.ifc.wf.AppSession;

import java.io.IOException;

/**
 * This class represents an attachment.
 */
public final class AppAttachment extends AppAbstractDataType {

    public AppAttachment() {
        super();
    }

    public AppAttachment(String filename) {
        this();
        // The filename is converted through toObject and the result is cast to AppFile to become
        // the wrapped file.
        attachment = (AppFile) toObject(null, filename);
    }

    private AppFile attachment;

    private String  displayFilename;
    private String  truePath;
    private String  contentType;

    /**
     * This form sets no file, so getFile returns null and the static validate returns false.
     */
    public AppAttachment(String displayFileName,String truePath,String contentType) {
      this();
      this.displayFilename = displayFileName;
      this.truePath=truePath;
      this.contentType=contentType;
	  }


    public String format(AppSession session, Object obj, int format) {
        // The value's own string form is used; for an AppAttachment, that is the descriptive-field
        // text from toString.
        if( obj != null )
			return obj.toString();
        else
            return null;	
	}

    public void validate(AppSession session, AppAttributeInfo info, Object obj) throws RuntimeException {
        super.validate(session, info, obj);
        if( obj  == null )
            return;

        String filename = null;

        if (obj instanceof AppAttachment) {
            AppAttachment att = (AppAttachment) obj;
            // For an attachment, the path comes from its wrapped file, resolved by getFullPath.
            filename = AppFile.getFullPath((att.getFile()).toString());
        }
        else
            filename = obj.toString();

    	try {
            // As a side effect, a successful check replaces this instance's wrapped file with the
            // newly opened one. An IOException is rethrown keeping only its message.
            attachment = new AppFile(filename, AppFile.FILEMODE_OPEN);
    	} catch(IOException ioe) {
        throw new RuntimeException(ioe.getMessage());
    	}

    	return;

    }

    public Object toObject(AppSession session, AppAttributeInfo info, Object obj) throws RuntimeException {
        if( obj  == null )
            return null;

        String filename = null;

        if (obj instanceof AppAttachment) {
            AppAttachment att = (AppAttachment) obj;
            filename = AppFile.getFullPath((att.getFile()).toString());
        }
        else
            filename = obj.toString();

    	try {
            // Unlike validate, any failure to open yields null here instead of an error.
            return new AppFile(filename, AppFile.FILEMODE_OPEN);
            } catch (Exception e) {
            // file cannot be opened
            return null;
    		}
        }

    public final AppFile getFile() {
        return attachment;
    }

  public String getDisplayFileName()
  {
    return displayFilename;
  }
  
  public String getTruePath()
  {
    return truePath;
  }
  
  public String getContentType()
  {
    return contentType;
  }

    
	public static boolean validate(AppSession session, Object objAtt) {
		boolean bVal = false;

        if( objAtt instanceof AppAttachment ) {
            AppAttachment att = (AppAttachment) objAtt;
            // An attachment built from its descriptive fields alone has no file, so it does not exist.
            bVal = att.getFile() != null && AppFile.exists( AppFile.getFullPath( att.getFile().toString() ) );
        }

        return bVal;

	}

    public String toString() {
      // Shows only the descriptive fields, so an attachment built from a filename prints "(null :
      // null : null)".
      return "(" + displayFilename + " : "+ truePath + " : " + contentType +")";
    }

    protected void onRegisterDisplayFormats() {
        registerDisplayFormat(new AppDisplayFormat(2001,738983945L));
	}

    public int getPrimitiveType() {
        return 5;
	}

    public int getSystemType() {
        return 372965384;
	}

    public Class getJavaType() {
      // Matches the AppFile objects that toObject returns.
      return AppFile.class;
    }

	public int getMaxLength() {
		return 255;
	}

	 public static final String REVISION = "$Revision: 13 $";
}
