/*
 * Shows hearing aid models parsed from a CSV file in an editable, sortable table, so the user can
 * fix manufacturer, style and technology, remove rows, and then import or cancel. The table model
 * keeps the caller's list itself, so edits and removals change the list that is later sent to the
 * controller's addHearingAidModels, with this dialog as the result callback. Every table model
 * change reaches propertyChange through ImportTableListener, which decides again whether import is
 * allowed and whether the warning shows. Success adds the new models to the global settings
 * collection and forwards the data to the caller's callback. Errors are forwarded too, and both
 * outcomes close the dialog.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.common.product.HearingAidTechnology;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.editors.GenericItemComboEditor2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that lets the user review, correct and confirm hearing aid models read from a CSV file before they are
 * imported.
 **/
public class ImportConfirmDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	/**
	 * The caller's callback. handleSuccess and handleError pass their outcome on to it after this
	 * dialog has dealt with the result.
	 */
	private ResultCallback resultCallback;
	private MainWindowActions controller;
	/**
	 * The list the caller built. It is handed to ImportedModelTableModel, so it must be set before
	 * initComponent runs.
	 */
	private List<HearingAidModel> models;
	private TableRowSorter<ImportedModelTableModel> sorter;

	private JButton importButton;
	private JButton cancelButton;
	private JLabel warningLabel;
	private JScrollPane tableScroll;
	private JTable table;

	public ImportConfirmDialog(Frame parent, boolean modal, MainWindowActions controller,
			List<HearingAidModel> models, ResultCallback callback) {
		super(parent, modal);
		this.resultCallback = callback;
		this.controller = controller;
		this.models = models;
		// initComponent creates the table and the import button, so it has to run before the
		// default button, the cell editors and the sorter below use them.
		initComponent();
		getRootPane().setDefaultButton(importButton);
		setTitle(guiLabels.getString("CONFIRM_IMPORT_DIALOG_TITLE"));
		setupCellEditors(table);

		sorter = new TableRowSorter<ImportedModelTableModel>((ImportedModelTableModel) table.getModel());
		table.setRowSorter(sorter);
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

		// Initialize the sort keys
		sortKeys.add(new RowSorter.SortKey(ImportedModelTableModel.COL_MODEL, SortOrder.ASCENDING));
		// Sort keys apply in order. Rows sort by model first, and manufacturer, style, technology
		// and cost only break ties left by the earlier keys.
		sortKeys.add(new RowSorter.SortKey(ImportedModelTableModel.COL_MANUFACTURER, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(ImportedModelTableModel.COL_STYLE, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(ImportedModelTableModel.COL_TECHNOLOGY, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(ImportedModelTableModel.COL_COST, SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.sort();
		// This is the same rule as in propertyChange: import is allowed only when every row
		// validates and at least one row is left. An empty table passes allRowsValid, so only the
		// row count check keeps an empty import disabled.
		importButton.setEnabled(((ImportedModelTableModel) table.getModel()).allRowsValid()
				&& ((ImportedModelTableModel) table.getModel()).getRowCount() > 0);
		warningLabel.setVisible(!((ImportedModelTableModel) table.getModel()).allRowsValid());
		table.addPropertyChangeListener(this);
	}

	private void initComponent() {

		// There is one growing column. Its rows hold the table (which takes the extra height), the
		// warning and the button strip.
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]unrel[]"));
		table = new RemovableRowTable();
		table.setModel(new ImportedModelTableModel(guiLabels, models));
		// Every data change in the model, including cell edits and row removals, calls back into
		// propertyChange through this listener.
		table.getModel().addTableModelListener(new ImportTableListener(this));
		tableScroll = new JScrollPane();
		tableScroll.setViewportView(table);
		add(tableScroll, "grow, wrap");

		warningLabel = new JLabel();
		warningLabel.setText("Model(s) in red already exist in the system or one (or more) fields aren't set appropriately.");
		warningLabel.setForeground(GuiConstants.redDark);
		warningLabel.setVisible(false);
		add(warningLabel, "gapleft push, gapright push, wrap");

		// Build the Buttons
		importButton = new JButton();
		importButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		importButton.setText(guiLabels.getString("IMPORT_BUTTON"));
		importButton.setEnabled(false);
		importButton.addActionListener(new ImportDialogListener(this));

		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelDialogListener(this));

		add(importButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");

		Dimension dimension = new Dimension(800, 450);
		setMinimumSize(dimension);
		setPreferredSize(dimension);
		pack();
	}

	/**
	 * Initialize the Manufacturer, Style, and Technology combo boxes that will be used to import the CSV items
	 * 
	 * @param table
	 *            the table that uses the cell editors
	 */
	private void setupCellEditors(JTable table) {
		// Raw copies of the global manufacturers, styles and technologies. Collections.sort orders
		// them by the natural ordering of these types.
		ArrayList manufacturersList = new ArrayList();
		manufacturersList.addAll(OMSClient.getGlobalSettings().getManufacturers());

		ArrayList hearingaidStylesList = new ArrayList();
		hearingaidStylesList.addAll(OMSClient.getGlobalSettings().getHearingAidStyles());

		ArrayList hearingAidTechnologiesList = new ArrayList();
		hearingAidTechnologiesList.addAll(OMSClient.getGlobalSettings().getHearingAidTechnologies());

		// Sort the lists
		Collections.sort(manufacturersList);
		Collections.sort(hearingaidStylesList);
		Collections.sort(hearingAidTechnologiesList);

		// Add a please select option
		Manufacturer manufacturer = new Manufacturer();
		manufacturer.setId(-1L);
		manufacturer.setName(OMSClient.loadLabels().getString("PLEASE_SELECT_LABEL"));
		manufacturersList.add(0, manufacturer);

		HearingAidStyle style = new HearingAidStyle();
		style.setId(-1L);
		style.setName(OMSClient.loadLabels().getString("PLEASE_SELECT_LABEL"));
		hearingaidStylesList.add(0, style);

		HearingAidTechnology technology = new HearingAidTechnology();
		technology.setId(-1L);
		technology.setName(OMSClient.loadLabels().getString("PLEASE_SELECT_LABEL"));
		hearingAidTechnologiesList.add(0, technology);

		GenericItemComboEditor2 manufacturerEditor = new GenericItemComboEditor2(manufacturersList.toArray());
		table.getColumnModel().getColumn(ImportedModelTableModel.COL_MANUFACTURER).setCellEditor(manufacturerEditor);

		GenericItemComboEditor2 styleEditor = new GenericItemComboEditor2(hearingaidStylesList.toArray());
		table.getColumnModel().getColumn(ImportedModelTableModel.COL_STYLE).setCellEditor(styleEditor);

		GenericItemComboEditor2 techEditor = new GenericItemComboEditor2(hearingAidTechnologiesList.toArray());
		table.getColumnModel().getColumn(ImportedModelTableModel.COL_TECHNOLOGY).setCellEditor(techEditor);
	}

	/**
	 * Fire the import clicked event to the controller and close the dialog.
	 */
	void onImportClicked(ActionEvent pEvent) {
		// This sends the table model's own list, so it holds only the rows the user kept, with
		// their edited values. The controller answers through handleSuccess or handleError on this
		// dialog.
		controller.addHearingAidModels(((ImportedModelTableModel) table.getModel()).getModelList(), this);
		// The dialog closes as soon as the request is handed off. Both result callbacks call
		// closeDialog again when the result arrives.
		closeDialog(null);
	}

	/**
	 * When the cancel button is click close the dialog.
	 */
	final void onCancelClicked(ActionEvent pEvent) {
		closeDialog(null);
	}

	/**
	 * Hide and dispose the dialog.
	 */
	private void closeDialog(WindowEvent pEvent) {
		setVisible(false);
		dispose();
	}

	/**
	 * Handle a property change event that fired off from the model table
	 */
	@Override
	public void propertyChange(PropertyChangeEvent pEvent) {
		// The event is never read, which lets ImportTableListener call this method with null.
		importButton.setEnabled(((ImportedModelTableModel) table.getModel()).allRowsValid()
				&& ((ImportedModelTableModel) table.getModel()).getRowCount() > 0);
		warningLabel.setVisible(!((ImportedModelTableModel) table.getModel()).allRowsValid());
	}

	/**
	 * Re-evaluate the import button, pass the error on to the result callback and close the dialog.
	 */
	@Override
	public void handleError() {
		importButton.setEnabled(((ImportedModelTableModel) table.getModel()).allRowsValid()
				&& ((ImportedModelTableModel) table.getModel()).getRowCount() > 0);
		this.resultCallback.handleError();
		closeDialog(null);
	}

	@Override
	/**
	 * Handle a success event while calling the result call back
	 */
	public void handleSuccess(Object pData) {
		// A null result does nothing. The caller's callback is not told, and closeDialog is not
		// called.
		if (pData != null) {
			// The result is cast to a list of models, and each one is added to the collection
			// returned by the global settings.
			Collection<HearingAidModel> tempList = OMSClient.getGlobalSettings().getHearingAidModels();
			for (HearingAidModel model : (List<HearingAidModel>) pData) {
				tempList.add(model);
			}
			this.resultCallback.handleSuccess(pData);
			closeDialog(null);
		}
	}
}
