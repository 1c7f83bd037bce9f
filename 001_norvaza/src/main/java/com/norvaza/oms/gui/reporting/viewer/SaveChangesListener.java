/*
 * Delegates every action event directly to the panel's saveChangesButtonActionPerformed, adding no
 * check or state of its own.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveChangesListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	SaveChangesListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.saveChangesButtonActionPerformed(e);
	}
}
