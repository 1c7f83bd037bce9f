/*
 * A modal dialog for picking one stock item and a quantity. The caller's list is sorted into a
 * combo box headed by a "please select" entry, and a spinner limited to 1 through 99 sets the
 * quantity. OK stays disabled until a real item is chosen. OK closes the dialog with the selection
 * kept, so the caller can read getSelectedModel and getQuantity afterwards. Cancel, closing the
 * window and handleSuccess reset the selection to the placeholder first. Small listener classes
 * route each event to one package-private method.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class StockItemDialog extends OMSDialog implements ResultCallback, PropertyChangeListener { 
    /**
     * Receives the results passed to handleSuccess before the dialog closes.
     */
    protected ResultPanel resultCallback;
    protected ArrayList stockItems;
    private ButtonGroup buttonGroup;
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox modelComboBox;
    private JLabel quantityLabel;
    private JLabel modelLabel;
    private JPanel buttonPanel;
    private JPanel fieldsPanel;
    private JSpinner quantitySpinner;

    public StockItemDialog(Frame parent, boolean modal, ArrayList stockItems, ResultPanel resultCallback) {
        super(parent, modal);
        this.stockItems=stockItems;
        this.resultCallback = resultCallback;
        initComponents();
        // Starts at 1 and steps by 1 within 1 to 99, so the quantity can never be zero or
        // negative.
        quantitySpinner.setModel(new SpinnerNumberModel(1, 1, 99, 1)); 
        // Sorts the caller's own list in place; its elements must be mutually comparable.
        Collections.sort(stockItems); 
        modelComboBox.setModel(new DefaultComboBoxModel(stockItems.toArray()));
        // Index 0 holds the placeholder text, which is why every check treats only an index above
        // 0 as a real selection.
        modelComboBox.insertItemAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        modelComboBox.setSelectedIndex(0);
        // Lets the user jump to an entry by typing in the combo box.
        SearchableHelper.createComboBoxSearchable(modelComboBox);
        updateOkButton();
        modelComboBox.requestFocusInWindow();
        // Enter presses OK, which has no effect while OK is disabled.
        getRootPane().setDefaultButton(okButton);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {         
    }
   
    public Object getSelectedModel() {
        // Returns null while the placeholder is selected, including after cancel or closing the
        // window.
        if(modelComboBox.getSelectedIndex() > 0) {
            return modelComboBox.getSelectedItem();
        }
        else {
            return null;
        }
    }
    
    /**
     * Always a value within the spinner's 1 to 99 range.
     */
    public Object getQuantity() {
        return quantitySpinner.getValue();
    }

    private void initComponents() {
        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        fieldsPanel = new JPanel();
        quantityLabel = new JLabel();
        modelLabel = new JLabel();
        modelComboBox = new JComboBox();
        quantitySpinner = new JSpinner();

        setTitle(guiLabels.getString("STOCK_ITEM_DETAILS_DIALOG_TITLE"));
        setModal(true);
        setMinimumSize(new Dimension(140, 200));
        setPreferredSize(new Dimension(420, 200));
        // Closing the window goes through resetAndDismiss, so it behaves like cancel.
        addWindowListener(new StockItemDialogWindowListener(this));
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.setEnabled(false);
        okButton.addActionListener(new StockItemDialogOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new StockItemDialogCancelListener(this));
        buttonPanel.add(cancelButton);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The button panel sits in row 1, below the fields panel in row 0.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        fieldsPanel.setPreferredSize(new Dimension(420, 330));
        fieldsPanel.setLayout(new GridBagLayout());

        quantityLabel.setText(guiLabels.getString("QUANTITY_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        // In the fields panel, the model label and combo box form row 0 and the quantity label and
        // spinner form row 1.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        fieldsPanel.add(quantityLabel, gridBagConstraints);

        modelLabel.setText(guiLabels.getString("MODEL_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 20);
        fieldsPanel.add(modelLabel, gridBagConstraints);

        modelComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Every selection change re-evaluates whether OK may be enabled.
        modelComboBox.addActionListener(new StockItemDialogModelListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        fieldsPanel.add(modelComboBox, gridBagConstraints);

        quantitySpinner.setFont(new Font("Dialog", Font.PLAIN, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        fieldsPanel.add(quantitySpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        getContentPane().add(fieldsPanel, gridBagConstraints);

        pack();
    }

    public void updateOkButton() {
        okButton.setEnabled(modelComboBox.getSelectedIndex() > 0);
    }

    /**
     * Used by OK. Unlike resetAndDismiss it keeps the combo selection, so the chosen model stays
     * readable once the dialog is gone.
     */
    void dismiss(ActionEvent actionEvent) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleSuccess(Object obj) {
        resultCallback.handleSuccess(obj);
        // Resetting afterwards means getSelectedModel returns null from then on.
        resetAndDismiss(null);
    }

    @Override
    public void handleError() {
    }

    final void onCancelClicked(ActionEvent actionEvent) {
        // The selection is reset here and again inside resetAndDismiss.
        modelComboBox.setSelectedIndex(0);
        resetAndDismiss(null);
    }

    /**
     * Re-enables and refocuses the parent before hiding and disposing the dialog. The window event
     * may be null, as the other callers pass.
     */
    void resetAndDismiss(WindowEvent windowEvent) {
        modelComboBox.setSelectedIndex(0);
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    final void onModelChanged(ActionEvent actionEvent) {
        updateOkButton();
    }
}
