package com.hp.ifc.util.marshal;

/**
 * These constants form a closed range from 0 to 4. valid() relies on them being contiguous.
 */
public final class AppCharacterSetTypeEnum {

  /** field : nlsNoDiv. */
  public static final int nlsNoDiv   = 0;

  /** field : nlsMaxDiv1. */
  public static final int nlsMaxDiv1 = 1;

  /** field : nlsMaxDiv2. */
  public static final int nlsMaxDiv2 = 2;

  /** field : nlsMaxDivUTF8. */
  public static final int nlsMaxDivUTF8 = 3;

  /** field : nlsMaxDiv4. */
  public static final int nlsMaxDiv4 = 4;

  /** Returns true if the given enumeration is valid for this class. */
  public static boolean valid(final int pEnum) {
    // Any value added beyond nlsMaxDiv4 must also move this upper bound.
    return ((pEnum >= nlsNoDiv) && (pEnum <= nlsMaxDiv4));
  }

}
