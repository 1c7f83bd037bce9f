/*
 * Shows a ClientAid table cell as one line of text: the manufacturer name followed by the aid's
 * own description, or by the model name when there is no description. An icon marks the aid's
 * side: code 0 is left, 1 is right and 3 is bilateral, and any other code shows no icon. The
 * constructor sets up the settings, the labels and a date formatter that uses the clinic time
 * zone. DefaultTableCellRenderer then calls setValue for each cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class AidDescriptionRenderer extends DefaultTableCellRenderer {
	/**
	 * The three side icons are loaded once and shared by every instance. They are found through
	 * SaleableRenderer's class, using absolute paths from the classpath root.
	 */
	protected static ImageIcon	leftSideIcon	= new ImageIcon(SaleableRenderer.class.getResource("/l.png"));
	protected static ImageIcon	rightSideIcon	= new ImageIcon(SaleableRenderer.class.getResource("/r.png"));
	protected static ImageIcon	bilateralIcon	= new ImageIcon(SaleableRenderer.class.getResource("/o.png"));

	protected GlobalSettings settings;
	protected ResourceBundle labels;
	protected SimpleDateFormat dateFormat;
	protected Color backgroundColor;

	public AidDescriptionRenderer(Color background) {
		super();

		// A null argument leaves backgroundColor null, and setValue passes that value to
		// setBackground.
		if (background != null) {
			backgroundColor = background;
		}
		settings = OMSUtil.getGlobalSettings();
		labels = OMSUtil.getGuiLabels();

		dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

		// If there are no settings or no clinic time zone, the formatter keeps the JVM's default
		// time zone.
		if (settings != null && settings.getClinicTimeZone() != null) {
			dateFormat.setTimeZone(settings.getClinicTimeZone());
		}
	}

	@Override
	protected void setValue(Object object) {
		// The same component draws every cell, so the background and icon are reset first.
		// Otherwise a row with no matching side would keep the previous row's icon.
		setBackground(backgroundColor);
		setIcon(null);
		String details = "";

		if (object != null) {
			ClientAid aid = (ClientAid) object;
			// Every non-null value must be a ClientAid, and the model is looked up by id in the
			// global settings.
			HearingAidModel model = settings.getModel(aid.getModelID().getModelId());

			// Manufacturer and description
			if (aid.getDescription() != null) {
				// A manufacturer id of 0 drops the prefix. With description "X", id 0 gives "X",
				// while any other id gives "<manufacturer name> X".
				details = model.getManufacturer().getId() == 0L ? aid.getDescription() : model.getManufacturer().getName() + " " + aid.getDescription();
			}
			else {
				details = model.getManufacturer().getName() + " " + model.getName();
			}

			// Side icon
			if (aid.getSide() == 0) setIcon(leftSideIcon);
			else if (aid.getSide() == 1) setIcon(rightSideIcon);
			else if (aid.getSide() == 3) setIcon(bilateralIcon);
		}

		setText(details);
	}
}
