/*
 * Gives the nine-row masking table its hover text. Rows come in three groups of three, one group
 * each for SIDE_1, SIDE_0 and SIDE_2 in that order. Within a group, the first row shows the side
 * name, the second prefixes it with the masked label and the third with the masking label.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
public class AudiogramMaskedTable extends AudiogramMaskingTable {
	@Override
	public String getToolTipText(MouseEvent event) {
		String tooltip = null;
		// rowAtPoint returns -1 when the mouse is off the rows. That case and any row past 8 leave
		// tooltip null, which Swing treats as no tooltip.
		switch(rowAtPoint(event.getPoint())) {
		case 0:
			tooltip = OMSClient.loadLabels().getString("SIDE_1");
			break;
		case 1:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKED_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_1");
			break;
		case 2:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_1");
			break;
		case 3:
			tooltip = OMSClient.loadLabels().getString("SIDE_0");
			break;
		case 4:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKED_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_0");
			break;
		case 5:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_0");
			break;
		case 6:
			tooltip = OMSClient.loadLabels().getString("SIDE_2");
			break;
		case 7:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKED_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_2");
			break;
		case 8:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_2");
			break;
		}
		return tooltip;
	}
}
