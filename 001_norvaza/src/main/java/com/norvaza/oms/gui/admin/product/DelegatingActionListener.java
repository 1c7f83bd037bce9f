package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to fillStyles on the dialog.
 */
class DelegatingActionListener implements ActionListener
{
	final HearingAidModelDialog2 editorPanel;


	DelegatingActionListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void actionPerformed(ActionEvent event)
	{
		editorPanel.fillStyles(event);
	}
}
