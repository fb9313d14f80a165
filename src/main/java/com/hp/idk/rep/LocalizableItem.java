/*
 * Entity for a localizable item whose Java constant must be unique and may only be edited by
 * application designers; its text comes from atText.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppRepEnum.LocalizableItemDefEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.wf.SpecificSet;

public class LocalizableItem extends Entity {

	public static final String REVISION = "$Revision: 13 $";

	@Override
	public void register() {

		super.register();

		registerSpecificSet(LocalizableItemDefEnum.atJavaConstant, new SpecificSet() {
			@Override
			public void set(Object value) {
				setJavaConstant(value);
			}
		});

	}

	@Override
	public void initialize() {
		super.initialize();

		if (!AppRoleInfo.isApplicationDesigner()) { // only app designers
			// can fidle with the name
			// of a localizable item
			setEnabled(LocalizableItemDefEnum.atJavaConstant, false);
		}

	}

	/**
	 * Stores the constant only when checkUniqueValue returns true.
	 */
	final void setJavaConstant(Object value) {
		if (checkUniqueValue(LocalizableItemDefEnum.atJavaConstant, value)) {
			standardSetValue(LocalizableItemDefEnum.atJavaConstant, value);
		}
	}

	/**
	 * Returns atText cast to String, so a null value gives null.
	 */
	@Override
	protected String getText() {
		return (String) getValue(LocalizableItemDefEnum.atText);
	}

}
