package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.AccountEditorTable;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Allocation summary list panel showing the allocated items, the notes and the balances of the invoice.
 */
public class ASLAllocationPanel extends OMSEntryPanel implements PropertyChangeListener {

    /**
     * One currency format for the default locale, shared by all panels.
     */
    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    /**
     * Every insured order computes its amount due against this single fixed InsurerID.
     */
    private static InsurerID defaultInsurerId = new InsurerID(1L, 1, "", true);

    private OrderItemsTableModel allocationTableModel;

    // the current order
    private ClientOrder currentOrder;

    private ClientOrder allocatedOrder;

    // indicates if the allocation panel is being rendered in Read Only mode
    private boolean readOnly = false;

    // display components
    private JLabel differenceValueLabel;

    private JLabel differenceLabel;

    private JLabel originalBalanceLabel;

    private JPanel itemsPanel;

    private JPanel balancePanel;

    private JPanel notesPanel;

    private JScrollPane itemsScrollPane;

    private JScrollPane notesScrollPane;

    private JTable itemsTable;

    private JTextArea notesArea;

    private JLabel balanceValueLabel;

    /**
     * Creates a new instance of ASLAllocationPanel
     */
    public ASLAllocationPanel() {
        validProperty = "ASLAllocationPanel";
        initComponents();

        // At construction both orders are null, so markEdited skips every check and reports the
        // panel as valid.
        markEdited();
    }

    /**
     * Sets the order for which this allocation summary list is being used.
     *
     * @param currentOrder the current order of this allocation summary list
     */
    public void setCurrentOrder(ClientOrder currentOrder) {
        this.currentOrder = currentOrder;

        String defaultBalance = "";

        // Null or empty coverage means the client balance is shown. Otherwise the label switches
        // to the covered amount and the insurer amount due is shown.
        if (currentOrder.getInsurerCoverage() == null || currentOrder.getInsurerCoverage().isEmpty()) {
            defaultBalance = currencyFormat.format(currentOrder.calculateClientBalance(settings));
        } else {
            originalBalanceLabel.setText(labels.getString("COVERED_AMOUNT_LABEL"));

            defaultBalance = currencyFormat.format(currentOrder.calculateInsurerAmountDue(defaultInsurerId));
        }

        // The four trailing spaces keep the value apart from the next label in the FlowLayout.
        balanceValueLabel.setText(defaultBalance + "    ");
    }

    /**
     * Sets the allocated invoice for this ASL panel. This invoice contains all the items for the invoice that is to be
     * invoiced using the ASL.
     *
     * @param allocatedOrder the allocated invoice.
     */
    public void setAllocatedOrder(ClientOrder allocatedOrder) {
        if (this.allocatedOrder != null) {
            this.allocatedOrder.removePropertyChangeListener(this);
        }
        this.allocatedOrder = allocatedOrder;

        // Each call replaces the table model with one built for the new allocated order.
        allocationTableModel = new OrderItemsTableModel(labels, allocatedOrder);
        itemsTable.setModel(allocationTableModel);

        // Later changes to the allocated order re-run validation through propertyChange.
        allocatedOrder.addPropertyChangeListener(this);

        // The event is not read, so null just forces an immediate recalculation for the new order.
        propertyChange(null);
    }

