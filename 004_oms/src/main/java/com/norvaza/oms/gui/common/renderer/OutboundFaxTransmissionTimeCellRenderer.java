/*
 * Shows an outbound fax's transmission time through the journal date renderer and adds an icon
 * chosen by the fax status.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.fax.OutboundFaxMetadata;
import com.norvaza.oms.gui.common.JournalDateCellRenderer;

import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;

public class OutboundFaxTransmissionTimeCellRenderer extends JournalDateCellRenderer {

	/**
	 * Indexed by fax status: 0 shows the fax icon, 1 clears any icon, 2 shows a warning.
	 */
	private final static ImageIcon[] statusIcons = new ImageIcon[] {
		OMSUtil.loadIcon("FAX_MENU_ICON"), 
		null, 
		OMSUtil.loadIcon("WARNING_ICON") 
	};
	
	public OutboundFaxTransmissionTimeCellRenderer(ResourceBundle labels, GlobalSettings gs, TimeZone clientTimeZone) {
		super(labels, gs, clientTimeZone);
	}
	
	@Override
	protected void setValue(Object value) {
		if (value != null) {
			super.setValue(((OutboundFaxMetadata)value).getTransmissionTime().getTime());
			OutboundFaxMetadata fax = (OutboundFaxMetadata)value;
			// A status outside 0 to 2 throws ArrayIndexOutOfBoundsException.
			setIcon(statusIcons[ fax.getStatus() ]);		
		}
		
	}

}
