/*
 * Contract cast to and invoked by Hilt_WatermarkSaveActivity.inject().
 */
package com.quarolia.zsdd.module.watermark;

public interface WatermarkSaveActivityComponent {
  void injectWatermarkSaveActivity();
}
