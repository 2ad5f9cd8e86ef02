/*
 * Component contract that Hilt_HomeActivity.inject() casts to and calls.
 */
package com.quarolia.zsdd.home;

public interface HomeActivityComponent {
  void injectHomeActivity();
}
