/*
 * Renders Date cells of a Swing table as text, using the date pattern from the shared label bundle
 * and the main panel's time zone when a main panel instance exists.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {

  protected static ResourceBundle labels = SchedulingMainPanel.getLabels();

  private SimpleDateFormat dateFormat;

  public DateCellRenderer() {
    super();
    dateFormat = new SimpleDateFormat(labels.getString("GENERIC_DATE_FORMAT"));
    // Without a main panel instance the formatter keeps the default time zone.
    if (SchedulingMainPanel.getInstance() != null) {
      dateFormat.setTimeZone(SchedulingMainPanel.getInstance().getTimezone());
    }
  }

  @Override
  protected void setValue(Object value) {
    // A null cell shows as empty text; any other value must be a Date for the cast to succeed.
    String text = "";
    if (value != null) {
      text = dateFormat.format((Date) value);
    }
    setText(text);
  }
}
