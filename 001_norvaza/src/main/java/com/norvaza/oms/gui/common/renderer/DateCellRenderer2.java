/*
 * Shows Date cell values as text in the GENERIC_DATE_TIME_FORMAT pattern from the label bundle. It
 * uses the clinic time zone when global settings supply one, and otherwise the JVM default zone
 * that SimpleDateFormat starts with.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer2 extends DefaultTableCellRenderer
{
  // -- Fields -- //
  protected ResourceBundle labels;

  private SimpleDateFormat dateFormat;

  public DateCellRenderer2(ResourceBundle inLabels)
  {
    super();
    this.labels = inLabels;
    this.dateFormat = new SimpleDateFormat(inLabels.getString("GENERIC_DATE_TIME_FORMAT"));
    if ((OMSUtil.getGlobalSettings() != null) && (OMSUtil.getGlobalSettings().getClinicTimeZone() != null))
    {
      this.dateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
    }
  }

  @Override
  protected void setValue(Object value)
  {
    // -- Format and display the date -- //
    String dateText = "";
    if (value != null)
    {
      // A non-null value must be a Date or the cast fails; null renders as empty text.
      dateText = dateFormat.format((Date)value);
    }
    setText(dateText);
  }
}
