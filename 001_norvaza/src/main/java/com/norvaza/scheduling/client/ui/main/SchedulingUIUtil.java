package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.OMSClient;

import javax.swing.ImageIcon;

/**
 * Icons and display settings of the scheduling calendar. Icons are read from the label bundle
 * under a key named after the icon; settings are the clinic's general settings under a key named
 * after the setting.
 */
final class SchedulingUIUtil {

  static final ImageIcon ICON_APPT_ONLINE = OMSClient.loadIcon("ICON_APPT_ONLINE");
  static final ImageIcon ICON_APPT_CONTACT_VERIFIED = OMSClient.loadIcon("ICON_APPT_CONTACT_VERIFIED");
  static final ImageIcon ICON_ONLINE_BOOKING = OMSClient.loadIcon("ICON_ONLINE_BOOKING");
  static final ImageIcon ICON_CONTACT_VERIFIED = OMSClient.loadIcon("ICON_CONTACT_VERIFIED");
  static final ImageIcon ICON_CARE_CREDIT = OMSClient.loadIcon("ICON_CARE_CREDIT");

  /** The icons that the appointment display settings name. */
  static final IconSettings SETTINGS = new IconSettings();

  private SchedulingUIUtil()
  {
  }

  /**
   * Tells whether the appointment display setting is switched on.
   *
   * @param setting the setting key.
   * @return true when the clinic shows this on appointments.
   */
  static boolean isShowAppointment(String setting)
  {
    return OMSClient.getGeneralSettingFlag(setting, false);
  }

  /**
   * Tells whether the clinic prints a screening slip type for completed visits.
   *
   * @return true when that print type is set.
   */
  static boolean getHasCompletedScreeningSlipPrintType()
  {
    return OMSClient.getGeneralSettingFlag("HAS_COMPLETED_SCREENING_SLIP_PRINT_TYPE", false);
  }

  /** Looks up the icon of a display setting. */
  static final class IconSettings {

    /**
     * Gets the icon stored under the key.
     *
     * @param key the icon key.
     * @param owner the name of the class that asks, kept for the caller's reading only.
     * @return the icon.
     */
    Object getObject(String key, String owner)
    {
      return OMSClient.loadIcon(key);
    }
  }
}
