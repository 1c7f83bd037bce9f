/*
 * Table cell renderer for SelectableItem values that wrap a GenericPatientDocument. It shows the
 * document's date added, formatted with the bundle's AID_ORDER_DATE_FORMAT pattern in the clinic
 * time zone when one is set. A selected item gets a check icon and any other item a blank one.
 * Other values leave the previous text and icon in place.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.GenericPatientDocument;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell Renderer class for order date.
 * Renders a label and an icon.
 */
public class OrderDateCellRenderer extends DefaultTableCellRenderer {
	private ResourceBundle bundle;
	private SimpleDateFormat dateFormat;
	/**
	 * Static icons, loaded once when the class is initialised and shared by every instance.
	 */
	protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	protected static ImageIcon checkIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");

	public OrderDateCellRenderer(ResourceBundle bundle) {
		this.bundle = bundle;
		// The bundle must contain AID_ORDER_DATE_FORMAT, or getString throws
		// MissingResourceException.
		this.dateFormat = new SimpleDateFormat(this.bundle.getString("AID_ORDER_DATE_FORMAT"));
		if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
			this.dateFormat.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
		}
	}

	protected void setValue(Object value) {
		if (value != null && value instanceof SelectableItem) {
			SelectableItem si = (SelectableItem) value;
			// The wrapped value must be a GenericPatientDocument with a non-null date added, or
			// the cast or the format call below throws.
			GenericPatientDocument pd = (GenericPatientDocument) si.getValue();

			String displayText = "";

			if (value != null) {
				displayText = this.dateFormat.format(pd.getDateAdded().getTime());
			}

			setText(displayText);
			// The icon follows the item's selected flag at the moment of rendering.
			setIcon((si.getSelected()) ? checkIcon : OrderDateCellRenderer.blankIcon);
		}
	}
}
