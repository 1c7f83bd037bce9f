/*
 * Shows the events of a bulk transfer in a table, warns about those that overlap existing events,
 * and lets the user exclude rows before finishing. The constructor builds the widgets, installs a
 * ConflictTableModel and then loads the events. As rows are toggled, the model calls back into
 * updateWarning, setEventCount and setFinishEnabled. Finish asks for confirmation, passes the
 * excluded events to the parent TransferEventsDialog and has it perform the transfer. Back closes
 * this dialog and shows the parent again, while Cancel or closing the window closes both; small
 * listener classes route button and window events to the package-private handlers.
 */
package com.norvaza.oms.eventtransfer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.layout.GroupLayout;

/**
 * A dialog that lists the events to be bulk transferred and flags the
 * conflicting ones. The user may exclude events from the transfer.
 */
public class BulkEventTransferDialog extends SchedulingDialog {

    /**
     * Read from the labels bundle before buildLayout runs, because buildLayout loads the Finish
     * icon from this resource path.
     */
    protected final String transferIconPath;
    protected EventInformation eventInformation;
    protected ConflictTableModel tableModel;
    /**
     * Receives the excluded events and performs the transfer; Back, Cancel and window closing also
     * control whether it is shown.
     */
    protected TransferEventsDialog parentDialog;
    protected TimeZone timeZone;
    private JButton finishButton;
    private JButton backButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    private OrderGridTable conflictTable;
    private JLabel warningLabel;
    private HtmlBannerPanel banner;

    public BulkEventTransferDialog(Frame parent, TransferEventsDialog parentDialog, boolean modal, Set events, Set existingEvents, TimeZone timeZone, ResourceBundle labels) {
        super(parent, modal);
        this.parentDialog = parentDialog;
        this.timeZone = timeZone;
        transferIconPath = labels.getString("SAVE_BUTTON_BULK_EVENT_TRANSFER_ICON");
        // Order matters: buildLayout creates conflictTable and setupTable then installs tableModel
        // on it. setEvents must come last because it calls updateWarning, which reads tableModel.
        buildLayout(events);
        setupTable();
        tableModel.setEvents(events, existingEvents);
    }

    public void updateWarning() {
        // Zero hides the label and one uses the singular text. Larger counts prefix the plural
        // text with the number, so 3 becomes "3 " followed by that text.
        switch (tableModel.getConflictCount()) {
            case 0: {
                warningLabel.setVisible(false);
                break;
            }
            case 1: {
                warningLabel.setText(guiLabels.getString("CONFLICTING_EVENTS_LABEL_TEXT_1_EVENT"));
                warningLabel.setVisible(true);
                break;
            }
            default: {
                warningLabel.setText(String.valueOf(tableModel.getConflictCount()) + " " + guiLabels.getString("CONFLICTING_EVENTS_LABEL_TEXT"));
                warningLabel.setVisible(true);
                break;
            }
        }
    }

