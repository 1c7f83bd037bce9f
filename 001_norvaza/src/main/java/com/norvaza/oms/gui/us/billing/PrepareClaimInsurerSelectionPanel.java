package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.transfer.ComponentTransferHandler;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DropMode;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * Figures out which insurers to send the client claims to. Rows are also draggable to sort the order the claims are sent.
 */
public class PrepareClaimInsurerSelectionPanel extends OMSEntryPanel implements PropertyChangeListener {
	/**
	 * The leading space is needed because this is appended straight after "height". The "!" fixes
	 * the height at 130 px in MigLayout.
	 */
	private static final String HEIGHT_CONSTRAINT = " 130!";

	private List<ClientInsuranceInformation> insurers;
	private ResourceBundle guiLabels;

	protected JScrollPane scrollPane;
	protected OrderGridTable insurerTable;
	protected InsurerTableModel insurerTableModel;

	/**
	 * Configures the panel and table.
	 * 
	 * @param insurers list of all client insurers
	 */
	public PrepareClaimInsurerSelectionPanel(List<ClientInsuranceInformation> insurers) {
		super(new MigLayout("insets 0, fill", "[grow]unrel[]", "[grow]"));
		this.insurers = insurers;
		guiLabels = OMSUtil.getGuiLabels();
		initComponents();
		markEdited();
	}

	private void initComponents() {
		insurerTableModel = new InsurerTableModel(guiLabels, insurers, this);
		insurerTable = new OrderGridTable();
		insurerTable.setPropertyChangeListener(this);
		insurerTable.setModel(insurerTableModel);
		insurerTable.addMouseListener(new InsurerSelectionClickListener(this));
		// Every table model event re-runs validation, so the valid state follows row changes.
		insurerTableModel.addTableModelListener(e -> markEdited());
		insurerTable.addMouseMotionListener(new InsurerSelectionHoverListener(this));
		// Taken once from the rows present at construction; later row changes don't update it.
		insurerTable.setPreferredScrollableViewportSize(insurerTable.getPreferredSize());
		insurerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		insurerTable.setDragEnabled(true);
		// Rows are dragged whole to set the send order. Single selection keeps each drag to one
		// row.
		insurerTable.setDropMode(DropMode.INSERT_ROWS);
		insurerTable.setTransferHandler(new ComponentTransferHandler(insurerTable));

		scrollPane = new JScrollPane();
		scrollPane.setViewportView(insurerTable);

		add(scrollPane, "growx, height" + HEIGHT_CONSTRAINT);
	}

	/**
	 * Toggles whether or not a claim should be sent to the insurer in a row.
	 * 
	 * @param e mouse event originating from the table cell being clicked
	 */
	void toggleSelectedRow(MouseEvent e) {
		// Uses the table's selected row, not the row under the pointer. If no row is selected, -1
		// is passed on.
		insurerTableModel.toggleRow(insurerTable.getSelectedRow());
		insurerTable.repaint();
	}

	/**
	 * Determines if there are any insurer entries selected to receive a claim.
	 * 
	 * @return {@code true} if there is at least one insurer marked, {@code false} otherwise
	 */
	public boolean hasSelectedInsurers() {
		return insurerTableModel.hasCheckedRows();
	}

	/**
	 * Retrieves all the marked insurers to send the claim to.
	 * 
	 * @return an insurer list in the order of which the claims will be sent out
	 */
	public List<ClientInsuranceInformation> getSelectedInsurers() {
		// Row order is kept, so the order set by dragging becomes the order the claims are sent.
		List<ClientInsuranceInformation> selectedInsurers = new ArrayList<>();

		for (SelectableItem<ClientInsuranceInformation> selectedRow : insurerTableModel.getRows()) {
			if (selectedRow.getSelected()) {
				selectedInsurers.add(selectedRow.getValue());
			}
		}
		return selectedInsurers;
	}
	
	/**
	 * Returns the insurance table.
	 */
	public JTable getTable() {
		return insurerTable;
	}

	/**
	 * Updates the table to sort in the order of the IDs supplied.
	 */
	public void applyEntries(Map<Long, ClientInsuranceInformation> orderedInsurers) {
		insurerTableModel.sortRows(orderedInsurers);
	}

	/**
	 * Updates whether or not the panel is valid because of the selection of insurers.
	 */
	@Override
	protected void markEdited() {
		setValid(hasSelectedInsurers());
	}

	/**
	 * Not implemented, included to comply with the interface requirement. When the table's values change, the
	 * panel gets validated.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {}
}
