/*
 * Extends the generic client aids panel with two US actions in an aid's popup menu: linking the
 * aid to one of the client's third party administrator insurers, and preparing an HCFA claim form.
 * The HCFA template is looked up once, right after the superclass constructor, and kept in
 * hcfaTemplate. Choosing the HCFA item sets actionMode to 6 and requests the aid's order. When the
 * order arrives, handleSuccess recognises that mode, picks or builds an insurance claim, prints it
 * with the template, and then resets the mode. Any other result goes to the superclass handler.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientAidsDetailsPanel;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.order.InsurerSelectDialog_US;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Client aids details panel with US-specific actions for third party
 * administrators and HCFA forms.
 *
 */
public class ClientAidsDetailsPanel_US extends ClientAidsDetailsPanel {

    /**
     * Report template used for HCFA forms.
     *
     */
    protected ReportTemplate hcfaTemplate;

    /**
     * This constructor calls super, then upon conclusion finds a default HCFA
     * template.
     *
     */
    public ClientAidsDetailsPanel_US(MainWindowActions controller,
            Client client, ResultPanel parentPanel,
            ClientNavigatorPanel navigatorPanel) {
        super(controller, client, parentPanel, navigatorPanel);
        // Called after super returns, so hcfaTemplate stays null for as long as the superclass
        // constructor runs.
        findHcfaTemplate();
    }

    /**
     * Finds the HCFA template among the report templates.
     *
     */
    private void findHcfaTemplate() {
        Iterator iter = OMSClient.getReportTemplates().iterator();
        // The loop stops at the first template whose report type is 24, so later matches are
        // ignored. Entries that are not ReportTemplate instances are skipped, and if nothing
        // matches, hcfaTemplate stays null.
        while (iter.hasNext() && hcfaTemplate == null) {
            Object obj = iter.next();
            if (obj instanceof ReportTemplate) {
                final ReportTemplate rt = (ReportTemplate) obj;
                if (rt.getReportType() == 24) {
                    hcfaTemplate = rt;
                }
            }
        }
    }

    /**
     * Initialize the table model.
     *
     */
    @Override
    protected void initTableModel() {
        tableModel = new PhysicianTableModel_US(labels, this);
    }

    /**
     * AID relevance.
     */
    @Override
    protected boolean hasAidPrivileges(ClientAid aid) {
        // An aid that already has a public insurer id loses the privileges the superclass would
        // grant. For example, an aid with a non-null id returns false even when super returns
        // true.
        return super.hasAidPrivileges(aid) && aid.getPublicInsurerId() == null;
    }

