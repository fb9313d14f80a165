package com.hp.ifc.rep.actions;

/**
 * The IAppActionSortSupport interface is implemented by action info objects that need to support normalized ordering,
 * which is first based on action type, and then based on the order they occur in the list.
 * <p>
 * 
 */
public interface IAppActionSortSupport {

    /** Revision #1 */
    final String REVISION = "$Revision: 1 $";

    /**
     * Sets the numeric sort order of the action info.
     * 
     * @param sortOrder
     *            the ordering number
     */
    void setSortOrder(int sortOrder);

    /**
     * Gets the numeric sort order of the action info
     * 
     * @return the sort order number
     */
    int getSortOrder();
}
