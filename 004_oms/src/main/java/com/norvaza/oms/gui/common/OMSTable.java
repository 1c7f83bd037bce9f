/*
 * Supplies per-cell editors and renderers for a JTable by asking a TypedTableModel for each cell's
 * integer data type, and falls back to JTable's own choice when the model is of another kind or
 * the type has no case here. The public getCellEditor and getCellRenderer overrides read the model
 * and delegate to protected overloads that hold the switch statements, so subclasses can extend
 * the mapping. Every call builds a new editor or renderer, and combo choices are rebuilt each time
 * from the labels bundle and global settings. setModel also applies the model's column widths, and
 * the stored property change listener is passed only to editors built after it is set.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.gui.common.editor.AudiogramCellEditor;
import com.norvaza.oms.gui.common.editor.CurrencyCellEditor;
import com.norvaza.oms.gui.common.editor.EmailTemplateHeaderFooterNameCellEditor;
import com.norvaza.oms.gui.common.editor.EmailTemplateTranslationLanguageCellEditor;
import com.norvaza.oms.gui.common.editor.FormsRequestFormCellEditor;
import com.norvaza.oms.gui.common.editor.GenericListItemCellEditor;
import com.norvaza.oms.gui.common.editor.ImpedanceCellEditor;
import com.norvaza.oms.gui.common.editor.MarketingCampaignTemplateNameCellEditor;
import com.norvaza.oms.gui.common.editor.MergeClientCellEditor;
import com.norvaza.oms.gui.common.editor.ModifiedTimeUserCellEditor;
import com.norvaza.oms.gui.common.editor.SelectedIndexComboBoxCellEditor;
import com.norvaza.oms.gui.common.editor.SideCellEditor;
import com.norvaza.oms.gui.common.editors.SpinnerCellEditor;
import com.norvaza.oms.gui.common.editor.StringCellEditor;
import com.norvaza.oms.gui.common.editor.TaxCellEditor;
import com.norvaza.oms.gui.common.editor.TaxCodeCellEditor;
import com.norvaza.oms.gui.common.editor.TextCellEditor;
import com.norvaza.oms.gui.common.renderer.TextBubbleTextCellRenderer;
import com.norvaza.oms.gui.us.billing.InsurerSelectionDetailsCellEditor;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table that picks editors and renderers from the TypedTableModel cell data type and falls back to
 * the JTable defaults when none applies.
 */
public class OMSTable extends JTable {

	/**
	 * The table stripe colour.
	 */
	protected static Color stripeColor = new Color(232, 232, 232);

	/**
	 * The default maximum value for integer data.
	 */
	private final int DEFAULT_INTEGER_DATA_MAX_VALUE = 999999;

	/**
	 * The property change listener passed to some of the cell editors.
	 */
	protected PropertyChangeListener pcl;

	/** Default constructor. */
	public OMSTable() {
		// Rows are 25 pixels high, which leaves room for the checkbox, combo and spinner editors
		// created below.
		setRowHeight(25);
	}

	/**
	 * Gets the cell editor for the specified table cell.
	 * 
	 * @param row
	 *            The row.
	 * @param column
	 *            The column.
	 * @return The cell editor.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {

		// Stays null unless a TypedTableModel supplies a type that the overload maps to an editor.
		TableCellEditor cellEditor = null;
		TableModel model = getModel();

		if (model instanceof TypedTableModel) {

			TypedTableModel tableModel = (TypedTableModel) model;
			cellEditor = getCellEditor(tableModel, row, column);
		}

		// Leave default implementation to perform the job, if no editor found
		if (cellEditor == null) {
			// Reached when the model is not an TypedTableModel or its data type has no editor here.
			cellEditor = super.getCellEditor(row, column);
		}

		return cellEditor;
	}

	/**
	 * Gets the cell renderer for the specified table cell.
	 * 
	 * @param row
	 *            The row.
	 * @param column
	 *            The column.
	 * @return The cell renderer.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {

		TableCellRenderer cellRenderer = null;
		TableModel model = getModel();

		if (model instanceof TypedTableModel) {
			int cellDataType = ((TypedTableModel) model).getCellDataType(row,
					column);
			// A null result from the overload, meaning no special renderer for this type, makes
			// the code below use the JTable default for the column class.
			cellRenderer = getCellRenderer(cellDataType, row, column);
		}

		// Leave default implementation to perform the job, if no renderer found
		if (cellRenderer == null) {
			cellRenderer = super.getCellRenderer(row, column);
		}

		return cellRenderer;
	}

	/**
	 * Only types 1006 (a checkbox renderer) and 1041 (a text bubble renderer) get a renderer here;
	 * every other type returns null so the caller falls back.
	 */
	protected TableCellRenderer getCellRenderer(int cellDataType, int row,
			int column) {

		TableCellRenderer cellRenderer = null;

		switch (cellDataType) {

		case 1006:

			cellRenderer = new CheckboxCellRenderer();
			break;

		case 1041:

			cellRenderer = new TextBubbleTextCellRenderer();
			break;

		default:
			break;
		}

		return cellRenderer;
	}

