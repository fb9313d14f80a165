/*
 * Pairs a value function with an array of argument containers and streams both. The constructor
 * always makes three slots, with the first argument, then the second and third.
 */
package com.hp.ifc.rep.functions;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.io.IAppPersistable;

/**
 * A value function applied to its arguments.
 */
public class AppValueFunctionInfo implements IAppPersistable {

	public static final String REVISION = "$Revision: 1 $";
	private AppValueFunction function;
	/** the arguments; the second and third may be null */
	private AppValueContainer[] arguments;

/**
 * For streaming.
 */
public AppValueFunctionInfo() {
}
public AppValueFunctionInfo(AppValueContainer p_argument, AppValueFunction p_function, AppValueContainer p_argument2, AppValueContainer p_argument3) {
	function = p_function;
	arguments = new AppValueContainer[] {p_argument, p_argument2, p_argument3};
}
/**
 * Reads the function and then the arguments, in save's order; the array length is whatever was
 * streamed, so it need not be three.
 */
public void load(IAppDataStream p_stream) {
	function = (AppValueFunction) AppStreamer.readValue(p_stream);
	arguments = (AppValueContainer[]) AppStreamer.readValue(p_stream);
}
public void save(IAppDataStream p_stream) {
	AppStreamer.writeValue(p_stream, function);
	AppStreamer.writeValue(p_stream, arguments);
}
}
