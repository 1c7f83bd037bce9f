/*
 * Answers every action event by calling the list panel's updateSaveButtonState; the event is
 * dropped, and the panel is fixed when the listener is built.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignsRefreshListener implements ActionListener
	{
		final EmailCampaignsTemplateListPanel panel;

		EmailCampaignsRefreshListener(EmailCampaignsTemplateListPanel panel)
		{
			this.panel = panel;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			panel.updateSaveButtonState();
		}
	}
