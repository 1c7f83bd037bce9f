/*
 * Shows one forms request form through the scheduling controller. The form and request are fixed
 * when the listener is built, so each control gets its own listener for one pair, and the action
 * event is ignored.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormsRequestDisplayActionListener implements ActionListener
{
    final EventToolbarNotificationPanel panel;
    final FormsRequestForm form;
    final FormsRequest request;

    FormsRequestDisplayActionListener(EventToolbarNotificationPanel eventToolbarNotificationPanel, FormsRequestForm formsRequestForm, FormsRequest formsRequest)
    {
        panel = eventToolbarNotificationPanel;
        form = formsRequestForm;
        request = formsRequest;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SchedulingMainPanel.getInstance().getSchedulingController().displayFormsRequestForm(form, request);
    }
}
