/*
 * Lists e-mail marketing campaigns in the inherited table and adds edit-template, view and
 * send-email buttons, each with a matching popup item. On selection changes, updateSelection
 * enables each action from the row count, the campaign's sent flag and whether marketing
 * automation is on. Server work goes through owner with this panel as the callback. handleSuccess
 * tells the answers apart by type: a List fills the table, a Map is kept as resultMap, an Integer
 * is a count of sent e-mails, and anything else triggers a reload. handleError reapplies
 * updateSelection, which restores buttons disabled during a request.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Marketing campaign panel for e-mail campaigns sent through the marketing automation platform.
 */
public class MarketingAutomationEmailCampaignPanel extends SentMarketingCampaignPanel {

    /**
     * These are the privilege ids checked by the edit-template and send-email buttons.
     */
    protected static final long[] editTemplatePrivileges = new long[]{86L};
    protected static final long[] sendEmailPrivileges = new long[]{57L};

    protected PrivilegeButton sendEmailButton;

    /**
     * Opens the template of the selected campaign (see onCreate). Created with the panel, so the
     * constructor can set it up right after the superclass has built the button panel.
     */
    protected PrivilegeButton editTemplateButton = new PrivilegeButton(OMSClient.getCurrentUser());

    /**
     * Opens the selected campaign (see onEdit).
     */
    protected PrivilegeButton viewButton = new PrivilegeButton(OMSClient.getCurrentUser());

    protected Map<Object, Object> resultMap;
    protected JMenuItem editTemplateMenuItem;
    protected JMenuItem viewMenuItem;
    protected JMenuItem sendEmailMenuItem;
    protected SendingEmail sendingEmail;

    public MarketingAutomationEmailCampaignPanel(MainWindowActions owner) {
        super(owner);

        editTemplateButton.setPrivilegeIds(editTemplatePrivileges);
        editTemplateButton.setText(labels.getString("EDIT_CAMPAIGN_TEMPLATE_BUTTON"));
        editTemplateButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        editTemplateButton.setEnabled(false);
        editTemplateButton.setVisible(true);
        // Copying is not offered for these campaigns; createPopupMenu also hides the copy item.
        copyButton.setVisible(false);

        viewButton.setVisible(true);
        initLayout();

        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // Rows are sorted descending by view column 3, and ties are broken descending by column 1.
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        rowSorter.setSortKeys(sortKeys);
        // Several rows can be selected for deleting, while most actions require exactly one
        // selected row.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    private void initLayout() {
        editTemplateButton.addActionListener(new EmailCampaignEditTemplateActionListener(this));
        // Indexes 0 and 1 place edit-template and view ahead of the inherited buttons; send e-mail
        // is appended last.
        buttonPanel.add(editTemplateButton, 0);

        viewButton.setIcon(OMSClient.loadIcon("VIEW_PATIENT_DETAILS_MENU_ICON"));
        viewButton.setText(labels.getString("VIEW_MENU_ITEM"));
        viewButton.setEnabled(false);
        viewButton.addActionListener(new EmailCampaignViewActionListener(this));
        buttonPanel.add(viewButton, 1);

        sendEmailButton = new PrivilegeButton(OMSClient.getCurrentUser(), sendEmailPrivileges);
        sendEmailButton.setIcon(OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
        sendEmailButton.setText(labels.getString("SEND_EMAIL_LABEL"));
        sendEmailButton.setEnabled(false);
        sendEmailButton.addActionListener(new EmailCampaignSendEmailActionListener(this));

        buttonPanel.add(sendEmailButton);
    }

    final void onSendEmailClicked() {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CONFIRM_ACTION_PROMPT"),
                labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            // The button is disabled during the send. An Integer result re-enables it, and an
            // error restores it through updateSelection.
            sendEmailButton.setEnabled(false);
            // This may be null, in which case a null sender address is passed on.
            sendingEmail = settings.getSendingEmailByType(2);
            // Platform type 0 uses the automation send, which also takes the trip's company name.
            // A null or any other type falls back to plain campaign e-mails.
            if (settings.getMarketingAutomationPlatformType() != null && settings.getMarketingAutomationPlatformType() == 0) {
                owner.sendMarketingAutomationEmails((MarketingCampaign) selectedItem, this.owner.getTrip().getCompanyName(),
                        sendingEmail != null ? sendingEmail.getEmailAddress() : null, this);
            } else {
                owner.sendMarketingCampaignEmails((MarketingCampaign) selectedItem, sendingEmail != null ? sendingEmail.getEmailAddress() : null, this);
            }
        }
    }

    /**
     * Edit-template action of the button and the popup item: opens the selected campaign's
     * template.
     */
    final void handleCampaignAction(ActionEvent evt) {
        onCreate(evt);
    }

    /**
     * View action of the button and the popup item: opens the selected campaign.
     */
    final void handleAction(ActionEvent evt) {
        onEdit(evt);
    }

