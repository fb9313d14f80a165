package com.hp.ifc.ui.cqf;

/**
 * The manager of the custom quick finds, handed from the server to the client by value
 * (ICustomQuickFindTransfer): its classes are serializable.
 */
public interface ICustomQuickFindManager {
}
