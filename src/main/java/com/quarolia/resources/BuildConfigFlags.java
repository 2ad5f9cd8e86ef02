package com.quarolia.resources;

/** Build flags read at run time (the plain form of a generated config). */
public final class BuildConfigFlags {
  public static final boolean isDebug = false;
}
