/*
 * Fixed tables of WatermarkConfig values, built once when the class initializes. There are twelve
 * static maps, each made with Kotlin's mapOf over Pair entries and keyed by all three
 * WatermarkLanguage values, so looking up any language returns a config, never null. Callers pick
 * a map, then look up a language. Every entry constructs its own RectF and WatermarkConfig
 * objects, so mutating one entry's rectangle leaves the others untouched. Many entries share one
 * base argument set, (0.60, 2.50, 0.20, RectF(0.036, 0.50, 0, 0.036), empty RectF, 1.12, false),
 * and the maps differ only in a few positions.
 */
package com.quarolia.zsdd.module.watermark.ui;

import android.graphics.RectF;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

// Watermark layout presets, one config per language.
public final class WatermarkPresets {
  /**
   * CHINESE uses the base arguments, while UYGHUR passes 0.80 and 1.50 first and TIBETAN passes
   * 0.70 first. For example, get(UYGHUR) returns the 0.80/1.50 config.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> defaultConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.80f, 1.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.70f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Same as the base, except the first RectF's top is 0.60 instead of 0.50, and TIBETAN also
   * passes 0.70 and 1.50 first.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> shiftedConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.60f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.60f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.70f, 1.50f, 0.20f, new RectF(0.036f, 0.60f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * All three entries equal the base argument set, so the language key does not change the result.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> centeredConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Base arguments, but with the first RectF's top at 0.65 and 1.09 in the seventh position, for
   * all languages.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> offsetScale109Configs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.65f, 0f, 0.036f), new RectF(), 1.09f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.65f, 0f, 0.036f), new RectF(), 1.09f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.65f, 0f, 0.036f), new RectF(), 1.09f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Base arguments for CHINESE and UYGHUR, while TIBETAN passes 0.80 and 1.50 first.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> narrowConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.80f, 1.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Identical in every argument to centeredConfigs, entry for entry.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> plainConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * A second argument set: 1.00, 4f/3f (about 1.3333334 as a float), 0.10, an all-zero first RectF
   * and true as the flag, repeated for each language.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> transparentConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE))
  );

  /**
   * Same arguments as transparentConfigs for every language, but built as separate objects.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> transparentShiftedConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE))
  );

  /**
   * Also equal in arguments to transparentConfigs, with each entry freshly constructed.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> transparentCenteredConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(1.00f, 4f / 3f, 0.10f, new RectF(0f, 0f, 0f, 0f), new RectF(), 1.12f, true, WatermarkLanguage.CHINESE))
  );

  /**
   * Repeats the base argument set for all three languages.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> shortConfigs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.12f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Base arguments with only the seventh value changed to 1.11, for every language.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> offsetScale111Configs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.11f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.11f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.11f, false, WatermarkLanguage.CHINESE))
  );

  /**
   * Base arguments with only the seventh value lowered to 1.03, for every language.
   */
  public static final Map<WatermarkLanguage, WatermarkConfig> offsetScale103Configs = MapsKt.mapOf(
    new Pair<>(WatermarkLanguage.CHINESE, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.03f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.UYGHUR, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.03f, false, WatermarkLanguage.CHINESE)),
    new Pair<>(WatermarkLanguage.TIBETAN, new WatermarkConfig(0.60f, 2.50f, 0.20f, new RectF(0.036f, 0.50f, 0f, 0.036f), new RectF(), 1.03f, false, WatermarkLanguage.CHINESE))
  );
}
