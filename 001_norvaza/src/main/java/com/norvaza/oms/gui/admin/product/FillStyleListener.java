/*
 * Forwards each action event to fillStyles on the dialog given at construction.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillStyleListener implements ActionListener
{
	final HearingAidModelDialog2 editorPanel;


	FillStyleListener(final HearingAidModelDialog2 editorPanel)
	{
		this.editorPanel = editorPanel;
	}

	public void actionPerformed(ActionEvent event)
	{
		editorPanel.fillStyles(event);
	}
}
