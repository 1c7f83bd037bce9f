package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListPanelDefaultActionListener implements ActionListener {
    final EmailHeaderFooterTemplateListPanel panel;

    ListPanelDefaultActionListener(EmailHeaderFooterTemplateListPanel panel) {

        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The triggering event is not forwarded, so onEdit always receives null from
        // here.
        panel.onEdit((ActionEvent) null);
    }
}
