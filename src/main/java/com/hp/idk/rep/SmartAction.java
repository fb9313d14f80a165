/*
 * Represents a smart action and keeps the static AppActions registry in step with it. After an
 * insert it registers a new AppSmartLinkActionInfo, after an update it refreshes the registered
 * one, and copy also duplicates the parameter rows with their attribute sets. getParameters reads
 * the parameter rows, sorts each parameter's attributes by their ordering value, and packs them
 * into info objects that both hooks pass on.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.SmartActionDefEnum;
import com.hp.ifc.rep.AppRepEnum.SmartActionParameterDefEnum;
import com.hp.ifc.rep.AppRepEnum.SortedAttributeDefEnum;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.actions.AppSmartLinkActionInfo;
import com.hp.ifc.rep.actions.AppSmartLinkParameterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppArrays;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.util.Vector;

public class SmartAction extends Action
{
    public static final String REVISION = "$Revision: 14 $";

    public IAppEntity copy()
    {
        IAppEntity oSmartAction = super.copy();

        // Parameters are copied together with their nested atAttribute set, using the parameter
        // info's attribute selection.
        this.copyEntitySetAttribute(oSmartAction,
                                    SmartActionDefEnum.atParameters,
                                    SmartActionParameterDefEnum.atAttribute,
                                    AppSmartLinkParameterInfo.getAttributeSelection());

        return oSmartAction;
    }

    protected void afterInsert()
    {
        super.afterInsert();

        // A missing application reference is passed as 0; the parameters and the URL-encoding flag
        // are read fresh from this entity.
        AppActions.addAction(new AppSmartLinkActionInfo(this.getID().longValue(),
                                                        this.getDisabled(),
                                                        this.getEntityID().longValue(),
                                                        this.getText(),
                                                        getApplicationID() != null ? getApplicationID().longValue() : 0,
                                                        getParameters(),
                                                        isUseURLEncoding()));
    }

    protected void afterUpdate()
    {
        super.afterUpdate();

        AppSmartLinkActionInfo actionInfo =
                (AppSmartLinkActionInfo) AppActions.getAction(this.getID());

        // When no action is registered under this ID, the update is not propagated and nothing new
        // is added.
        if (actionInfo == null)
        {
            return;
        }

        actionInfo.setEntityID(this.getEntityID());
        actionInfo.setName(this.getText());

        // Unlike afterInsert, this passes the application AppOID as is, including null.
        actionInfo.setApplicationID(getApplicationID());

        actionInfo.setParameters(getParameters());
        actionInfo.setDisabled(this.getDisabled());
        actionInfo.setUseURLEncoding(isUseURLEncoding());
    }

    private AppOID getApplicationID()
    {
        return this.getSubOID(SmartActionDefEnum.atApplication);
    }

    /**
     * Builds one info object per parameter that has an attribute set. Parameters with a null set
     * are dropped, so the array can be shorter than the parameter list, and the rest keep
     * getIdList order. Returns an empty array, not null, when the parameter set is null.
     */
    private AppSmartLinkParameterInfo[] getParameters()
    {
        IAppEntitySet parameters =
                this.getValueAsSet(
                    SmartActionDefEnum.atParameters);

        Vector smartLinkParameters = new Vector();

        if (parameters != null)
        {
            AppOID[] parameterIDs = parameters.getIdList();

            for (int a = 0; a < parameterIDs.length; a++)
            {
                IAppEntity parameter =
                        parameters.open(parameterIDs[a],
                            AppSmartLinkParameterInfo.getAttributeSelection());

                int parameterOrder =
                        ((Integer) parameter.getValue(
                            SmartActionParameterDefEnum.atOrdering)).
                                intValue();

                String parameterName =
                        (String) parameter.getValue(
                            SmartActionParameterDefEnum.atPreText);

                String parameterDisplay =
                        (String) parameter.getValue(
                            SmartActionParameterDefEnum.atPostText);

                IAppEntitySet parameterAttributes =
                        parameter.getValueAsSet(
                            SmartActionParameterDefEnum.atAttribute);

                // skip parameters without attribute set
                if (parameterAttributes != null)
                {
                    Vector attributes = new Vector();

                    AppOID[] attributeIDs = parameterAttributes.getIdList();

                    for (int b = 0; b < attributeIDs.length; b++)
                    {
                        IAppEntity attribute =
                                parameterAttributes.open(
                                        attributeIDs[b]);

                        int order =
                                ((Integer) attribute.getValue(
                                    SortedAttributeDefEnum.atOrdering)).
                                    intValue();

                        AppOID attributeID =
                                (AppOID) attribute.getValue(
                                    SortedAttributeDefEnum.atAttribute);

                        // Pairs each attribute row's ordering with its attribute OID so the list
                        // can be sorted by ordering.
                        attributes.addElement(new SortedAttribute(
                                order,
                                attributeID));
                    }

                    SortedAttribute[] sortableAttributes =
                            new SortedAttribute[attributes.size()];

                    attributes.copyInto(sortableAttributes);

                    // sort the attributes
                    AppArrays.sort(sortableAttributes, new SortedAttribute());

                    // After sorting, only the OIDs are kept. The ordering values decide their
                    // positions in attributeArray and are then dropped.
                    AppOID[] attributeArray = new AppOID[attributes.size()];

                    for (int b = 0; b < sortableAttributes.length; b++)
                    {
                        attributeArray[b] = sortableAttributes[b].attribute;
                    }

                    // The parameter's own OID and ordering go into the info, with its pre-text as
                    // the name and its post-text as the display text.
                    AppSmartLinkParameterInfo parameterInfo =
                            new AppSmartLinkParameterInfo(
                                parameterIDs[a].longValue(),
                                parameterOrder,
                                parameterName,
                                parameterDisplay,
                                attributeArray);

                    smartLinkParameters.addElement(parameterInfo);
                }
            }
        }

        AppSmartLinkParameterInfo[] parameterArray =
                new AppSmartLinkParameterInfo[smartLinkParameters.size()];

        smartLinkParameters.copyInto(parameterArray);

        return parameterArray;
    }

    public boolean isUseURLEncoding()
    {
        // Both registry hooks pass this flag on to the action info.
        return this.getValueAsBoolean(
                        SmartActionDefEnum.atURLEncodingForSmartActionParm);
    }

}
