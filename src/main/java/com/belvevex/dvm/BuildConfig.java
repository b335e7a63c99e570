package com.belvevex.dvm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alegra.kidspace";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplayProd";
  public static final int VERSION_CODE = 1009005002;
  public static final String VERSION_NAME = "9.5.2";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_product = "googleplay";
}
