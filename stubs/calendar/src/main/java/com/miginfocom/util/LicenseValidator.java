// Stand-in for the calendar component library's licence-key holder (com.miginfocom.util.LicenseValidator).
// It records the key it is given and grants nothing: no check is made and no feature depends on it.
package com.miginfocom.util;

/**
 * Holds the licence key handed over by the application.
 */
public final class LicenseValidator
{
  private static String licenseKey;

  private LicenseValidator()
  {
  }

  /**
   * Records the key. Nothing is unlocked or validated by it.
   *
   * @param key the key as given by the application.
   */
  public static synchronized void setLicenseKey(String key)
  {
    licenseKey = key;
  }
}
