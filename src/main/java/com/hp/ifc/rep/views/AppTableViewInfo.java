package com.hp.ifc.rep.views;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppColor;
import com.hp.ifc.types.AppFont;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;

/**
 * <h3><em>Purpose</em></h3>
 * 
 * <p>
 * This class stores information about table views. The information consists
 * of all the information inherited from AppAbstractViewInfo (for the
 * generic information) and some table-specific information such as
 * the colors of rows and separators.
 * </p>
 */
public class AppTableViewInfo extends AppAbstractViewInfo
{
	/** constant jgexGridLinesConstants
	 * <code>
	 * <p>
	 * private static class jgexGridLinesConstants
	 * {
	 *	public static final short jgexGLBoth       = -1;
	 * 	public static final short jgexGLNone       = 0;
	 *	public static final short jgexGLVertical   = 1;
	 * 	public static final short jgexGLHorizontal = 2;
	 * }</p>
	 * </code>
	 * <p>
	 * Constant for table grid lines type.<br><br>
	 * Disable grid lines: <code>jgexGLNone</code><br>
	 * Only vertical lines enabled: <code>jgexGLVertical</code><br>
	 * Only horizontal lines enabled: <code>jgexGLHorizontal</code><br>
	 * Vertical and horizontal lines enabled: <code>jgexGLBoth</code>
	 * </p>
	 */
	private static class jgexGridLinesConstants
	{
		public static final short jgexGLBoth       = -1;
		public static final short jgexGLNone       = 0;
		public static final short jgexGLVertical   = 1;
		public static final short jgexGLHorizontal = 2;
	}

	/** constant jgexGridLineStyleConstants
	 * <code>
	 * <p>
	 * private static class jgexGridLineStyleConstants
	 * {
	 *	public static final short jgexGLSSolid      = 0;
	 * 	public static final short jgexGLSDashes     = 1;
	 *	public static final short jgexGLSSmallDots  = 2;
	 * }</p>
	 * </code>
	 * <p>
	 * Constant for table grid lines style.<br><br>
	 * Solid lines: <code>jgexGLSSolid</code><br>
	 * Long dashes lines: <code>jgexGLSDashes</code><br>
	 * Small dots lines: <code>jgexGLSSmallDots</code>
	 * </p>
	 */

	private static class jgexGridLineStyleConstants
	{
		public static final short jgexGLSSolid      = 0;
		public static final short jgexGLSDashes     = 1;
		public static final short jgexGLSSmallDots  = 2;
	}
	
	/** constant jgexDefaultGroupModeConstants
	 * <code>
	 * <p>
	 * private static class jgexDefaultGroupModeConstants
	 * {
	 *	public static final short jgexDGMExpanded   = 0;
	 * 	public static final short jgexDGMCollapsed  = 1;
	 * }</p>
	 * </code>
	 * <p>
	 * Constant for default group mode of the table.
	 * Expanded: <code>jgexDGMExpanded</code><br>
	 * Collapsed: <code>jgexDGMCollapsed</code>
	 * </p>
	 */
	private static class jgexDefaultGroupModeConstants
	{
		public static final short jgexDGMExpanded   = 0;
		public static final short jgexDGMCollapsed  = 1;	
	}
	
	/**
	 * This class implements TypeInfo inner class used for filtering a pool of
	 * views based on different criteria like view type.
	 */
	public static class TypeInfo extends AppAbstractViewInfo.TypeInfo
	{
		/**
		 * This object encodes information about this view viewer implementation.
		 */
		public Class getViewerClass()
			{ try { return Class.forName("com.hp.ifc.ui.AppTableView"); } catch(ClassNotFoundException e) { return null; } }
	}
    
