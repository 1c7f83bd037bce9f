package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.table.ClientInfoTransferHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * Merge wizard panel for insurer discrepancies. When both showReorderColumn and allowSelection are
 * set, rows can also be reordered by dragging.
 */
public class MergeClientsWizardInsurerDiscrepanciesPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * The header for the panel
     */
    protected HtmlBannerPanel headerLabel;
    /**
     * Indicates that the table is being used to reorder or just display merge.
     */
    protected boolean showReorderColumn;
    /**
     * Indicates whether selection is allowed.
     */
    protected boolean allowSelection;
    //table of insurer discrepancies
    protected JTable table;
    //table model for items being merged
    protected ClientInsuranceTableModel tableModel;
    //key for the title text
    protected String labelKey;

    /**
     * Convenience constructor for simple table.
     *
     * @param labelText         the key for the text in the label
     * @param showReorderColumn indicates whether or not to show reorder column
     * @param allowSelection    indicates whether or not to allow selection or only display diffs
     */
    public MergeClientsWizardInsurerDiscrepanciesPanel(String labelText, boolean showReorderColumn, boolean allowSelection) {
        super(new MigLayout("insets 0, center, fill"));
        // This is a resource key, not display text. buildUi looks it up, so it must be set before
        // buildUi runs.
        this.labelKey = labelText;
        this.showReorderColumn = showReorderColumn;
        this.allowSelection = allowSelection;
        buildUi();
        this.table.addPropertyChangeListener(this);
    }

    /**
     * Build the basic structure for the list for merging insurer information.
     */
    private void buildUi() {
        this.headerLabel = new HtmlBannerPanel(null, labels.getString(this.labelKey), MergeClientsDialog.INFORMATION_ICON,
            7, GuiConstants.titledPaddedBorder, GuiConstants.whiteK);
        this.headerLabel.setFont(GuiConstants.plainFont);

        add(this.headerLabel, "grow, wrap");

        this.tableModel = new ClientInsuranceTableModel(labels, this.allowSelection);
        this.table = new InsurerDiscrepancyTable(this);
        this.table.setModel(this.tableModel);

        // Attached through getModel() after setModel, so it listens to the insurance model and not
        // the table's default one.
        this.table.getModel().addTableModelListener(new InsurerDiscrepancyTableListener(this));
        JScrollPane confirmScrollPane = new JScrollPane();
        confirmScrollPane.setViewportView(this.table);
        add(confirmScrollPane, "grow, hidemode 3, wrap");
        //enable drag-and-drop reordering if reorderable
        if (this.showReorderColumn && this.allowSelection) {
            // Single selection means only one row is dragged at a time. INSERT_ROWS makes drops
            // land between rows rather than on them.
            this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.table.setDragEnabled(true);
            this.table.setDropMode(DropMode.INSERT_ROWS);
            this.table.setTransferHandler(new ClientInfoTransferHandler(this.table));
        }
    }

    /**
     * Passes the editable flag on to the table model.
     *
     * @param editable <code>true</code> to make all fields in the model editable
     */
    public void setEditable(boolean editable) {
        // Here the flag selects by party, unlike the other discrepancy panels, which select all
        // fields.
        this.tableModel.selectByParty(editable);
    }

    /**
     * Convenience method for setting the rows on the table model.
     *
     * @param clients the rows for the model
     */
    public void setItems(List<InsuranceValidationModel> clients) {
        this.tableModel.setRows(clients);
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
    public ClientInsuranceTableModel getTableModel() {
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
            // Any property change on the table is passed on when selection is off. With both
            // values null it is never dropped as unchanged.
            firePropertyChange(null, null, null);
        }
    }
}
