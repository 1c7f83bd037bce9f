/*
 * Prints a merge template for the client shown in a ClientAidsDetailsPanel when the action fires.
 * The panel's stock aids and client go into a map under the keys loanerAids and client, and the
 * client is wrapped in a one-element array. Both are passed, with the template, to the main
 * window's printMergeTemplate.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class AidsMergeTemplateAction implements ActionListener {

    final MergeTemplate template;
    final ClientAidsDetailsPanel panel;

    AidsMergeTemplateAction(ClientAidsDetailsPanel panel, MergeTemplate template) {
        this.panel = panel;
        this.template = template;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Map<String, Object> objects = new HashMap<String, Object>();
        objects.put("loanerAids", panel.stockAids);
        objects.put("client", panel.client);
        TargetedClientInformation[] clients = new TargetedClientInformation[]{panel.client};
        panel.mainWindowActions.printMergeTemplate(clients, null, template, null, null, null, objects, null, false);
    }
}
