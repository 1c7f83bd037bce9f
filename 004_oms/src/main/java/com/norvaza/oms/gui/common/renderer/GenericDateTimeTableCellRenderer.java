/*
 * Formats Date cell values with one localized date-time pattern, set to the clinic time zone when
 * the global settings provide one. A null value renders as empty text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

public class GenericDateTimeTableCellRenderer extends DefaultTableCellRenderer{

	protected ResourceBundle guiLabels;

	private SimpleDateFormat sdf;

	public GenericDateTimeTableCellRenderer(ResourceBundle guiLabels) {
		this.guiLabels = guiLabels;
		sdf = new SimpleDateFormat(guiLabels.getString("GENERIC_DATE_TIME_FORMAT"));
        // Both checks are required. If either the settings or the zone is missing, the formatter
        // stays in the JVM default zone.
        if (OMSUtil.getGlobalSettings() != null && OMSUtil.getGlobalSettings().getClinicTimeZone() != null)
            sdf.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
	}
	protected void setValue(Object value) {
		String cellText = "";
		if (value != null) {
			// A non-Date value throws a ClassCastException here.
			cellText = sdf.format((Date)value);
		}
		this.setText(cellText);
	}

}
