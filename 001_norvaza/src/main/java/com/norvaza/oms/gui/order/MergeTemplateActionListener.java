package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener used to execute a print of a particular document
 */
class MergeTemplateActionListener implements ActionListener {

    final MergeTemplate template;
    final ResultPanel callerPanel;
    final AidOrderBrowserPanel panel;

    MergeTemplateActionListener(AidOrderBrowserPanel DocumentPane, MergeTemplate _template, ResultPanel _callerPanel) {
        panel = DocumentPane;
        template = _template;
        callerPanel = _callerPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //record pending action and template
        panel.pendingAction = 2;
        panel.mergeTemplate = template;

        //retrieve client order associated with the order
        panel.controller.showClientOrderIdCallback(panel.selectedOrder.getClientOrderID(), (ResultCallback) callerPanel);
    }
    
}//end of listener MergeTemplateActionListener