    /**
     * Sets up the table and table model.
     */
    private void setupTable() {
        setTitle(guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"));
        setLocationRelativeTo(parent);

        // The model keeps this dialog so it can push count, warning and Finish updates back after
        // each toggle.
        tableModel = new ConflictTableModel(this, timeZone, labels, guiLabels);

        conflictTable.setModel(tableModel);
        // Single selection means each selection event points at exactly one row for the model to
        // toggle.
        conflictTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        conflictTable.getSelectionModel().addListSelectionListener(
                (ListSelectionEvent event) -> {
                    //toggles the event in the selected table row
                    tableModel.getItemAt(conflictTable.getSelectedRow());
                });

        // Column dragging is turned off, so the columns stay in the model's COL_ order.
        conflictTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Creates the components and lays them out.
     *
     * @param events a set of events
     */
    private void buildLayout(Set events) {
        buttonPanel = new JPanel();
        finishButton = new JButton();
        backButton = new JButton();
        cancelButton = new JButton();
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        conflictTable = new OrderGridTable();
        warningLabel = new JLabel();
        warningLabel.setVisible(false);
        warningLabel.setIcon(OMSUtil.loadIcon("WARNING_ICON"));
        warningLabel.setText("");

        // Set up the dialog
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Closing the window also closes the parent dialog, through BulkTransferWindowListener.
        addWindowListener(new BulkTransferWindowListener(this));

        //Set up the buttonPanel
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        finishButton.setIcon(new ImageIcon(getClass().getResource(transferIconPath)));
        finishButton.setText(guiLabels.getString("FINISH_BUTTON"));
        finishButton.addActionListener(new FinishListener(this));

        //Initialize the backButton
        backButton.setText(labels.getString("BACK_BUTTON"));
        backButton.addActionListener(new BackListener(this));
        backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));

        //Initialize the cancelButton
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));

        buttonPanel.add(backButton);
        buttonPanel.add(finishButton);
        buttonPanel.add(cancelButton);

        //Set up the conflictTable within the tableScrollPane
        conflictTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // The empty four-column model set just above is replaced by the ConflictTableModel in
        // setupTable.
        tableScrollPane.setViewportView(conflictTable);

        //Set up the tablePanel
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // The scroll pane prefers 708 by 202 pixels inside the container gaps and can grow without
        // limit in both directions.
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.LEADING).add(tablePanelLayout.createSequentialGroup().addContainerGap().add(tableScrollPane, GroupLayout.DEFAULT_SIZE, 708, Short.MAX_VALUE).addContainerGap()));
        tablePanelLayout.setVerticalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.LEADING).add(tablePanelLayout.createSequentialGroup().addContainerGap().add(tableScrollPane, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE).addContainerGap()));

        //Banner showing the number of events to transfer
        banner = new HtmlBannerPanel(null, String.valueOf(events.size()) + " " + guiLabels.getString("EVENTS_TO_TRANSFER_BANNER_TEXT"), OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);

        // Now set up the overall dialog layout
        setLayout(new MigLayout("fill, insets dialog"));
        // The banner fills the top row. The table and the warning label each take a full row, and
        // the buttons sit centered below them.
        add(banner, "growx, wrap");
        add(tablePanel, "growx, push, span, split, wrap, align left");
        add(warningLabel, "growx, push, span, split, wrap, align left 20px");
        add(buttonPanel, "span, align center");

        pack();
    }

    /**
     * Asks for confirmation, then hands the remaining events to the parent
     * dialog for transfer.
     *
     * @param event ActionEvent
     */
    void onFinish(ActionEvent event) {
        // If conflicts remain, their count and the conflict text go on a line above the prompt;
        // otherwise only the prompt is shown.
        String message = tableModel.getConflictCount() > 0 ? String.valueOf(tableModel.getConflictCount()) + " " + guiLabels.getString("CONFLICT_CONFIRMATION_TEXT") + "\n" + guiLabels.getString("CONFIRM_ACTION_PROMPT") : guiLabels.getString("CONFIRM_ACTION_PROMPT");

        int buttonSelected = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), message, guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), javax.swing.JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // Any answer other than Yes leaves this dialog open with its exclusions unchanged.
        if (buttonSelected == JOptionPane.YES_OPTION) {
            // Set all the excluded events on the parent dialog.
            parentDialog.setExcludedEvents(tableModel.getCheckedEvents());
            // Go ahead and transfer all the remaining events.
            parentDialog.performTransfer(event);
            // Close the dialog
            closeDialog();
        }
    }

    public void setFinishEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    /**
     * Closes the parent dialog first and then this one, which ends the whole transfer.
     */
    final void onCancel(ActionEvent event) {
        parentDialog.closeDialog();
        closeDialog();
    }

    /**
     * Closes only this dialog, then re-enables, shows and focuses the parent so the user can
     * change the transfer.
     */
    final void onBack() {
        // close this dialog
        closeDialog();
        // restore the parent dialog
        parentDialog.reenableDialog();

        // bring it to focus and display it
        parentDialog.setVisible(true);
        parentDialog.setEnabled(true);
        parentDialog.requestFocus();
    }

    // updates the number in the dialog banner
    public void setEventCount(int eventCount) {
        // Called by the model after each toggle with the number of events still included.
        banner.setSubtitle(String.valueOf(eventCount) + " " + guiLabels.getString("EVENTS_TO_TRANSFER_BANNER_TEXT"));
    }
}
