/*
 * Shows the "statusMessage" string property of a JMS TextMessage as both the cell text and its
 * tooltip. Any other value, including null, renders as empty text. The constructor takes the
 * shared settings and labels from OMSUtil once for each renderer.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.swing.table.DefaultTableCellRenderer;

public class SkippedTransactionTableCellRenderer extends DefaultTableCellRenderer {

	protected GlobalSettings gs;
	protected ResourceBundle guiLabels;
	protected SimpleDateFormat sdf;

	public SkippedTransactionTableCellRenderer() {
		super();
		this.gs = OMSUtil.getGlobalSettings();
		guiLabels = OMSUtil.getGuiLabels();
	}

	protected void setValue(Object value) {

		String s = "";

		if( value != null && value instanceof TextMessage ) {

			TextMessage tm = (TextMessage)value;

			// If reading the property throws JMSException, the cell shows "Unknown" and painting
			// goes on.
			try {
				s = tm.getStringProperty( "statusMessage" );
			}
			catch( JMSException e ) {
				s = "Unknown";
			}

			setToolTipText( s );
		}
		setText( s );
	}
}
