package analytics;

/** Plain holder for a static boolean flag. */
public final class SdkFlags {
    /**
     * Defaults to false until assigned.
     */
    public static boolean enabled;
}
