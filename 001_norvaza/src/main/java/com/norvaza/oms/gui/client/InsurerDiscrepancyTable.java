/*
 * Table for the client merge wizard's insurer discrepancy panel that builds a fresh editor each
 * time a cell is edited, chosen by model column. The insurer column gets a selection list of all
 * public and private insurers with a leading None entry, and an InsurerCellEditorListener writes
 * the choice back to the cell; the policy id and group columns get text editors limited by
 * valid-character strings from the labels; other columns use the inherited editor.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectionCellEditor2;
import com.norvaza.oms.gui.common.editors.ContactTextEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableCellEditor;

/**
 * Customizes the table to display insurer editors.
 */
class InsurerDiscrepancyTable extends DataGridTable {
	final MergeClientsWizardInsurerDiscrepanciesPanel panel;

	InsurerDiscrepancyTable(MergeClientsWizardInsurerDiscrepanciesPanel panel) {
		this.panel = panel;
	}

	public TableCellEditor getCellEditor(int bi, int bj) {
		TableCellEditor editor;
		// Only the column is converted from view to model order; the row index is used as given
		// when reading the ClientInsuranceTableModel.
		int j = convertColumnIndexToModel(bj);
		int i = bi;

		SelectionCellEditor2 insurerEditor;
		ClientInsuranceTableModel model = (ClientInsuranceTableModel) getModel();
		InsuranceValidationModel row = model.getRow(i);
		Object value = null;

		switch (j) {
			case (2): {
				List insurers = new ArrayList();

				insurers.addAll(OMSClient.getGlobalSettings().getPublicInsurers().values());
				insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
				// Sorting happens before None is inserted at index 0, so None always stays first.
				Collections.sort(insurers);

				// Add a "None" option for unselecting an Insurer
				Insurer noneInsurer = new Insurer();

				// The None entry is built with item id -2 and a localized label.
				noneInsurer.setItemId(-2);
				noneInsurer.setName(ResultPanel.labels.getString("NONE_LABEL"));
				insurers.add(0, noneInsurer);
				// The editor opens with the row's current insurer as its starting value.
				insurerEditor = new SelectionCellEditor2(insurers, false, row.getInsurer());
				insurerEditor.addCellEditorListener(new InsurerCellEditorListener(this, bi, bj));

				editor = insurerEditor;
				break;
			}
			case (3): {
				ContactTextEditor policyIdEditor = new ContactTextEditor(30,
																		 ResultPanel.labels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"));

				editor = policyIdEditor;
				// Both text editors start editing after the click count the model reports.
				policyIdEditor.setClickCountToStart(model.getClickCountToEdit());
				break;
			}
			case (4): {
				ContactTextEditor groupEditor = new ContactTextEditor(20,
																	  ResultPanel.labels.getString("INSURANCE_POLICY_GROUP_NO_VALID_CHARS"));

				editor = groupEditor;
				groupEditor.setClickCountToStart(model.getClickCountToEdit());
				break;
			}
			default: {
				editor = super.getCellEditor(i, bj);
			}
		}

		return editor;
	}

}
