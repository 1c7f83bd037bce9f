/*
 * Merges a document template for the panel's client and a given order. It may add the client and
 * order to the shared params map and resolves the order's practitioner to a user through the
 * static settings. It then calls the controller's mergeDocument with the client as the single
 * target.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Merge document listener.
 */
class MergeDocumentListener implements ActionListener {
    /**
     * Additional parameters.
     */
    private final HashMap params;

    /**
     * Client order.
     */
    private final ClientOrder order;

    /**
     * Merge template.
     */
    private final MergeTemplate template;

    /**
     * Outer panel.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp     outer panel
     * @param params   params
     * @param order    order
     * @param template template
     */
    MergeDocumentListener(final SalesHistoryPanel comp,
                          final HashMap params, final ClientOrder order,
                          final MergeTemplate template) {
        this.panel = comp;
        this.params = params;
        this.order = order;
        this.template = template;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        // The params map is filled in place and kept by this listener, so these entries stay for
        // later clicks. When report templates exist, the map is passed on as given.
        if (SalesHistoryPanel.reportTemplates.size() == 0) {
            params.put("client", panel.client);
            params.put("clientOrder", order);
        }
        TargetedClientInformation[] clients = new TargetedClientInformation[]
                {panel.client};
        User currentUser = null;

        // With no practitioner on the order, the user passed to the merge stays null.
        if (order.getPractitionerId() != null) {
            UserID uid = new UserID(panel.controller.getCurrentBranch().getBranchId(), order.getPractitionerId());
            currentUser = SalesHistoryPanel.settings.getUser(uid);
        }

        panel.controller.mergeDocument(clients, null, template, null, currentUser, null, params, null, false);
    }
}