    @Override
    protected void createPopupMenu() {
        super.createPopupMenu();

        // Each item copies its button's text and enabled state as they are when the menu is built.
        editTemplateMenuItem = new JMenuItem(editTemplateButton.getText());
        editTemplateMenuItem.addActionListener(new EmailCampaignEditTemplateActionListener(this));
        editTemplateMenuItem.setEnabled(editTemplateButton.isEnabled());
        popupMenu.add(editTemplateMenuItem, 0);

        viewMenuItem = new JMenuItem(viewButton.getText());
        viewMenuItem.addActionListener(new EmailCampaignViewActionListener(this));
        viewMenuItem.setEnabled(viewButton.isEnabled());
        popupMenu.add(viewMenuItem, 1);

        sendEmailMenuItem = new JMenuItem(sendEmailButton.getText());
        sendEmailMenuItem.addActionListener(new EmailCampaignSendEmailMenuListener(this));
        sendEmailMenuItem.setEnabled(sendEmailButton.isEnabled());
        popupMenu.add(sendEmailMenuItem);
        copyMenuItem.setVisible(false);
        // View members is offered only when exactly one row is selected, the same rule as its
        // button.
        viewMembersMenuItem.setEnabled(table.getSelectedRowCount() == 1);
    }

    @Override
    protected void onCreate(ActionEvent evt) {
        // With no selection, nothing happens.
        if (selectedItem != null) {
            // The template is looked up by the campaign's template id; if none is found, no dialog
            // opens.
            MarketingCampaignTemplate template =
                    settings.getMarketingCampaignTemplateById(((MarketingCampaign) selectedItem).getTemplateId());
            if (template != null && template instanceof MarketingCampaignTemplate) {
                // The dialog is modal, so setVisible blocks until it closes; this panel is its
                // result callback.
                MarketingCampaignDialog dlg = new MarketingCampaignDialog(GUIUtil.getOMSParentFrame(), true,
                        this.owner, this, template, null);
                dlg.addWindowListenerToBringDialogToFront();
                dlg.setVisible(true);
            }
        }
    }

    @Override
    protected void updateSelection() {
        super.updateSelection();
        // Edit template needs a selection, automation enabled and exactly one selected row.
        editTemplateButton.setEnabled(selectedItem != null && settings.isMarketingAutomationEnabled()
                && table.getSelectedRowCount() == 1);
        // Sending also needs an unsent campaign. For example, one selected unsent row with
        // automation on enables it, while a sent campaign or two selected rows disables it.
        sendEmailButton.setEnabled(selectedItem != null && settings.isMarketingAutomationEnabled() && !((MarketingCampaign) selectedItem).isSent() &&
                table.getSelectedRowCount() == 1);
        // View checks only that the selected campaign is unsent; it does not check the row count.
        viewButton.setEnabled(selectedItem != null && !((MarketingCampaign) selectedItem).isSent());
        viewMembersButton.setEnabled(selectedItem != null && table.getSelectedRowCount() == 1);
    }

    @Override
    protected void onDelete(ActionEvent evt) {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CONFIRM_ACTION_PROMPT"),
                labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

            List<MarketingCampaign> campaignsToDelete = new ArrayList<>();
            // Selected view indexes are converted to model indexes because sorting reorders the
            // rows; without this the wrong campaigns would be deleted.
            int[] rows = table.getSelectedRows();
            for (int row : rows) {
                campaignsToDelete.add((MarketingCampaign) itemModel.getItemAt(rowSorter.convertRowIndexToModel(row)));
            }
            // All selected campaigns go in one request, and its answer reaches handleSuccess or
            // handleError.
            owner.deleteMarketingCampaigns(campaignsToDelete, this);
        }
    }

    @Override
    protected void loadItems() {
        // Each run builds a new model and replaces the table's model with it.
        itemModel = new MarketingCampaignTableModel(labels, false, 1, "email");
        table.setModel(itemModel);
        // Setting both the minimum and maximum width to 0 hides column 4 while its data stays in
        // the model.
        table.getColumnModel().getColumn(4).setMinWidth(0);
        table.getColumnModel().getColumn(4).setMaxWidth(0);
    }

    @Override
    protected void reloadItems() {
        // Loads e-mail campaigns for the day range returned by getSelectedDays; the answer comes
        // back to this panel as the callback.
        owner.loadMarketingCampaigns("email", getSelectedDays(), this);
    }

    @Override
    public void handleSuccess(Object result) {
        // A campaign list fills the model. With automation on, it then asks for the automation
        // config, whose Map answer is only stored and triggers no reload, so the two requests do
        // not chain again.
        if (result instanceof List) {
            itemModel.onItemsLoaded((List) result);
            if (settings.isMarketingAutomationEnabled()) {
                // also request the marketing automation configuration, delivered back as a Map
                owner.loadMarketingAutomationConfig("marketingAutomationConfig:", null, this);
            }
        } else if (result instanceof Map) {
            resultMap = (Map) result;
        } else if (result instanceof Integer) {
            sendEmailButton.setEnabled(true);
            // The count comes before the label; for example, a result of 12 shows 12 followed by
            // the e-mails-sent text.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), result.toString() + " " + labels.getString("EMAILS_SENT_LABEL"),
                    labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            reloadItems();
        } else {
            reloadItems();
        }
    }

    @Override
    public void handleError() {
        // Re-enables whatever the current selection allows, including send e-mail after a failed
        // send.
        updateSelection();
    }

    @Override
    protected void reloadItemsIfShowing() {
        // A hidden panel skips the reload, so no request is sent while it is not on screen.
        if (isShowing()) {
            reloadItems();
        }
    }
}
