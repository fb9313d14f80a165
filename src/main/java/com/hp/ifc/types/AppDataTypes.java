package com.hp.ifc.types;

import java.util.Hashtable;

/**
 * The instances of the data types, by class.
 */
public final class AppDataTypes {

	public static final String REVISION = "$Revision: 1 $";
	private static final Hashtable types = new Hashtable();

	static {
		register(new AppDouble());
		register(new AppCurrency());
		register(new AppSecundaryCurrency());
		register(new AppDuration());
		register(new AppDateTime());
		register(new AppDate());
		register(new AppTime());
		register(new AppBoolean());
		register(new AppAttachment());
	}

private AppDataTypes() {
}
private static void register(AppAbstractDataType p_type) {
	types.put(p_type.getClass(), p_type);
}
/**
 * @return the instance of the data type, null when the class is not a registered type.
 */
public static AppAbstractDataType get(Class p_type) {
	return (AppAbstractDataType) types.get(p_type);
}
}
