package com.hp.ifc.rep.actions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * A parameter of a smart link: the text before it, the attribute path whose value it passes and
 * the text after it, at its place in the order of the parameters.
 */
public class AppSmartLinkParameterInfo extends AppAbstractInfo {

	public static final String REVISION = "$Revision: 1 $";
	private int ordering;
	private String preText;
	private String postText;
	private AppOID[] attribute;

/**
 * For streaming (parameters of legacy action templates).
 */
public AppSmartLinkParameterInfo() {
}
public AppSmartLinkParameterInfo(long p_id, int p_ordering, String p_preText, String p_postText, AppOID[] p_attribute) {
	setID(AppOIDPool.getOID(p_id));
	ordering = p_ordering;
	preText = p_preText;
	postText = p_postText;
	attribute = p_attribute;
}
/**
 * @return the attributes of a parameter record: ordering, texts and its sorted attributes.
 */
public static AppAttributeSelection getAttributeSelection() {
	AppAttributeSelection sortedAttributes = new AppAttributeSelection(AppRepEnum.SortedAttributeDefEnum.atOrdering);
	sortedAttributes.putValue(AppRepEnum.SortedAttributeDefEnum.atAttribute);
	AppAttributeSelection selection = new AppAttributeSelection(AppRepEnum.SmartActionParameterDefEnum.atOrdering);
	selection.putValue(AppRepEnum.SmartActionParameterDefEnum.atPreText);
	selection.putValue(AppRepEnum.SmartActionParameterDefEnum.atPostText);
	selection.putValue(AppRepEnum.SmartActionParameterDefEnum.atAttribute, sortedAttributes);
	return selection;
}
public int getOrdering() {
	return ordering;
}
public String getPreText() {
	return preText;
}
public String getPostText() {
	return postText;
}
/**
 * @return the attribute path, in the order of its sorted attributes.
 */
public AppOID[] getAttribute() {
	return attribute;
}
public void load(IAppDataStream p_stream) {
	super.load(p_stream);
	ordering = p_stream.readInt();
	preText = AppStreamer.readUTF(p_stream);
	postText = AppStreamer.readUTF(p_stream);
	attribute = (AppOID[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	super.save(p_stream);
	p_stream.writeInt(ordering);
	AppStreamer.writeUTF(p_stream, preText);
	AppStreamer.writeUTF(p_stream, postText);
	AppStreamer.writeValue(p_stream, attribute);
}
}
