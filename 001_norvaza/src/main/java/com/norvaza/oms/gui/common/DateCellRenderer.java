/*
 * Formats Date cell values with a pattern looked up in the given resource bundle. It uses the
 * clinic time zone when global settings supply one. Null values render as empty text.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Simple table cell renderer for Date objects.
 */
public class DateCellRenderer extends DefaultTableCellRenderer {

	protected ResourceBundle bundle;
	protected SimpleDateFormat dateFormat;

	public DateCellRenderer(ResourceBundle labelBundle, String dateFormatKey) {
		this.bundle = labelBundle;

		// A null key selects AID_ORDER_DATE_FORMAT. Whichever key is used must exist in the
		// bundle, or getString throws MissingResourceException.
		if (dateFormatKey == null) {
			dateFormatKey = "AID_ORDER_DATE_FORMAT";
		}

		this.dateFormat = new SimpleDateFormat(this.bundle.getString(dateFormatKey));
		if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
			this.dateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
		}
	}

	public DateCellRenderer(ResourceBundle labelBundle) {
		this(labelBundle, null);
	}

	protected void setValue(Object value) {
		String displayText = "";

		if (value != null) {
			// A non-Date value throws ClassCastException here.
			displayText = this.dateFormat.format((Date) value);
		}

		setText(displayText);
	}
}