	/**
	 * This constructor is called for views that are registered with
	 * a package in the repository.
	 * @param id <code>AppOID</code> object that is the ID of this info object.
	 * @param pkgID <code>AppOID</code> object that is the ID of the package that
	 * this info object is registered with.
	 */
	public AppTableViewInfo(AppOID id, AppOID pkgID, AppRoleInfo info)
	{
		// A registered view starts with default fonts and colors. Its field, group, sort and
		// format lists start empty, not null.
		super(id, pkgID, info);

		setRowFont(AppFont.DEFAULT_GUI);
		setHeaderFont(AppFont.DEFAULT_GUI);
		shadingColor  = AppColor.CONTROL;
		gridLinesColor = AppColor.CONTROL;
		// Odd and even rows get two distinct fixed colors. They are only used when useOddEvenColor
		// is set.
		oddRowColor    = new AppColor(255,255,191);
		evenRowColor   = new AppColor(176,215,193);
		
		setFields         (new AppFieldInfo[0]);
		setGroups         (new AppOrderInfo[0]);
		setSortKeys       (new AppOrderInfo[0]);
		setFmtConditions  (new AppFormatInfo[0]);
		// The filter is keyed by this view's own id.
		setFilterInfo     (new AppFilterInfo(id));
	}
	
	/**
	 * This constructor is called for views that are not to
	 * be registered with a package in the repository.
	 */
	public AppTableViewInfo()
		{ /* "Take it with you" info object, e.g. for serialization */ }

	/**
	 * This method loads data using the values of the tags that are
	 * used by this info. object from the data stream
	 * <code>ds</code> that is specified by the caller.
	 * @param		ds	Serialized data stream.
	 * @exception	AppDataStreamException If the format of the data stream
	 * is invalid or a read operation on the stream produces an I/O error.
	 */
	public void load(IAppDataStream ds)
	{
		super.load(ds);
		// This read order must match save exactly. Version 0 reads nothing more, so every field
		// keeps its default. Versions 1 and 2 store grid lines as one boolean: true becomes both
		// lines (-1) and false becomes none (0). Version 1 stores fonts as AppFont data in MS
		// style, from which the definition strings are rebuilt. Version 2 and later store the
		// strings themselves. Only version 3 adds the last four fields.
		int nSaveVer = ds.readInt();
		if (nSaveVer >= 1)
		{
			if (nSaveVer <= 2)
			{
				gridLines = ds.readBoolean() ? jgexGridLinesConstants.jgexGLBoth : jgexGridLinesConstants.jgexGLNone;
			}
			showGroupByBox = ds.readBoolean();
			allowEdit      = ds.readBoolean();
			allowAddNew    = ds.readBoolean();
			allowDelete    = ds.readBoolean();
			useOddEvenColor = ds.readBoolean();
			shadingColor   = new AppColor(ds.readInt());
			gridLinesColor = new AppColor(ds.readInt());
			oddRowColor    = new AppColor(ds.readInt());
			evenRowColor   = new AppColor(ds.readInt());
    		if ( nSaveVer == 1 ) {
    			rowFont        = new AppFont(ds,AppFont.MsStyle);
    			headerFont     = new AppFont(ds,AppFont.MsStyle);
    			rowFontDef = rowFont.toString();
    			headerFontDef = headerFont.toString();
    		}
    		else {
    			rowFontDef  = ds.readString7061();
    			headerFontDef = ds.readString7061();
    		}
			if (nSaveVer >= 3)
			{
	    		columnAutoResize  = ds.readBoolean();;
    	        gridLines         = ds.readInt();
				gridLineStyle     = ds.readInt();
				defaultGroupMode  = ds.readInt();
			}
		}
		// A stream that carries no filter still leaves the view with one, keyed by the entity ID.
		if(getFilterInfo() == null)
			setFilterInfo(new AppFilterInfo(getEntityInfo().getID()));
	}
    
