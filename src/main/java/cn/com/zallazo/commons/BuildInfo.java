/*
 * Fixed build constants for a release build with debugging off, an empty flavor, and version name
 * 1.1 with version code 2.
 */
package cn.com.zallazo.commons;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.zallazo.commons";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
