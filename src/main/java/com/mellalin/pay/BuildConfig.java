package com.mellalin.pay;

/** Build settings of the pay module (the plain form of a generated BuildConfig). */
public final class BuildConfig {
  public static final boolean LOG_ENABLED = false;
}
