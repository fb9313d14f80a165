/*
 * Server-side skeleton that, when initialized, loads the implementing class by name and registers
 * its single method as the table of callable methods.
 */
package com.hp.ifc.ui.cqf.ps;

import com.hp.ifc.net.itp.AppItpSkeleton;

import java.lang.reflect.Method;

/**
 * An object skeleton to transfer CustomQuickFind objects.
 */
public final class SCustomQuickFindTransfer extends AppItpSkeleton {
	public static final String REVISION = "$Revision: 17 $";

	public void initialize() {
		try {
			Class cls = Class.forName("com.hp.ifc.ui.cqf.CustomQuickFindTransfer");
			setBaseClass(cls);
			// Array order sets each method's call index, so entries must stay aligned with the
			// proxy's indices.
			setMethods(new Method[] {
				cls.getDeclaredMethod("getCustomQuickFindManager", new Class[] {}),
			});
		}
		catch (Exception ex) {
			throw new RuntimeException("Failed to load skeleton methods for proxy \"com.hp.ifc.ui.cqf.ps.ICustomQuickFindTransfer\".\r\n" + ex.getMessage());
		}
	}
}
