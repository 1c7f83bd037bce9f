/*
 * Shows a dialog listing form values that exceeded a length limit. The constructor builds the
 * widgets in initComponents, then swaps the placeholder table model for an
 * ExceedingLengthTableModel built from the inherited labels bundle and the given map. The OK
 * button and the window close button both end in closeDialog, which re-enables and focuses the
 * parent before hiding and disposing the dialog.
 */
package com.norvaza.oms.gui.reporting.pdf;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class ExceedingLengthDialog extends OMSDialog
{
    /**
     * Holds the real rows and replaces the placeholder model that initComponents installs.
     */
    protected ExceedingLengthTableModel valuesModel;
    
	private JButton okButton;
	private JLabel messageLabel;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	private JTable table;
	
	public ExceedingLengthDialog(Frame parent, boolean modal, Map<String,Integer> exceedingValues)
	{
        super(parent, modal);

        // Must run first because table is created here; calling setModel before it would hit a
        // null table.
        initComponents();
        
		valuesModel = new ExceedingLengthTableModel(guiLabels, exceedingValues);
        table.setModel(valuesModel);
	}

	private void initComponents()
	{
		buttonPanel = new JPanel();
		okButton = new JButton();
		contentPanel = new JPanel();
		messageLabel = new JLabel();
		scrollPane = new JScrollPane();
		table = new OrderGridTable();
		
		setTitle(guiLabels.getString("EXCEEDING_FORM_ELEMENT_LENGTH_VALUES_DIALOG_TITLE")); //NOI18N
        // Makes the dialog modal whatever modal argument was passed to the superclass constructor.
        setModal(true);
        addWindowListener(new DialogCloseListener(this));

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        okButton.setText(guiLabels.getString("OK_BUTTON")); //NOI18N
        okButton.addActionListener(new DialogOkListener(this));

        buttonPanel.add(okButton);

        getContentPane().add(buttonPanel, BorderLayout.PAGE_END);

        messageLabel.setText(guiLabels.getString("EXCEEDING_FORM_ELEMENT_LENGTH_VALUES_MESSAGE"));
        messageLabel.setVerticalTextPosition(SwingConstants.TOP);

        // Placeholder model with 4 rows and 3 columns and no editable cells; it is shown only
        // until the constructor installs valuesModel.
        table.setModel(new CellEditabilityTableModel(this, new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }));
        table.setRowSelectionAllowed(false);
        scrollPane.setViewportView(table);

        org.jdesktop.layout.GroupLayout contentPanelLayout = new org.jdesktop.layout.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontally, the label and the scroll pane share one column between container gaps. The
        // scroll pane prefers 700 pixels of width, and both can stretch.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, messageLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the label is fixed at 31 pixels, followed by an 18-pixel gap and then the
        // scroll pane, which prefers 158 pixels and takes the remaining height.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(messageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
        );

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
	}

    void okPressed(ActionEvent e)
    {
        // Passes null because closeDialog never reads its event argument.
        closeDialog(null);
    }

    void closeDialog(WindowEvent evt)
    {
        // The parent is re-enabled and focused before the dialog is hidden and disposed, so
        // control returns to it.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
