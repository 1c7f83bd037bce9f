/*
 * Copies the forms-request URL for the tablet currently selected in the list panel to the
 * clipboard, built from its UUID, its trip id and the upper-cased date format from the panel's
 * labels.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyTabletUrlListener implements ActionListener
{
	final FormsRequestTabletListPanel panel;


	CopyTabletUrlListener(FormsRequestTabletListPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent event)
	{
		GUIUtil.copyStringToClipboard(
				OMSUtil.generateFormsRequestURL(
						false,
						null,
						panel.selectedTablet.getTabletUUID(),
						null,
						panel.selectedTablet.getTripId(),
						FormsRequestTabletListPanel.labels.getString("WARRANTY_EXPIRY_DATE_FORMAT").toUpperCase()
				)
		);
	}
}
