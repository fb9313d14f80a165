package com.hp.ifc.rep.actions;

/**
 * The UI command of an action, created by its class name.
 */
public interface IAppCommand {
}
