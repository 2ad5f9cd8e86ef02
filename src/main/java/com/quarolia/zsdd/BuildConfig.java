package com.quarolia.zsdd;

/** Build settings of the zsdd module (the plain form of a generated BuildConfig). */
public final class BuildConfig {
  public static final boolean DEBUG_LOG = false;
  public static final boolean AUTO_RENEWAL_CHECK_XH_ENABLE = false;
  public static final boolean AUTO_RENEWAL_CHECK = false;
}
