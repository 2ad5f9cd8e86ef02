package com.quarolia.resources;

/** Build settings of the app (the plain form of a generated BuildConfig). */
public final class BuildConfig {
  public static final boolean DEBUG_LOG = false;
}
