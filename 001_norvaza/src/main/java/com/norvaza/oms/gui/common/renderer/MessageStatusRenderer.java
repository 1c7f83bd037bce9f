/*
 * Shows the statusMessage string property of a JMS text message as both cell text and tooltip.
 * Null and any other kind of value show empty text.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A renderer that shows the status message of a text message.
 */

public class MessageStatusRenderer extends DefaultTableCellRenderer {

	protected GlobalSettings settings = OMSUtil.getGlobalSettings();
	protected ResourceBundle labels = OMSUtil.getGuiLabels();
	protected SimpleDateFormat dateFormat;

	/**
	 * @param background the background of the cells this renderer paints
	 */
	public MessageStatusRenderer(Color background) {
		// Set once here, so this background applies to every cell painted.
		setBackground(background);
	}

	@Override
	protected void setValue(Object value) {
		String result = "";
		if (value != null) {
			if (value instanceof TextMessage) {
				TextMessage message = (TextMessage) value;

				try {
					// The JMS API returns null when the property is absent, which leaves the cell
					// blank. If the read throws, result stays empty.
					result = message.getStringProperty("statusMessage");
				} catch (JMSException e) {
					String unknown = "Unknown";
				}
				setToolTipText(result);
			}

		}
		setText(result);

	}
}