    /**
     * Adds a menu item for linking or unlinking a third party administrator
     * when one is available for the client, and a menu item for preparing
     * the HCFA form when the template's context validation allows it.
     */
    @Override
    protected void buildPopupMenu(ClientAid aid) {
        super.buildPopupMenu(aid);
        // Reset so that a later result is not taken for an HCFA order request unless the HCFA item
        // is chosen again.
        actionMode = 0;
        boolean tpaExists = false;
        boolean insurancePending = false;
        Insurer_US tpaInsurer = null;
        if (selectedAid != null) {
            // tpaExists is true only when the aid's public insurer id resolves to a known insurer
            // flagged as third party administrator and payer. An id that does not resolve leaves
            // it false.
            if (selectedAid.getPublicInsurerId() != null) {
                tpaInsurer
                        = (Insurer_US) globalSettings
                        .getInsurer(new InsurerID(
                                selectedAid.getPublicInsurerId(), 
                                        1, null, true));
                tpaExists
                        = tpaInsurer != null
                        && tpaInsurer.isThirdPartyAdministratorThirdPartyPayer();
            }
            // States 12 through 17, both ends included, count as pending. For example, 12 and 17
            // qualify, while 11 and 18 do not.
            insurancePending
                    = selectedAid.getState() >= 12
                    && selectedAid.getState() <= 17;
        }
        List<Insurer_US> availableTpas = new ArrayList<>();
        // Collects every insurer of the client flagged as third party administrator and payer;
        // these are the choices shown in the dialog. Each id must resolve to an insurer, because
        // the result is dereferenced with no null check.
        for (InsurerID insurerId : (List<InsurerID>) (List) client.getInsurers()) {
            final Insurer_US insurer = (Insurer_US) globalSettings
                    .getInsurer(insurerId);
            if (insurer.isThirdPartyAdministratorThirdPartyPayer()) {
                availableTpas.add(insurer);
            }
        }
        // Needs an aid that is pending or already linked, at least one candidate, and an aid state
        // other than 21. selectedAid is non-null whenever the first condition holds, since both
        // flags start false.
        if ((insurancePending || tpaExists)
                && !availableTpas.isEmpty()
                && selectedAid.getState() != 21) {
            // This is the same list object, not a copy, held in a local so the listener can
            // capture it.
            final ArrayList<Insurer_US> availableCopy
                    = (ArrayList<Insurer_US>) availableTpas;
            // The listener passes the current tpaInsurer to the dialog as captured here.
            // selectedAid, by contrast, is read from the field at the moment the item is clicked.
            final Insurer_US tpaCopy = tpaInsurer;
            JMenuItem tpaMenuItem
                    = new JMenuItem(
                    (labels.getString("LINK_OR_UNLINK_THIRD_PARTY_ADMINISTRATOR_MENU_ITEM")),
                            OMSClient.loadIcon("LINK_THIRD_PARTY_ADMINISTRATOR_MENU_ICON"));
            tpaMenuItem.addActionListener((event) -> {
                InsurerSelectDialog_US dialog = new InsurerSelectDialog_US(
                        GUIUtil.getOMSParentFrame(), true, availableCopy, tpaCopy);
                dialog.setVisible(true);
                // Only a confirmed, non-cancelled dialog changes the aid. The selected insurer may
                // be null, which clears the link in setAidInsurerAndLink.
                if (dialog.isConfirmed() && !dialog.isCancelled()) {
                    setAidInsurerAndLink(selectedAid, dialog.getSelectedInsurer());
                }
            });
            // Each add is followed by a constraints update, so the separator and the item take
            // successive positions in the multi-column popup.
            popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            popupMenu.add(tpaMenuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        }
        // selectedAid is read here without the guard used above. This branch therefore expects an
        // aid to be selected whenever a template was found.
        if (hcfaTemplate != null && hcfaTemplate.getContextValidator()
                .isContextValid(client, selectedAid.getState())) {
            final JMenuItem hcfaMenuItem = new JMenuItem();
            hcfaMenuItem.setText(labels.getString("PREPARE_HCFA_BUTTON"));
            hcfaMenuItem.setIcon(OMSClient.loadIcon("PREPARE_HCFA_COLOR_ICON"));
            hcfaMenuItem.addActionListener((final ActionEvent evt)
                    -> prepareHcfaForm(null));
            popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            popupMenu.add(hcfaMenuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        }
    }

    /**
     * Assign the insurer and persist.
     *
     */
    private void setAidInsurerAndLink(ClientAid aid, Insurer_US insurer) {
        // A null insurer unlinks the aid by clearing its public insurer id. The aid is then sent
        // for update, with this panel receiving the result.
        aid.setPublicInsurerId(insurer != null ? insurer.getItemId() : null);
        mainWindowActions.updateClientAid(aid, this);
    }

    /**
     * Requests the order from which the HCFA form is prepared.
     *
     */
    private void prepareHcfaForm(ActionEvent evt) {

        // Set before the request so that handleSuccess routes the returned order to HCFA printing.
        actionMode = 6;

        mainWindowActions.loadClientOrder(selectedAid, true, false, this);
    }

    /**
     * Handle successful completion.
     *
     */
    @Override
    public void handleSuccess(Object returnValue) {

        if (actionMode == 6 && returnValue instanceof ClientOrder_US) {

            final ClientOrder_US order = (ClientOrder_US) returnValue;

            InsuranceClaim claim = null;
            // Reuses the first pending claim of an order that is marked for insurance submission.
            // A new claim is built below if the order is not marked, has no claims, or has no
            // pending claim.
            if (order.isToBeSubmittedToInsurance()
                    && order.getInsuranceClaims() != null
                    && !order.getInsuranceClaims().isEmpty()) {

                final Iterator iter = order.getInsuranceClaims().iterator();
                while (iter.hasNext() && claim == null) {

                    final InsuranceClaim c = (InsuranceClaim) iter.next();

                    if (c.isInsuranceClaimPending()) {
                        claim = c;
                    }
                }
            }

            if (claim == null) {

                // A new claim carries id 0 and status 1, and takes the current user's branch and
                // the binaural flag computed from the order.
                claim = new InsuranceClaim();
                claim.setBranchId(mainWindowActions.getCurrentUser().getBranchId());
                claim.setClaimId(0L);
                claim.setOrderId(order.getOrderId());
                claim.setStatusId(1L);
                claim.setBinaural(order.isBinauralOrderForClaims(globalSettings));
            }

            ((UsClaimActions) mainWindowActions)
                    .printClaimReport(
                            hcfaTemplate,
                            claim,
                            order.getClientId(),
                            claim.getClaimId() != 0L,
                            false,
                            this);

            // Cleared after printing. The fourth argument passed to printClaimReport is true only
            // for a reused claim, since new claims have id 0.
            actionMode = 0;
        } else {
            super.handleSuccess(returnValue);
        }
    }
}