	/**
	 * This method saves data using the values of the tags that are used
	 * by this info. object to the data stream <code>ds</code> that is
	 * specified by the caller.
	 * @param		ds	Serialized data stream.
	 * @exception	AppDataStreamException If the format of the data stream
	 * is invalid or a read operation on the stream produces an I/O error.
	 */
	public void save(IAppDataStream ds)
	{ 
		super.save(ds);
		// When a field is added, raise this number, write the field at the end, and add a matching
		// branch in load so older streams still read.
		final int nSaveVer = 3;
		ds.writeInt(nSaveVer);
		ds.writeBoolean(showGroupByBox);
		ds.writeBoolean(allowEdit);
		ds.writeBoolean(allowAddNew);
		ds.writeBoolean(allowDelete);
		ds.writeBoolean(useOddEvenColor);
		ds.writeInt(shadingColor.getValue());
		ds.writeInt(gridLinesColor.getValue());
		ds.writeInt(oddRowColor.getValue());
		ds.writeInt(evenRowColor.getValue());
    	// Only the font definition strings are written. The transient AppFont objects are rebuilt
    	// on demand by getRowFont and getHeaderFont.
    	ds.writeString(rowFontDef);
    	ds.writeString(headerFontDef);
    	ds.writeBoolean(columnAutoResize);
		ds.writeInt(gridLines);
		ds.writeInt(gridLineStyle);
		ds.writeInt(defaultGroupMode);
	}

	/**
	 * This method returns the information type of this info. object.
	 * @return		The value 1, the table view type
	 */
	public int getType() { return AppViewTypeEnum.vtTable; }

	private AppColor shadingColor, oddRowColor, evenRowColor, gridLinesColor;

	/**
	 * Defaults: grid lines 0 is none, style 2 is small dots, and group mode 0 is expanded, as in
	 * the constant classes above.
	 */
	private int		 gridLines = jgexGridLinesConstants.jgexGLNone, gridLineStyle = jgexGridLineStyleConstants.jgexGLSSmallDots,
				 defaultGroupMode = jgexDefaultGroupModeConstants.jgexDGMExpanded;

	private boolean showGroupByBox, allowEdit, allowAddNew, allowDelete, columnAutoResize = true, useOddEvenColor;

	private String   rowFontDef;
	private String   headerFontDef;

    /**
     * This field is transient->not serialized.
     * The owning method getRowFont() recreates it from rowFontDef.
     */
    private transient AppFont rowFont;

    /**
     * This field is transient->not serialized.
     * The owning method getHeaderFont() recreates it from headerFontDef.
     */
    private transient AppFont headerFont;
    
	
	// ----------------------
	// Start of accessors
	// ----------------------


	/**
	 * This method sets the color of the header and the column-selection/group-box.
	 * @see #getShadingColor
	 */
	public void setShadingColor(AppColor color) { shadingColor = color; }
    
	/**
	 * This method returns the color of the header and the column-selection/group-box.
	 * @see #setShadingColor
	 */
	public AppColor getShadingColor() { return shadingColor; }

	/**
	 * This method sets the color of the odd-numbered rows.
	 * @see #getOddRowColor
	 */
	public void setOddRowColor(AppColor color) { oddRowColor = color; }
    
	/**
	 * This method returns the color of the odd-numbered rows.
	 * @see #setOddRowColor
	 */
	public AppColor getOddRowColor() { return oddRowColor; }

	/**
	 * This method sets the color of the even-numbered rows.
	 * @see #getEvenRowColor
	 */
	public void setEvenRowColor(AppColor color) { evenRowColor = color; }
    
	/**
	 * This method returns the color of the even-numbered rows.
	 * @see #setEvenRowColor
	 */
	public AppColor getEvenRowColor() { return evenRowColor; }

	/**
	 * This method sets the color of the grid lines.
	 * @see #getGridLinesColor
	 */
	public void setGridLinesColor(AppColor color) {  gridLinesColor = color; }
    
	/**
	 * This method returns the color of the grid lines.
	 * @see #setGridLinesColor
	 */
	public AppColor getGridLinesColor() {  return gridLinesColor; }

	/**
	 * This method sets the font of the body.
	 * @see #getRowFont
	 */
	public void setRowFont(AppFont rowFont) {
        this.rowFont = rowFont;
        // The definition string is taken from the font, so a null font throws NullPointerException
        // here.
        this.rowFontDef = rowFont.toString();
    }

