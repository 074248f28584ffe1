package xerces.infotech.mobikeservice;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
