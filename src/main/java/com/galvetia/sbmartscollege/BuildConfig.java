package com.galvetia.sbmartscollege;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvetia.sbmartscollege";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
  public static final String BASEURL = "https://college-portal.example/api/";
  public static final int CACHETIME = 86400 * 5;
   public static final String IMAGEURL = BASEURL;
   public static final String VIDEOURL = BASEURL+"staff/";
  public static final int LIMIT = 100;
}
