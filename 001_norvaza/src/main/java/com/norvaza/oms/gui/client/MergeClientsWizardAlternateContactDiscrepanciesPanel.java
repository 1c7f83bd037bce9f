package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

/**
 * Merge wizard panel showing alternate contact discrepancies between clients as a table under an
 * information banner.
 */
public class MergeClientsWizardAlternateContactDiscrepanciesPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * The header for the panel.
     */
    protected HtmlBannerPanel headerLabel;
    /**
     * Indicates whether selection is allowed.
     */
    protected boolean allowSelection;
    //table for displaying alternate contact discrepancies
    protected JTable table;
    //table model for items being merged
    protected MergeClientsTableModel tableModel;

    /**
     * Convenience constructor for simple table.
     *
     * @param allowSelection indicates whether or not to allow selection or only display diffs
     */
    public MergeClientsWizardAlternateContactDiscrepanciesPanel(boolean allowSelection) {
        super(new MigLayout("insets 0, center, fill"));
        this.allowSelection = allowSelection;
        buildUi();

        // Registered after buildUi, since the table exists only from then on.
        this.table.addPropertyChangeListener(this);
    }

    /**
     * Build the basic structure for the list for merging alternate contact information.
     */
    private void buildUi() {
        this.headerLabel = new HtmlBannerPanel(null, labels.getString("ALTERNATE_CONTACT_DETAIL_DISCREPANCIES_LABEL"),
            MergeClientsDialog.INFORMATION_ICON, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteK);
        this.headerLabel.setFont(GuiConstants.plainFont);

        add(this.headerLabel, "grow, wrap");

        JScrollPane confirmScrollPane = new JScrollPane();

        // Unlike the contact details panel, no interactions are given to this model.
        this.tableModel = new MergeClientsTableModel(labels, this.allowSelection, null);

        this.table = new ClientDetailsTable();
        this.table.setModel(this.tableModel);
        // Selection listener for table to handle selection of attributes
        this.table.getSelectionModel().addListSelectionListener(new MergeAlternateContactSelectionListener(this));

        confirmScrollPane.setViewportView(this.table);
        add(confirmScrollPane, "grow, hidemode 3, wrap");
    }

    /**
     * Sets whether or not all the elements in the table model are selected.
     *
     * @param editable <code>true</code> to select all fields in the model
     */
    public void setEditable(boolean editable) {
        this.tableModel.setAllSelected(editable);
    }

    /**
     * Convenience method for setting the clients on the table model.
     *
     * @param clients the clients for the model
     */
    public void setItems(List<ClientField> clients) {
        this.tableModel.setClients(clients);
    }

    /**
     * Getter for the table
     *
     * @return table
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Getter for the table model
     *
     * @return table model
     */
    public MergeClientsTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Getter for head label
     *
     * @return header
     */
    public HtmlBannerPanel getHeaderLabel() {
        return headerLabel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        //if we don't allow selection, re-fire the event up the chain
        if (!allowSelection) {
            // Any property change on the table, including those Swing fires itself, is passed on.
            // With both values null the event is never dropped as unchanged. The null name means
            // only listeners added without a property name receive it.
            firePropertyChange(null, null, null);
        }
    }
}