	/**
	 * Reads the cell's data type, maximum length, allowed characters and format mask from the
	 * model, then builds a matching editor; an unhandled type returns null, and the public
	 * getCellEditor then falls back to the JTable default.
	 */
	protected TableCellEditor getCellEditor(TypedTableModel tableModel, int row,
			int column) {

		TableCellEditor cellEditor = null;

		int cellDataType = tableModel.getCellDataType(row, column);
		int cellLength = tableModel.getDataLength(row, column);
		String legalChars = tableModel.getValidChars(row, column);
		String formatMask = tableModel.getFormatMask(row, column);

		switch (cellDataType) {

		case 0:
		case 1041:

			// With no mask the editor limits input to legalChars; with a mask, legalChars is
			// ignored and null is passed in its place.
			if (formatMask == null) {
				TextCellEditor textCellEditor = new TextCellEditor(cellLength,
						legalChars);
				textCellEditor.setClickCountToStart(tableModel
						.getClickCountToEdit());
				cellEditor = textCellEditor;
			} else {
				TextCellEditor textCellEditor = new TextCellEditor(cellLength,
						null, formatMask);
				textCellEditor.setClickCountToStart(tableModel
						.getClickCountToEdit());
				cellEditor = textCellEditor;
			}

			break;

		case 1001:
		case 1002:

			// Types 1001 and 1002 share one editor; types 1005 and 1045 below differ from it only
			// in the two boolean flags, passed here as false/false, there as true/false and
			// true/true.
			CurrencyCellEditor currencyEditor = new CurrencyCellEditor(
					cellLength, false, false, OMSUtil.getGuiLabels());
			currencyEditor.setClickCountToStart(tableModel.getClickCountToEdit());
			cellEditor = currencyEditor;
			break;

		case 1034:

			// Type 1034 allows 0 to 999999, while type 1003 below starts at 1, so zero cannot be
			// entered there.
			cellEditor = new SpinnerCellEditor(0,
					DEFAULT_INTEGER_DATA_MAX_VALUE);
			break;

		case 1003:

			cellEditor = new SpinnerCellEditor(1,
					DEFAULT_INTEGER_DATA_MAX_VALUE);
			break;

		case 1005:

			CurrencyCellEditor negativeCurrencyEditor = new CurrencyCellEditor(
					cellLength, true, false, OMSUtil.getGuiLabels());
			negativeCurrencyEditor
					.setClickCountToStart(tableModel.getClickCountToEdit());
			cellEditor = negativeCurrencyEditor;
			break;

		case 1006:

			cellEditor = new CheckboxCellEditor();
			break;

		case 1026:

			cellEditor = new AudiogramCellEditor(3);
			break;

		case 1028:

			// Type 1028 offers every tax code, inactive ones included, in the order settings
			// return them; type 1054 below offers only active codes, sorted.
			cellEditor = new TaxCodeCellEditor(OMSUtil.getGlobalSettings()
					.getTaxCodes().toArray());
			break;

		case 1029:

			cellEditor = new TaxCellEditor(OMSUtil.getGlobalSettings()
					.getTaxes().toArray());
			break;

		case 1045:

			CurrencyCellEditor negativeAbsCurrencyEditor = new CurrencyCellEditor(
					cellLength, true, true, OMSUtil.getGuiLabels());
			negativeAbsCurrencyEditor
					.setClickCountToStart(tableModel.getClickCountToEdit());
			cellEditor = negativeAbsCurrencyEditor;
			break;

		case 1053:

			// Only active taxes are offered, sorted by Tax's natural ordering; type 1029 above
			// offers all taxes unsorted.
			List<Tax> activeTaxes = new ArrayList<Tax>();

			for (Tax tax : OMSUtil.getGlobalSettings().getTaxes()) {

				if (tax.isActive()) {
					activeTaxes.add(tax);
				}
			}

			Collections.sort(activeTaxes);
			cellEditor = new TaxCellEditor(activeTaxes.toArray());
			break;

		case 1054:

			List<TaxCode> activeTaxCodes = new ArrayList<TaxCode>();

			for (TaxCode taxCode : OMSUtil.getGlobalSettings().getTaxCodes()) {

				if (taxCode.isActive()) {
					activeTaxCodes.add(taxCode);
				}
			}

			Collections.sort(activeTaxCodes);
			cellEditor = new TaxCodeCellEditor(activeTaxCodes.toArray());
			break;

		case 1078:

			// The array is one longer than the constant list so index 0 can be an empty choice;
			// with three test types it holds "", TYMPANOGRAM_TEST_TYPE_0, _1 and _2, so a selected
			// index i maps to label i - 1.
			String[] testTypes = new String[OMSConstants.TYMPANOGRAM_TEST_TYPES.length + 1];
			testTypes[0] = "";

			for (int i = 0; i < OMSConstants.TYMPANOGRAM_TEST_TYPES.length; i++) {
				testTypes[i + 1] = OMSUtil.getGuiLabels().getString(
						"TYMPANOGRAM_TEST_TYPE_" + i);
			}

			cellEditor = new SelectedIndexComboBoxCellEditor(testTypes);
			break;

		case 1077:

			// Labels are looked up as "SIDE_" plus the side value; a side equal to 2 is skipped,
			// so the list can be shorter than HEARING_AID_SIDES.
			List<String> sideNames = new ArrayList<String>();

			for (int i = 0; i < OMSConstants.HEARING_AID_SIDES.length; i++) {

				int side = OMSConstants.HEARING_AID_SIDES[i];

				// Side 2 is not offered as a choice
				if (side != 2) {
					sideNames.add(OMSUtil.getGuiLabels().getString("SIDE_" + side));
				}
			}

			cellEditor = new SideCellEditor(sideNames.toArray(), OMSUtil
					.getGuiLabels());
			break;
		case 1143:

			// Passes pcl, which is null unless setPropertyChangeListener was called before this
			// editor is built.
			cellEditor = new InsurerSelectionDetailsCellEditor(true, OMSUtil
					.getGuiLabels(), getSelectionBackground(), stripeColor, pcl);
			break;

		case 1082:

			// Each zero entry is shown as the OTHER_LABEL text; every other frequency stays as its
			// Integer object, and positions match the constant array so selected indexes line up.
			Object[] probeFrequencies = new Object[OMSConstants.PROBE_FREQUENCIES.length];

			for (int i = 0; i < OMSConstants.PROBE_FREQUENCIES.length; i++) {

				if (OMSConstants.PROBE_FREQUENCIES[i].intValue() == 0) {
					probeFrequencies[i] = OMSUtil.getGuiLabels().getString("OTHER_LABEL");
				} else {
					probeFrequencies[i] = OMSConstants.PROBE_FREQUENCIES[i];
				}
			}

			cellEditor = new SelectedIndexComboBoxCellEditor(probeFrequencies);
			break;

		case 1121:

			cellEditor = new FormsRequestFormCellEditor(OMSUtil.getGuiLabels(),
					false, getSelectionBackground(), stripeColor, pcl);
			break;

		case 1079:
		case 1080:
		case 1081:

			ImpedanceCellEditor impedanceCellEditor = new ImpedanceCellEditor(
					cellLength, legalChars);
			impedanceCellEditor.setClickCountToStart(tableModel.getClickCountToEdit());
			cellEditor = impedanceCellEditor;
			break;

		case 1130:

			// The row's item must be a DestinationCheckBoxItem; any other item type makes this
			// cast throw ClassCastException.
			DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem) tableModel
					.getItemAt(row);

			// Message type 1 is edited as an e-mail address, others as a
			// telephone number
			if (destinationCheckBoxItem.getMessageType() == 1) {

				// E-mail addresses are limited to 50 characters drawn from the EMAIL_VALID_CHARS
				// label.
				cellEditor = new TextCellEditor(50, OMSUtil.getGuiLabels()
						.getString("EMAIL_VALID_CHARS"));
				((DefaultCellEditor) cellEditor).setClickCountToStart(tableModel
						.getClickCountToEdit());

			} else {

				String phoneNumberMask = OMSUtil
						.getTelephoneNumberFormatMask(null);

				// The phone mask's length doubles as the maximum input length, so the editor
				// accepts exactly as many characters as the mask has positions.
				cellEditor = new TextCellEditor(phoneNumberMask.length(), null,
						phoneNumberMask);
				((DefaultCellEditor) cellEditor).setClickCountToStart(tableModel
						.getClickCountToEdit());
			}
			break;

		case 1151:

			// Types 1151 and 1152 build the same editor and differ only in the boolean argument,
			// true here and false below.
			cellEditor = new EmailTemplateTranslationLanguageCellEditor(OMSUtil
					.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), stripeColor, true, pcl);
			break;