    /**
     * Handles property change events of the allocated order by recalculating the panel.
     *
     * @param evt the property change
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        markEdited();
    }

    /**
     * Recalculates the difference and updates the validity of the panel.
     */
    @Override
    public void markEdited() {
        boolean valid = true;
        boolean edited = false;

        // make sure the allocated total is positive
        if (allocatedOrder != null && allocatedOrder.calculateTotal(settings).compareTo(BigDecimal.ZERO) <= 0) {
            valid = false;
        }

        // update the results and check to see if this difference matters
        if (allocatedOrder != null && currentOrder != null) {
            BigDecimal difference;

            if (currentOrder.getInsurerCoverage() == null || currentOrder.getInsurerCoverage().isEmpty()) {
                // the case where there is no covered amount
                difference = currentOrder.calculateClientBalance(settings).subtract(allocatedOrder.calculateTotal(settings));

                if (difference.compareTo(BigDecimal.ZERO) < 0) {
                    edited = true;
                }
            } else {
                // the case where the order has insurer coverage
                difference = currentOrder.calculateInsurerAmountDue(defaultInsurerId)
                        .subtract(allocatedOrder.calculateTotal(settings));

                // With coverage the allocation must match exactly. Due 100 and allocated 80 is
                // invalid. compareTo ignores scale, so 100.0 equals 100.00.
                if (difference.compareTo(BigDecimal.ZERO) != 0) {
                    edited = true;
                }
            }

            // The difference label updates only once both orders are set. Until then it stays
            // blank.
            differenceValueLabel.setText(currencyFormat.format(difference) + "    ");
        }

        // determine if this is valid
        setValid(valid && !edited);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        notesPanel = new JPanel();
        notesScrollPane = new JScrollPane();
        notesArea = new JTextArea();
        itemsPanel = new JPanel();
        itemsScrollPane = new JScrollPane();
        itemsTable = new AccountEditorTable();
        balancePanel = new JPanel();
        originalBalanceLabel = new JLabel();
        balanceValueLabel = new JLabel();
        differenceLabel = new JLabel();
        differenceValueLabel = new JLabel();

        setLayout(new GridBagLayout());

        notesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ASL_NOTES_PANEL_TITLE")));
        notesPanel.setLayout(new GridBagLayout());

        notesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        notesScrollPane.setMaximumSize(new Dimension(500, 38));
        notesScrollPane.setMinimumSize(new Dimension(22, 38));
        notesScrollPane.setPreferredSize(new Dimension(300, 38));

        notesArea.setColumns(20);
        notesArea.setRows(5);
        notesArea.setMaximumSize(new Dimension(50, 38));
        notesArea.setMinimumSize(new Dimension(0, 38));
        notesArea.setPreferredSize(new Dimension(164, 38));
        notesScrollPane.setViewportView(notesArea);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        notesPanel.add(notesScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Row order comes from gridy, not add order: items at row 0, notes at row 1, balance at
        // row 2.
        add(notesPanel, gridBagConstraints);

        itemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ASL_ITEMS_LABEL")));
        itemsPanel.setPreferredSize(new Dimension(164, 164));
        itemsPanel.setLayout(new GridBagLayout());

        itemsScrollPane.setViewportView(itemsTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        itemsPanel.add(itemsScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(itemsPanel, gridBagConstraints);

        // The balance row keeps a fixed 476-pixel width and is anchored to the east edge.
        balancePanel.setMinimumSize(new Dimension(476, 24));
        balancePanel.setPreferredSize(new Dimension(476, 24));
        balancePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        originalBalanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        originalBalanceLabel.setText(labels.getString("ORIGINAL_INVOICE_BALANCE_LABEL"));
        balancePanel.add(originalBalanceLabel);

        balanceValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        balancePanel.add(balanceValueLabel);

        differenceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        differenceLabel.setText(labels.getString("DIFFERENCE_LABEL"));
        balancePanel.add(differenceLabel);

        differenceValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        balancePanel.add(differenceValueLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(balancePanel, gridBagConstraints);
    }

    /**
     * Returns the text entered for the currently created ASL.
     *
     * @return the text entered for the currently created ASL
     */
    public String getNotes() {
        // The text is trimmed before OMSUtil.nullIfBlank receives it.
        return OMSUtil.nullIfBlank(notesArea.getText().trim());
    }

    /**
     * Sets the text to be displayed in edit mode on this allocation summary list.
     *
     * @param notes the notes for this allocation summary list
     */
    public void setNotes(String notes) {
        notesArea.setText(notes);
    }

    /**
     * Apply the display mode to the component.
     */
    public void applyEditMode(boolean editMode) {
        // editMode true hides the table and both amounts and disables the notes. false shows them
        // and enables the notes.
        itemsTable.setVisible(!editMode);
        notesArea.setEnabled(!editMode);
        balanceValueLabel.setVisible(!editMode);
        differenceValueLabel.setVisible(!editMode);
    }

    /**
     * Sets the read only flag indicating if this component is to be edited or not.
     *
     * @param readOnly indicates if this component is to be edited or not
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;

        // The flag is passed inverted. readOnly true calls applyEditMode(false), which shows the
        // table and amounts and enables the notes.
        applyEditMode(!readOnly);

        // Re-runs validation so the panel's validity reflects the current orders after the mode
        // change.
        markEdited();
    }

}
