package com.peldatro.ifa;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.peldatro.ifa";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String ENPOINT = "http://203.0.113.10:8080";
    public static final String ENVIRONMENT = "PRODUCT";
    public static final String Encrypted = "ENCRYPTION_KEY_PLACEHOLDER";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "1.32.2";
}
