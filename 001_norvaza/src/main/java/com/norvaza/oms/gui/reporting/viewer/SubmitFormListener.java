/*
 * Delegates every action event directly to the panel's submitFormButtonActionPerformed, adding no
 * check or state of its own.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitFormListener implements ActionListener
{
	final EditablePDFViewerPanel panel;

	SubmitFormListener(EditablePDFViewerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.submitFormButtonActionPerformed(e);
	}
}
