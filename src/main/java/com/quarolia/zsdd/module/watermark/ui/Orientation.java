/*
 * Three orientations: portrait and the two landscape directions.
 */
package com.quarolia.zsdd.module.watermark.ui;

public enum Orientation {
  PORTRAIT,
  LANDSCAPE_RIGHT,
  LANDSCAPE_LEFT
}