		case 1152:

			cellEditor = new EmailTemplateTranslationLanguageCellEditor(OMSUtil
					.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), stripeColor, false, pcl);
			break;

		case 1153:

			cellEditor = new EmailTemplateHeaderFooterNameCellEditor(OMSUtil
					.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), stripeColor);
			break;

		case 1150:

			cellEditor = new ModifiedTimeUserCellEditor(OMSUtil
					.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), stripeColor);
			break;

		case 1102:

			cellEditor = new MarketingCampaignTemplateNameCellEditor(OMSUtil
					.getGuiLabels(), getSelectionBackground(), stripeColor);
			break;

		case 1096:

			cellEditor = new MergeClientCellEditor(new JCheckBox());
			break;

		case 1099:

			cellEditor = new StringCellEditor(cellLength, legalChars);
			break;

		case 1131:

			// Repair reasons get ids 0 to n-1 matching their AID_REPAIR_REASON_i labels and are
			// sorted before display; the cell's current value must be an Integer, which is widened
			// to long to build the preselected reason.
			List<RepairReason> repairReasons = new ArrayList<RepairReason>();

			for (int i = 0; i < OMSConstants.REPAIR_REASONS.length; i++) {

				repairReasons.add(new RepairReason(i,
						OMSUtil.getGuiLabels().getString(
								"AID_REPAIR_REASON_" + i), true));
			}

			Collections.sort(repairReasons);

			cellEditor = new GenericListItemCellEditor(
					repairReasons.toArray(), new RepairReason(Long.valueOf(((Integer) tableModel
							.getValueAt(row, column)).intValue()), null, true));
			break;

		case 1132:

			List<RepairType> repairTypes = new ArrayList<RepairType>();

			for (RepairType rt : OMSUtil.getGlobalSettings().getRepairTypes()) {

				repairTypes.add(rt);
			}

			Collections.sort(repairTypes);

			// Type 1132 lists every repair type while 1133 below lists only active ones; both are
			// sorted and need the cell value to be a Long id for the preselected entry.
			cellEditor = new GenericListItemCellEditor(
					repairTypes.toArray(), new RepairType((Long) tableModel.getValueAt(
							row, column), null, true));
			break;

		case 1133:

			List<RepairType> activeRepairTypes = new ArrayList<RepairType>();

			for (RepairType rt : OMSUtil.getGlobalSettings().getRepairTypes()) {

				if (rt.isActive()) {
					activeRepairTypes.add(rt);
				}
			}

			Collections.sort(activeRepairTypes);

			cellEditor = new GenericListItemCellEditor(activeRepairTypes
					.toArray(), new RepairType((Long) tableModel.getValueAt(row,
					column), null, true));
			break;

		case 1128:
			cellEditor = new EditableCheckBoxCellEditor();
			break;

		default:
			break;
		}

		return cellEditor;
	}

	/**
	 * Sets the model to use for the table.
	 *
	 * @param dataModel
	 *            The model to use for the table.
	 */
	@Override
	public void setModel(TableModel dataModel) {

		// The superclass call comes first because it may rebuild the column model; widths applied
		// before it would be lost.
		super.setModel(dataModel);

		// If the model implements TypedTableModel set column widths
		if (dataModel instanceof TypedTableModel) {

			TypedTableModel otm = (TypedTableModel) dataModel;
			int[] colWidths = otm.getColumnWidths();

			// The column count check skips models with no columns yet; colWidths must hold at
			// least one entry per model column or the loop throws ArrayIndexOutOfBoundsException.
			if (colWidths != null && getColumnModel().getColumnCount() > 0) {

				for (int i = 0; i < otm.getColumnCount(); i++) {
					getColumnModel().getColumn(i).setPreferredWidth(
							colWidths[i]);
				}
			}
		}
	}

	/**
	 * Sets the property change listener <code>pcl</code> passed to some of
	 * the cell editors.
	 *
	 * @param pcl
	 *            The property change listener.
	 */

	public void setPropertyChangeListener(PropertyChangeListener pcl) {
		// Editors already built keep whatever listener they were given; only editors created after
		// this call receive the new one.
		this.pcl = pcl;
	}
}
