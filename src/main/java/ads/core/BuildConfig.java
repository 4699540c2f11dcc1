package ads.core;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.naver.ads";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.13.12";
}
