package com.hp.ifc.rep.functions;

import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

/**
 * A function that computes the value an update step gives an attribute, known by its number
 * (AppValueFunctionEnum).
 */
public class AppValueFunction implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private int function;

/**
 * For streaming.
 */
public AppValueFunction() {
}
public AppValueFunction(int p_function) {
	function = p_function;
}
public void load(IAppDataStream p_stream) {
	function = p_stream.readInt();
}
public void save(IAppDataStream p_stream) {
	p_stream.writeInt(function);
}
}
