package com.hp.ifc.rep.views;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.sys.AppOIDFactory;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppFont;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * <p>Title: The IFC Repository Module</p>
 */
public final class AppCardViewInfo
        extends AppAbstractViewInfo {
    ///////////////////////////////////////////////////////
    // Private Data
    ///////////////////////////////////////////////////////
    private boolean allowEdit;
    private boolean allowAddNew;
    private boolean allowDelete;
    private boolean showEmptyFields = false;
    private int cardWidth;
    private int minRowsInCardView = 3;   // for CardView implementation
    private String rowFontDef;
    private String headerFontDef;
    private transient AppFont rowFont;
    private transient AppFont headerFont;

    ///////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////
    /**
     * Constructor
     * @param entityOid entity oid
     * @param oid view oid
     * @param info role info
     */
    public AppCardViewInfo(AppOID entityOid, AppOID oid, AppRoleInfo info) {
        super(entityOid, oid, info);
        setRowFont(AppFont.DEFAULT_GUI());
        setHeaderFont(AppFont.DEFAULT_GUI());

        allowEdit = false;
        allowAddNew = false;
        allowDelete = false;

        // At 1440 twips per inch, 5040 twips is 3.5 × 1440, which gives the 3.5 inches noted here.
        cardWidth = 5040;       //  3.5 inches (in twips).

        setFields(new AppFieldInfo[0]);
        setGroups(null);
        setSortKeys(new AppOrderInfo[0]);
        setFmtConditions(new AppFormatInfo[0]);
        setFilterInfo(new AppFilterInfo(entityOid));
    }

    /**
     * Empty constructor.
     */
    public AppCardViewInfo() {
    }

    ///////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////
    /**
     * load
     * @param stream data stream with xml representation of the Content Info
     */
    public void load(IAppDataStream stream) {
        // load parent
        super.load(stream);

        // load specific info
        int version = stream.readInt();

        // A stream of version 0 or below carries no card data. Every field then keeps its field
        // initializer or constructor value, and the null checks below are skipped as well.
        if (version >= 1) {
            allowEdit = stream.readBoolean();
            allowAddNew = stream.readBoolean();
            allowDelete = stream.readBoolean();
            cardWidth = stream.readInt();
            // Versions 1 and 2 store one int at this position that is not kept, so it must still
            // be read to keep the later fields aligned. Version 3 and later store
            // minRowsInCardView and showEmptyFields here instead, in that order, matching save.
            if (version <= 2) {
                // Obsolete value, read and ignored.
                stream.readInt();
            } else {
                minRowsInCardView = stream.readInt();
                showEmptyFields = stream.readBoolean();
            }

            // Version 1 uses Microsoft style font definitions.
            if (version == 1) {
                // Version 1 stores the fonts as font objects in Microsoft style, so they are read
                // whole and the string definitions are derived from them. The transient font
                // fields are then already set and getRowFont or getHeaderFont will not rebuild
                // them.
                rowFont = new AppFont(stream, AppFont.MsStyle);
                headerFont = new AppFont(stream, AppFont.MsStyle);
                rowFontDef = rowFont.toString();
                headerFontDef = headerFont.toString();
            } // Versions > 1 use general font definitions.
            else if (version >= 2) {
                // Versions 2 and later store only the font definition strings. The transient fonts
                // stay as they were and are built lazily from these strings by getRowFont and
                // getHeaderFont.
                rowFontDef = stream.readString7061();
                headerFontDef = stream.readString7061();
            }

            // The parent load may leave these collections null. Empty arrays and a default filter
            // are put in their place so later callers can iterate without null checks, the same
            // state the full constructor sets up.
            if (getFields() == null) {
                setFields(new AppFieldInfo[0]);
            }

            if (getSortKeys() == null) {
                setSortKeys(new AppOrderInfo[0]);
            }

            if (getFmtConditions() == null) {
                setFmtConditions(new AppFormatInfo[0]);
            }

            if (getFilterInfo() == null) {
                setFilterInfo(new AppFilterInfo(getEntityInfo().getID()));
            }
        }
    }

    /**
     * save
     * @param stream data stream to insert Content Info into
     */
    public void save(IAppDataStream stream) {
        // save parent
        super.save(stream);

        // write version info of this class
        stream.writeInt(3);

        // save specific info
        stream.writeBoolean(allowEdit);
        // The write order must match the order that load reads for version 3: three booleans, card
        // width, min rows, show empty fields, then the two font strings.
        stream.writeBoolean(allowAddNew);
        stream.writeBoolean(allowDelete);
        stream.writeInt(cardWidth);
        // These two values are always written, so a stream written here is read back through the
        // version 3 branch of load, never through the branch for the obsolete int.
        stream.writeInt(minRowsInCardView);
        stream.writeBoolean(showEmptyFields);
        stream.writeString(rowFontDef);
        stream.writeString(headerFontDef);
    }

    /**
     * returns which type of view this is
     * @return which type of view this is
     */
    public int getType() {
        // This type code is the same value toView accepts as case 2 and that getTargetViewTypes
        // lists first.
        return AppViewTypeEnum.vtCard;
    }

    /**
     * sets the font for displaying row data
     * @param rowFont the font for displaying row data
     */
    public void setRowFont(AppFont rowFont) {
        this.rowFont = rowFont;
        // The font object and its definition string are kept in step. Only the string is
        // serialized, because the font field is transient.
        rowFontDef = rowFont.toString();
    }

    /**
     * gets the font for displaying row data
     * @return the font for displaying row data
     */
    public AppFont getRowFont() {
        if (rowFont == null) {
            if (AppCompilerDirectives.DEBUG && AppSystem.is3TierServer()) {
                System.out.println("<===================> The method AppTableViewInfo.getRowFont may not be called on the server!");
            }
            // After deserialization the transient font is null, so it is rebuilt from the stored
            // definition on first use and cached for later calls.
            rowFont = new AppFont(rowFontDef);
        }
        return rowFont;
    }

    /**
     * sets the font for displaying column headers
     * @param headerFont the font for displaying column headers
     */
    public void setHeaderFont(AppFont headerFont) {
        this.headerFont = headerFont;
        // This uses the static toString form, unlike setRowFont, which calls toString on the font
        // argument itself.
        headerFontDef = AppFont.toString(this.headerFont);
    }

    /**
     * gets the font for displaying column headers
     * @return the font for displaying column headers
     */
    public AppFont getHeaderFont() {
        if (headerFont == null) {
            if (AppCompilerDirectives.DEBUG && AppSystem.is3TierServer()) {
                System.out.println("<===================> The method AppTableViewInfo.getHeaderFont may not be called on the server!");
            }
            headerFont = new AppFont(headerFontDef);
        }
        return headerFont;
    }

    /**
     * gets the flag indicating whether or not the user is allowed to edit
     * smart table cells
     * @return the flag indicating whether or not the user is allowed to edit
     *  smart table cells
     */
    public boolean getAllowEdit() {
        return allowEdit;
    }

    /**
     * sets the flag indicating whether or not the user is allowed to edit
     *  smart table cells
     * @param allowEdit the flag indicating whether or not the user is allowed
     *  to edit smart table cells
     */
    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    /**
     * gets the flag indicating whether or not the user is allowed to add new
     *  cards (rows)
     * @return the flag
     */
    public boolean getAllowAddNew() {
        return allowAddNew;
    }

    /**
     * sets the flag indicating whether or not the user is allowed to add new
     *  entities into this card display
     * @param allowAddNew the flag indicating whether or not the user is allowed
     *  to add new entities into this card display
     */
    public void setAllowAddNew(boolean allowAddNew) {
        this.allowAddNew = allowAddNew;
    }

    /**
     * gets the flag indicating whether or not the user is allowed to delete
     * records
     * @return the flag indicating whether or not the user is allowed to delete
     *  records
     */
    public boolean getAllowDelete() {
        return allowDelete;
    }

    /**
     * sets the flag indicating whether or not the user is allowed to delete
     * records
     * @param allowDelete the flag indicating whether or not the user is
     *  allowed to delete records
     */
    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    /**
     * cardWidth is the width in twentieths of a point of the card at 100%
     * zoom.  the user will be able to resize the cards, but this number will
     * be the default, and will be reset upon hitting the zoom button
     * @return card width
     */
    public int getCardWidth() {
        return cardWidth;
    }

    /**
     * set card width
     * @param cardWidth card width
     */
    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    /**
     * gets minimum # rows in card view
     * @return min # rows in card view, for CardView implementation.
     */
    public int getMinRowsInCardView() {
        return minRowsInCardView;
    }

    /**
     * get flag to show/hide empty fields in card
     * @return flag to show/hide empty fields in card
     */
    public boolean getShowEmptyFields() {
        return showEmptyFields;
    }

    /**
     * set flag to show/hide empty fields in card
     * @param showEmptyFields flag to show/hide empty fields in card
     */
    public void setShowEmptyFields(boolean showEmptyFields) {
        this.showEmptyFields = showEmptyFields;
    }

    /**
     * sets minimum # rows in card view, for CardView implementation
     * @param minRowsInCardView min # rows in card view
     */
    public void setMinRowsInCardView(int minRowsInCardView) {
        this.minRowsInCardView = minRowsInCardView;
    }

    /**
     * Returns an AppAttributeSelection defining what Attributes from the
     * entity should be visible in this view.
     * @return an AppAttributeSelection defining what Attributes from the
     *  entity should be visible in this view.
     */
    public AppAttributeSelection toAttributeSelection() {
        AppAttributeSelection attrSel = super.toAttributeSelection();

        // make sure that the attribute selection contains the functional ID
        // attribute of the entity
        attrSel.putValueIfNotExists
                (getEntityInfo().getFunctionalIDAttributeID());

        // make sure the attribute selection contains the show attribute of
        // the entity
        attrSel.putValueIfNotExists(getEntityInfo().getDefaultShowAttributeID());

        // return the attribute selection
        return attrSel;
    }

    /**
     * checks whether or not this view is valid.
     * this is used mainly used when adding views to the repository.
     * for a card view - one of the fields must be visible.
     * @return whether or not this view is valid.
     */
    public boolean validate() {
        boolean atLeastOneVisibleActivity = false;
        AppFieldInfo[] fields = getFields();
        if (fields != null) {
            // The loop stops at the first visible field. An empty array or a null array both make
            // the view invalid.
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getVisible()) {
                    // at least one field is visible
                    atLeastOneVisibleActivity = true;
                    break;
                }
            }
            return atLeastOneVisibleActivity;
        } else {
            return false;
        }
    }

    /**
     * Returns a new view of the given type or null if conversion to the
     * given type is not supported.
     * @param targetViewType the view type to convert this view info to.
     * @param targetRole the role for which this view is being created.
     * @return a new view of the given type or null if conversion to the
     *  given type is not supported.
     */
    public IAppViewInfo toView(int targetViewType, AppRoleInfo targetRole) {
        switch (targetViewType) {
            case AppViewTypeEnum.vtCard:
                try {
                    // A view of the same type is a clone of this one. If clone throws, there is no
                    // break, so control falls into case 1 and a table view is returned instead.
                    return (IAppViewInfo) clone();
                } catch (CloneNotSupportedException ex) {
                    // cloning failed: fall through and build a table view
                }
            case AppViewTypeEnum.vtTable:
                AppTableViewInfo vi = new AppTableViewInfo(getEntityInfo().getID(),
                        AppOIDFactory.create(),
                        targetRole);
                // The field, sort key, filter and format arrays are handed over by reference, not
                // copied, so the table view and this view share them.
                vi.setFields(this.getFields());
                vi.setSortKeys(this.getSortKeys());
                vi.setFilterInfo(this.getFilterInfo());
                vi.setAllowAddNew(this.getAllowAddNew());
                vi.setAllowDelete(this.getAllowDelete());
                vi.setAllowEdit(this.getAllowEdit());
                vi.setFmtConditions(this.getFmtConditions());
                // The getters are used here rather than the fields, so fonts that have not been
                // built yet are created from their stored definitions first.
                vi.setHeaderFont(this.getHeaderFont());
                vi.setRowFont(this.getRowFont());
                return vi;
        }
        // Any view type other than 1 or 2 gives null, as the method's contract states.
        return null;
    }

    /**
     * Returns an array containing all the view types supported as targets for
     * conversion of views of this view info into.
     * @return an array containing all the view types supported as targets for
     *  conversion of views of this view info into.
     */
    public int[] getTargetViewTypes() {
        // The order of these types matches the switch cases in toView, with its own type listed
        // first.
        return new int[]{AppViewTypeEnum.vtCard, AppViewTypeEnum.vtTable};
    }

    /**
     * AppCardViewInfo.TypeInfo
     */
    public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {
        /**
         * Returns the class of the viewer for views of this type.
         * @return the class of the viewer for views of this type, or null if
         *  not found on the classpath.
         */
        public Class getViewerClass() {
            try {
                // The viewer is found by name at run time. If the class is not on the classpath,
                // this method returns null and does not throw.
                return Class.forName("com.hp.ifc.ui.AppCardView");
            } catch (ClassNotFoundException ex) {
                return null;
            }
        }
    }

    /** Current revision of this class. */
    public static final String REVISION = "$Revision: 25 $";
}
