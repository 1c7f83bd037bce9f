/*
 * Shows a set of events in a read-only table under a message and asks a yes-or-no question about
 * them, storing the answer in a static flag. The constructor builds the Swing layout, resets the
 * flag, and then replaces the placeholder table model with an EventTableModel in the given time
 * zone. The Yes and No buttons reach onYes and onNo through small listener classes, and each
 * handler sets the flag and closes the dialog. Callers read the answer afterwards through the
 * static isConfirmed, so only the most recently answered or created dialog counts.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.common.StripedTable;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class AvailabilityConflictDialog extends SchedulingDialog {

    /**
     * Static, so the answer outlives the dialog instance and is shared by every instance; each new
     * dialog resets it to false in its constructor.
     */
    private static boolean confirmed;

    private JButton yesButton;
    private JButton noButton;
    private JLabel messageLabel;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane scrollPane;
    private StripedTable eventTable;

    public AvailabilityConflictDialog(Frame parent, boolean modal, TimeZone tz, 
            Set<EventInformation> events) {

        super(parent, modal);
        initComponents();
        // Reset after the UI is built, so a dialog closed with the window frame button, which runs
        // neither onYes nor onNo, reports false rather than an earlier dialog's answer.
        confirmed = false;
        setLocationRelativeTo(parent);

        // The real model replaces the placeholder set in initComponents; labels comes from
        // SchedulingDialog and is handed to the model as well.
        EventTableModel model = new EventTableModel(tz, labels);
        eventTable.setModel(model);
        // A disabled table ignores mouse and keyboard input, so the rows are shown but cannot be
        // selected or edited.
        eventTable.setEnabled(false);
        model.setEvents(events, true);
   }

    private void initComponents() {

        buttonPanel = new JPanel();
        yesButton = new JButton();
        noButton = new JButton();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        eventTable = new StripedTable();
        messageLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(labels.getString("EXISTING_EVENTS_DIALOG_TITLE"));
        // The pack() call at the end of this method uses this preferred size, giving a 730 by 300
        // window.
        setPreferredSize(new Dimension(730, 300));

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        yesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        yesButton.setText(labels.getString("YES_BUTTON_LABEL"));
        // FlowLayout sizes its children by preferred size, so this button ends up 56 by 26 in the
        // button panel.
        yesButton.setMaximumSize(new Dimension(60, 26));
        yesButton.setMinimumSize(new Dimension(60, 26));
        yesButton.setOpaque(true);
        yesButton.setPreferredSize(new Dimension(56, 26));
        yesButton.addActionListener(new ExistingEventsYesListener(this));
        buttonPanel.add(yesButton);

        noButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        noButton.setText(labels.getString("NO_BUTTON_LABEL"));
        noButton.setPreferredSize(new Dimension(56, 26));
        noButton.addActionListener(new ExistingEventsNoListener(this));
        buttonPanel.add(noButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        tablePanel.setLayout(new GridBagLayout());

        // Four empty rows under placeholder headers; the constructor swaps this model out right
        // after initComponents returns.
        eventTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
        ));
        
        scrollPane.setViewportView(eventTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The scroll pane sits in row 1 and takes all extra space through its weights, so resizing
        // grows the table while the message in row 0 keeps its height.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        tablePanel.add(scrollPane, gridBagConstraints);

        messageLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        messageLabel.setText(labels.getString("EXISTING_UNCOVERED_EVENTS_MESSAGE_LABEL"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 0);
        tablePanel.add(messageLabel, gridBagConstraints);
        

        getContentPane().add(tablePanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Both handlers store the choice in the static flag before calling closeDialog, so the flag
     * already holds the answer when the dialog closes.
     */
    final void onNo(ActionEvent evt) {

        confirmed = false;
        closeDialog();
    }

    final void onYes(ActionEvent evt) {

        confirmed = true;
        closeDialog();
    }

    /**
     * Returns the static flag: false until Yes is pressed on the current dialog, and true only
     * after onYes has run.
     */
    public static boolean isConfirmed() {

        return confirmed;
    }
}
