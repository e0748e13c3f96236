package bravoria;

/**
 * BuildConfig for bravoria fdroid flavor
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.bravoria.vpn.fdroid";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "fdroid";
  public static final int VERSION_CODE = 5169100;
  public static final String VERSION_NAME = "2.0";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String DISTRIBUTION = "F-Droid";
}
