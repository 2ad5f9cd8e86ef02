package device;

/** Caches the installer package name; null until read. */
public final class InstallSource {
    public static String installerPackage;
}
