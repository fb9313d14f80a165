/*
 * Home for templates that allows inserts and adds template-specific fields to the inherited
 * invisible attribute selection.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.TemplateDefEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class TemplateHome extends EntityHome {
    public static final String REVISION = "$Revision: 1 $";

    public void initialize() {
        super.initialize();
        this.setInsertAllowed(true);
    }

    // adds the template's invisible attributes and entity sets to the inherited selection
    public AppAttributeSelection getInvisibleSelection() {
        AppAttributeSelection select = super.getInvisibleSelection();
        select.putValue(TemplateDefEnum.atEntity);
        // atTemplateValues gets an empty nested AppAttributeSelection, unlike the two plain
        // attributes added next to it.
        select.putValue(TemplateDefEnum.atTemplateValues,
                        new AppAttributeSelection());
        select.putValue(TemplateDefEnum.atFolder);
        return select;
    }
}