	/**
	 * This method returns the font of the body.
	 * @see #setRowFont
	 */
	public AppFont getRowFont() {
	    if ( rowFont == null ) {
            if (AppCompilerDirectives.DEBUG && AppSystem.is3TierServer())
            	System.out.println("<===================> The method AppTableViewInfo.getRowFont may not be called on the server!");
                
	        // The font is built from rowFontDef on first use and then cached.
	        return rowFont = new AppFont(rowFontDef);
	    }
		return rowFont;
	}
    
	/**
	 * This method sets the font of the header.
	 * @see #getHeaderFont
	 */
	public void setHeaderFont(AppFont headerFont) {
        this.headerFont = headerFont;
        this.headerFontDef = headerFont.toString();
    }

	/**
	 * This method returns the font of the header.
	 * @see #setHeaderFont
	 */
	public AppFont getHeaderFont() {
	    if ( headerFont == null ) {
            if (AppCompilerDirectives.DEBUG && AppSystem.is3TierServer())
            	System.out.println("<===================> The method AppTableViewInfo.getHeaderFont may not be called on the server!");
                
	        // The font is built from headerFontDef on first use and then cached.
	        return headerFont = new AppFont(headerFontDef);
	    }
		return headerFont;
	}

	/**
	 * This method sets the grid lines display type. 
	 * @see #getGridLines
	 */
	public void setGridLines(int type) { gridLines = type; }    

	/**
	 * This method returns the grid lines display type.
	 * @see #setGridLines
	 */
	public int getGridLines() { return gridLines; }				

	/**
	 * This method sets the grid lines style. 
	 * @see #getGridLineStyle
	 */
	public void setGridLineStyle(int style) { gridLineStyle = style; }    

	/**
	 * This method returns the grid lines style.
	 * @see #setGridLineStyle
	 */
	public int getGridLineStyle() { return gridLineStyle; }			

	/**
	 * This method sets whether or not the group-by box is shown. 
	 * @see #getShowGroupByBox
	 */
	public void setShowGroupByBox(boolean flag) { showGroupByBox = flag; }    

	/**
	 * This method returns whether or not the group-by box is shown.
	 * @see #setShowGroupByBox
	 */
	public boolean getShowGroupByBox() { return showGroupByBox; }			

	/**
	 * This method sets the switch whether or not the data can be edited in place. 
	 * @see #getAllowEdit
	 */
	public void setAllowEdit(boolean flag) { allowEdit = flag; }    

	/**
	 * This method returns the switch whether or not the data can be edited in place.
	 * @see #setAllowEdit
	 */
	public boolean getAllowEdit() { return allowEdit; }			

	/**
	 * This method sets the switch whether or not a new row can be added. 
	 * @see #getAllowAddNew
	 */
	public void setAllowAddNew(boolean flag) { allowAddNew = flag; }    

	/**
	 * This method returns the switch whether or not a new row can be added.
	 * @see #setAllowAddNew
	 */
	public boolean getAllowAddNew() { return allowAddNew; }			

	/**
	 * This method sets the switch whether or not rows can be deleted.
	 * @see #getAllowDelete
	 */
	public void setAllowDelete(boolean flag) { allowDelete = flag; }    

	/**
	 * This method returns the switch whether or not rows can be deleted.
	 * @see #setAllowDelete
	 */
	public boolean getAllowDelete() { return allowDelete; }			

	/**
	 * This method sets the switch whether or not to use different colors for odd and even rows. 
	 * @see #getUseOddEvenColor
	 */
	public void setUseOddEvenColor(boolean flag) { useOddEvenColor = flag; }   

	/**
	 * This method returns the switch whether or not to use different colors for odd and even rows.
	 * @see #setUseOddEvenColor
	 */
	public boolean getUseOddEvenColor() { return useOddEvenColor; }			

	/**
	 * This method sets the default group mode. 
	 * @see #getDefaultGroupMode
	 */
	public void setDefaultGroupMode(int mode) { defaultGroupMode = mode; }    

	/**
	 * This method returns the default group mode.
	 * @see #setDefaultGroupMode
	 */
	public int getDefaultGroupMode() { return defaultGroupMode; }			

