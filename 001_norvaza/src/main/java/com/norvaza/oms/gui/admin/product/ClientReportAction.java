/*
 * Merges a document template for one client, with the panel's selected aids and the client as
 * extra merge data. The panel, client and template are fixed at construction. The selection is
 * read when the action fires, so it reflects what is selected at click time.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class ClientReportAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // A raw map of named values that the merge receives as "loanerAids" and "client".
        final HashMap hashmap = new HashMap();
        hashmap.put("loanerAids", this.panel.selectedAids);
        hashmap.put("client", new Client(this.clientInformation));
        // mergeDocuments takes an array of targets, so the single client is wrapped in a
        // one-element array; every other option is passed as null or false.
        final TargetedClientInformation[] atargetedclientinformation = { this.clientInformation };
        this.panel.controller.mergeDocuments(atargetedclientinformation, null, this.template, null, null, null, hashmap, null, false);
    }
    
    ClientReportAction(final InventoryPanel panel, final TargetedClientInformation clientInformation, final MergeTemplate template) {
        super();
        this.panel = panel;
        this.clientInformation = clientInformation;
        this.template = template;
    }
    
    final MergeTemplate template;
    final TargetedClientInformation clientInformation;
    final InventoryPanel panel;
}
