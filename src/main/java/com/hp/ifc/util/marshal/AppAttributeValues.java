package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppOIDPool;

/** 
 * extends <code>com.hp.ifc.util.marshal.AppMap</code> with access by long keys, a deep clone and a merge of tables
*/
public final class AppAttributeValues extends AppMap {

  public static final String REVISION = "$Revision: 23 $";

  public AppAttributeValues() {
  }

  public AppAttributeValues(final int pCapacity) {
    super(pCapacity);
  }

  public AppAttributeValues(final int pCapacity, final float pLoadfactor) {
    super(pCapacity, pLoadfactor);
  }

  /**
   * convert a key long value into AppOID and call AppMap.setValue(Object, Object).
   *
   */
  public void setValue(final long pKey, final Object pObject) {
    // The long key is turned into an AppOID through the pool, so entries set here share the key
    // form used by the AppOID-based methods.
    super.setValue(AppOIDPool.getOID(pKey), pObject);
  }

  /**
   * copy the values of the current object to a new object and return it.
   * Sub tables are not copied, their keys get a null value.
   *
   */
  public AppAttributeValues copy() {
    // The copy starts with the default capacity, not the size of this table.
    final AppAttributeValues lAttrib = new AppAttributeValues();
    for (IAppIterator lIter = begin(); !lIter.atEnd(); lIter.advance()) {
      // A sub table is replaced by null rather than shared, so the copy never aliases a nested
      // table of this one; its key is still present.
      if (lIter.value() instanceof AppAttributeValues) {
        lAttrib.setValue(lIter.key(), null);
      } else {
        lAttrib.setValue(lIter.key(), lIter.value());
      }
    }
    return lAttrib;
  }

  /**
   * since we have recursive structure, we need a deep clone
   * in some case, we have value set to a complex object and this value is a table
   */
  public Object clone() {
    // The result is built through the AppAttributeValues constructor so that nested tables keep
    // their type and clone recursively again.
    final AppMap lNewMap = new AppAttributeValues();
    for (IAppIterator lIter = begin(); !lIter.atEnd(); lIter.advance()) {
      if (lIter.value() instanceof AppAttributeValues) {
        final AppAttributeValues lValue = (AppAttributeValues) lIter.value();
        // Each sub table is cloned recursively. Leaf values on the next branch are shared with the
        // original, not copied.
        lNewMap.setValue(lIter.key(), lValue.clone());
      } else {
        lNewMap.setValue(lIter.key(), lIter.value());
      }
    }
    return lNewMap;
  }

  /**
   * This method will update this object with all absent attribute (or value) from the incoming object.
   * The two object can not have contradictory values, here we mean : one is AppOID,
   * and the other one is AppMap(s). When we have two values Amap(s), we
   * call merge recusivly.
   */
  public AppAttributeValues merge(final AppAttributeValues pMap) {
    // A null incoming table leaves this one unchanged.
    if (pMap == null) {
      return this;
    }
    for (IAppIterator lIter = pMap.begin(); !lIter.atEnd(); lIter.advance()) {
      // Keys are cast to AppOID, so a table holding keys of another type throws ClassCastException
      // here.
      final AppOID lKey = (AppOID) lIter.key();
      if (containsKey(lKey)) {
        final Object lObj1 = getValue(lKey);
        final Object lObj2 = pMap.getValue(lKey);
        final boolean lMap1 = lObj1 instanceof AppAttributeValues;
        final boolean lMap2 = lObj2 instanceof AppAttributeValues;
        // Both sides are tables: they are merged in place, so the nested table already held here
        // is modified.
        if (lMap1 && lMap2) {
          ((AppAttributeValues) lObj1).merge((AppAttributeValues) lObj2);
        } else {
          // Only the case where the incoming value is a table and ours is not is handled. If ours
          // is a table and theirs is not, or neither is, our value is kept.
          if (!lMap1 && lMap2) {
            // A table may only replace a null or an AppOID value. Any other leaf counts as a
            // conflict.
            if (!((lObj1 == null) || (lObj1 instanceof AppOID))) {
              throw new RuntimeException("Program error : incompatible AppAttributeValues are merged");
            }
            // The incoming table itself is stored, not a clone, so later changes to it show
            // through here.
            setValue(lKey, lObj2);
          }
        }
      } else {

        // key absent here: take the incoming value
        setValue(lKey, pMap.getValue(lKey));
      }
    }

    // Returns this, so calls can be chained.
    return this;
  }

  /* shortcut on long value. calling the super class method */
  public Object getValue(final long pKey) {
    return getValue(AppOIDPool.getOID(pKey));
  }

  /**
   * Get the value identified by the pKey argument. If this value represent a sub AppAttributeValues,
   * get the value pSubKey in this sub AppAttributeValues.
   * 
   * @param pKey for get value from the AppAttributeValues
   * @param pSubKey for get value in the sub AppAttributeValues
   * 
   * @return the sub value, or null if pKey dont represent a AppAttributeValues
   */
  public Object getValue(final long pKey, final long pSubKey) {
    // Returns null both when pKey is absent and when its value is a leaf rather than a table.
    final Object lObj = getValue(AppOIDPool.getOID(pKey));
    if (lObj instanceof AppAttributeValues) {
      return ((AppAttributeValues) lObj).getValue(pSubKey);
    }
    return null;
  }

}
