package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.SkippedMessage;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.quickbooks.QuickbooksAccountingSyncPanel;
import com.norvaza.oms.gui.accounting.batch.quickbooks.SkippedMessagesTableModel;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

/**
 * Lists skipped sync messages. Adds a refresh button that reruns the skipped sync, and a delete
 * item in the right-click menu.
 */
public class AccountingSyncSkippedMessagesPanel extends GenericAccountingSyncProcessingPanel {

    protected static MainWindowActions service = OMSClient.getGuiController();
    
    final ResultCallback callback = this;
    private JButton refreshButton;

    private JPanel buttonPanel = new JPanel(new MigLayout("center", "[]rel[]rel[]rel[]"));

    public AccountingSyncSkippedMessagesPanel(QuickbooksAccountingSyncPanel accountingSyncPanel) {
        super(accountingSyncPanel);

        refreshButton = new JButton();
        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new RefreshActionListener(this));

        buttonPanel.add(refreshButton);

        add(buttonPanel, "dock south");
    }

    @Override
    public void handleSuccess(Object result) {
        // A List result replaces all rows, and a single SkippedMessage is appended to the existing
        // rows. Null and any other result type are ignored.
        if (result != null) {
            if (result instanceof List) {
                items = (List) result;
                ((SkippedMessagesTableModel) table.getModel()).setItems(items);
                updateErrorsOnlyState();
            }
            if (result instanceof SkippedMessage) {
                ((SkippedMessagesTableModel) table.getModel()).addSkippedMessage((SkippedMessage) result);
            }
        }
    }

    @Override
    protected void buildPopupMenu() {
        super.buildPopupMenu();
        popupMenu.add(new JSeparator());
        JMenuItem deleteItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"));
        deleteItem.addActionListener(new DeleteActionListener(this));
        popupMenu.add(deleteItem);
        // Delete is disabled while actions are off, and for items whose synchronization status is
        // 1.
        deleteItem.setEnabled(actionsEnabled && selectedItem.getSynchronizationStatus() != 1);
    }

    @Override
    public void startSync() {
        // The refresh button calls this, so a refresh reruns the skipped sync rather than only
        // reloading the list.
        service.startSkippedSync(this);
    }
}
