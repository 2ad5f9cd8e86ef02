/*
 * Languages used as keys in every WatermarkPresets map.
 */
package com.quarolia.zsdd.module.watermark.ui;

public enum WatermarkLanguage {
  CHINESE,
  UYGHUR,
  TIBETAN
}
