/*
 * Mutable, unsynchronized holder for a single public readiness flag.
 */
package com.quarolia.zsdd.home;

public final class HomeState {
  public boolean ready;
}
