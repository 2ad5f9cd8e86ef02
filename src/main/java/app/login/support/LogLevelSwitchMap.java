/*
 * Lookup table from each HttpLoggingInterceptor.Level ordinal to a switch case number: BODY maps
 * to 1 and every other level to 0.
 */
package app.login.support;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HttpLoggingInterceptor.Level 的 switch 映射表
 */
public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
