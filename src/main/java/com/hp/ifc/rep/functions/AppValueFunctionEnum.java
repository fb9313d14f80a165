package com.hp.ifc.rep.functions;

/**
 * The value functions.
 */
public final class AppValueFunctionEnum {

	public static final String REVISION = "$Revision: 1 $";

private AppValueFunctionEnum() {
}
/**
 * @param oldOperator an update operator of a legacy update step (1 to 7,
 * AppUpdateDataTemplateInfo)
 * @return the function of the operator: the operators keep their numbers as functions.
 */
public static AppValueFunction convertOldFunction(int oldOperator) {
	return new AppValueFunction(oldOperator);
}
}
