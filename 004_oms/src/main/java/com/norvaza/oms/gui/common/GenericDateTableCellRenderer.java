/*
 * Table cell renderer that formats Date values with a pattern read from the resource bundle, in
 * the clinic time zone when one is configured.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Simple cell renderer that displays the date as text.
 */
public class GenericDateTableCellRenderer extends DefaultTableCellRenderer {
  protected ResourceBundle guiLabels;
  protected SimpleDateFormat sdf;

  public GenericDateTableCellRenderer(ResourceBundle labels, String formatStringKey) {
    guiLabels = labels;

    // A null key selects the AID_ORDER_DATE_FORMAT pattern, which the one-argument constructor
    // relies on.
    if (formatStringKey == null) {
      formatStringKey = "AID_ORDER_DATE_FORMAT";
    }

    sdf = new SimpleDateFormat(guiLabels.getString(formatStringKey));
    if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
      sdf.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
    }
  }

  public GenericDateTableCellRenderer(ResourceBundle labels) {
    this(labels, null);
  }

  @Override
  protected void setValue(Object value) {
    String cellText = "";
    // Null cells render as empty text; any non-Date value fails the cast.
    if (value != null) {
      cellText = sdf.format((Date) value);
    }
    setText(cellText);
  }
}
