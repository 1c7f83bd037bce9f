/*
 * Builds the forms-request URL for the tablet shown on the settings panel and puts it on the
 * clipboard. It then asks the panel to show copied feedback on its copy button, passing the
 * button's usual label.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyTabletSettingsUrlListener implements ActionListener
{
	final FormsRequestTabletSettingsPanel panel;


	CopyTabletSettingsUrlListener(FormsRequestTabletSettingsPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent actevt)
	{
		// Only the tablet's UUID and trip id are passed as identifiers; the flag is false and the
		// other two slots are null.
		GUIUtil.copyStringToClipboard(
				OMSUtil.generateFormsRequestURL(
						false,
						null,
						panel.tablet.getTabletUUID(),
						null,
						panel.tablet.getTripId(),
						FormsRequestTabletSettingsPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase()
				)
		);
		panel.showCopiedFeedback(panel.copyUrlButton, FormsRequestTabletSettingsPanel.labels.getString("COPY_URL_BUTTON_LABEL"));
	}
}