	/**
	 * This method sets the auto-resize of column mode.
	 * @see #getColumnAutoResize
	 */
	public void setColumnAutoResize(boolean mode)
        { columnAutoResize = mode; }

	/**
	 * This method returns the auto-resize of column mode.
	 * @see #setColumnAutoResize
	 */
	public boolean getColumnAutoResize()
        { return columnAutoResize; }


	// --------------------
	// End of accessors
	// --------------------

	/**
	 * This method validates this view info for invalid contents and
	 * correct data.
	 * @return		<code>true</code> if at least one field of this view info is visible,
	 * otherwise <code>false</code>. An invalid view info object should not be saved.
	 */
	public boolean validate()
	{
		// Every entry in the field array must be non-null, or getVisible throws. An empty or null
		// field array means the view is invalid.
		boolean bIsVisible = false;
		AppFieldInfo[] fields = getFields();
		if(fields != null){
			for(int i=0; i<fields.length; i++){
				if(fields[i].getVisible()){
					bIsVisible = true;
					break;
				}
			}
		}

		return bIsVisible;
	}

	/**
	 * This method converts this view info into a view info object of another view type. 
	 * @param viewType <code>int</code> number of the view type to convert to.
	 * Possible values are 1 and 9 (a copy of this table view) and 2 (card view).
	 * @param info <code>AppRoleInfo</code> object that represents the user role
	 * that is used to perform this conversion operation on any view info objects.
	 * @return <code>null</code> for an unsupported view type, the view info
	 * object of the converted view otherwise.
	 */
	public IAppViewInfo toView(int viewType, AppRoleInfo info)
	{
		IAppViewInfo viewInfo = null;
		// For types 1 and 9 the result is a clone. If clone throws, there is no break, so control
		// falls through to case 2 and a card view is returned instead.
		switch (viewType){
			case AppViewTypeEnum.vtTable:
			case AppViewTypeEnum.vtSPView:
				try {
					return (IAppViewInfo) clone();
				}catch(CloneNotSupportedException e) {
					// not cloneable: convert to a card view instead
				}
			case AppViewTypeEnum.vtCard:
				// The card view gets a new OID. Fields, sort keys, filter and format conditions
				// are passed as the getters return them, and grouping is not carried over.
				AppCardViewInfo cardInfo =
					new AppCardViewInfo(getEntityInfo().getID(),
							AppOIDFactory.create(), info);
				cardInfo.setFields(getFields());
				cardInfo.setSortKeys(getSortKeys());
				cardInfo.setFilterInfo(getFilterInfo());
				cardInfo.setAllowAddNew(getAllowAddNew());
				cardInfo.setAllowDelete(getAllowDelete());
				cardInfo.setAllowEdit(getAllowEdit());
				cardInfo.setFmtConditions(getFmtConditions());
				cardInfo.setHeaderFont(getHeaderFont());
				cardInfo.setRowFont(getRowFont());
				viewInfo = cardInfo;
			break;
			default:
			break;
		}

		return viewInfo;
	}

	/**
	 * set the view as the search view
	 * clears the grouping, sorts by the first field
	 * and hides the group-by box
	 */
	public void setSearchView()
	{
		super.setSearchView();
		setGroups(new AppOrderInfo[0]);
		AppOrderInfo orderInfo[] = new AppOrderInfo[1];
		// At least one field must exist, or this throws ArrayIndexOutOfBoundsException.
		orderInfo[0] = new AppOrderInfo(getFields()[0], 0, 0);
		setSortKeys(orderInfo);
		showGroupByBox = false;
	}
	/**
	 * This method returns an array of view types to which an implementation
	 * can convert: 1 (table view) and 2 (card view).
	 * @return <code>int</code>
	 */
	public int[] getTargetViewTypes() 
	{
		// Type 9 is accepted by toView but is not listed here.
		return new int[]{ AppViewTypeEnum.vtTable, AppViewTypeEnum.vtCard };
	}
	
	/**
	 * Basically a constant to indicate a version number.
	 */
	public static final String  REVISION  = "$Revision: 26 $";
}
