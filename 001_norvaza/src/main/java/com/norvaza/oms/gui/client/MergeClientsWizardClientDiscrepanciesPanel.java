package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.marketing.Interaction;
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
 * Merge wizard panel showing contact detail discrepancies between clients, using a table model
 * that also receives the given interactions.
 */
public class MergeClientsWizardClientDiscrepanciesPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * The header for the panel
     */
    protected HtmlBannerPanel headerLabel;
    /**
     * Indicates whether selection is allowed
     */
    protected boolean allowSelection;
    //table of contact detail discrepancies
    protected JTable table;
    //interactions passed to the table model
    protected List<Interaction> interactions;
    //table model for items being merged
    protected MergeClientsTableModel tableModel;

    /**
     * For editable or noneditable usage of table
     *
     * @param allowSelection indicates whether or not to allow selection
     * @param interactions   interactions passed to the table model
     */
    public MergeClientsWizardClientDiscrepanciesPanel(boolean allowSelection, List<Interaction> interactions) {
        super(new MigLayout("insets 0, center, fill"));
        this.allowSelection = allowSelection;
        this.interactions = interactions;
        buildUi();

        // Registered after buildUi, since the table exists only from then on.
        this.table.addPropertyChangeListener(this);
    }

    /**
     * Construct the list from the collection of clients that there is not agreement on.
     */
    private void buildUi() {
        this.headerLabel = new HtmlBannerPanel(null, labels.getString("CONTACT_DETAIL_DISCREPANCIES_LABEL"),
            MergeClientsDialog.INFORMATION_ICON, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteK);
        this.headerLabel.setFont(GuiConstants.plainFont);

        add(this.headerLabel, "grow, wrap");

        JScrollPane confirmScrollPane = new JScrollPane();

        // The interactions list is passed to the model as given to the constructor.
        this.tableModel = new MergeClientsTableModel(labels, this.allowSelection, this.interactions);
        this.table = new ClientDetailsTable();
        // The model must be set before the listener below is attached through getModel().
        // Otherwise the listener would go on the table's default model and miss every change.
        this.table.setModel(this.tableModel);

        //listen for changes to the table model
        this.table.getModel().addTableModelListener(new MergeClientDiscrepancyTableListener(this));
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
            // Any property change on the table is passed on. With both values null it is never
            // dropped as unchanged, and only listeners added without a property name receive it.
            firePropertyChange(null, null, null);
        }
    }
}
