/*
 * Swing table that asks a TypedTableModel for each cell's data type code and builds a matching
 * editor or renderer for it. When the model is not typed or the code has no case, JTable's own
 * choice is used. getCellEditor and getCellRenderer convert the view column to a model column,
 * read the code through getCellDataType and hand it to createEditor or createRenderer, which
 * construct a new instance on every call. Editors take their choice lists from the OMSUtil global
 * settings and their labels from the OMSUtil GUI labels at that moment. setModel also applies the
 * model's preferred column widths.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.gui.common.editors.AudiogramEditor;
import com.norvaza.oms.gui.common.editors.CheckBoxCellEditor;
import com.norvaza.oms.gui.common.editors.ContactTextEditor;
import com.norvaza.oms.gui.common.editors.CurrencyCellEditor;
import com.norvaza.oms.gui.common.editors.FormsListCellEditor;
import com.norvaza.oms.gui.common.editors.GenericItemComboEditor;
import com.norvaza.oms.gui.common.editors.IndexComboEditor;
import com.norvaza.oms.gui.common.editors.LocalizedCellEditor;
import com.norvaza.oms.gui.common.editors.LocalizedSettingsCellEditor;
import com.norvaza.oms.gui.common.editors.SideComboEditor;
import com.norvaza.oms.gui.common.editors.SpinnerCellEditor;
import com.norvaza.oms.gui.common.editors.TaxCodeComboEditor;
import com.norvaza.oms.gui.common.editors.TaxComboEditor;
import com.norvaza.oms.gui.common.editors.TextCellEditor;
import com.norvaza.oms.gui.common.editors.TextCellEditor2;
import com.norvaza.oms.gui.common.editors.ThemedBooleanCellEditor;
import com.norvaza.oms.gui.common.editors.ThemedCellEditor;
import com.norvaza.oms.gui.common.renderer.HtmlTooltipRenderer;
import com.norvaza.oms.gui.us.billing.InsuranceCellEditor;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * TypedTable chooses cell editors and renderers from the cell data type
 * reported by a {@link TypedTableModel}.
 * 
 */
public class TypedTable extends JTable {
	/**
	 * Light grey passed, together with the selection background, to the localized, themed, forms
	 * and insurance editors. It is static and not final, so reassigning it affects editors later
	 * built by every TypedTable.
	 */
	protected static Color BACKGROUND_COLOR = new java.awt.Color(232, 232, 232);

	/**
	 * Passed as the second argument of both SpinnerCellEditor constructions below; the first
	 * argument is 1 or 0, depending on the type code.
	 */
	private final int MAX_LENGTH = 999999;
	/**
	 * Handed to the themed boolean, forms list and insurance editors when they are built, so it
	 * must be set through setPropertyChangeListener before editing starts; until then those
	 * editors receive null.
	 */
	protected PropertyChangeListener propertyListener;

	public TypedTable() {
		super();
		// Every row gets a fixed height of 25 pixels here; a later setRowHeight call overrides it.
		setRowHeight(25);
	}

	/**
	 * Returns the editor for the cell's data type, or the default editor if there is none.
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		// A fresh editor is built on every request. The row index is passed as given, while the
		// column is converted from view order to model order, so moved columns still resolve to
		// the right model column.
		TableCellEditor cellEditor = null;
		TableModel model = getModel();
		if (model instanceof TypedTableModel) {
			cellEditor = createEditor((TypedTableModel) model, row, convertColumnIndexToModel(column));
		}

		// Null comes back when the model is not a TypedTableModel or when createEditor has no case
		// for the code; JTable then picks its editor from the column class.
		if (cellEditor == null)
			cellEditor = super.getCellEditor(row, column);
		return cellEditor;
	}

	/**
	 * Resolves the renderer the same way as the editor: the data type comes from the model column,
	 * but createRenderer receives the view column unchanged.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer cellRenderer = null;
		TableModel tableModel = getModel();
		if (tableModel instanceof TypedTableModel) {
			TypedTableModel model = (TypedTableModel) tableModel;
			int cellDataType = model.getCellDataType(row, convertColumnIndexToModel(column));
			cellRenderer = createRenderer(cellDataType, row, column);
		}

		// Only the four codes handled in createRenderer get a custom renderer; every other cell
		// uses JTable's class-based default.
		if (cellRenderer == null)
			cellRenderer = super.getCellRenderer(row, column);
		return cellRenderer;
	}

	/**
	 * Builds a new renderer each call, and JTable asks for one per painted cell, so every painted
	 * cell gets its own instance; unhandled codes return null.
	 */
	protected TableCellRenderer createRenderer(int cellDataType, int row, int column) {
		TableCellRenderer renderer = null;
		switch (cellDataType) {
		case TypedTableModel.TYPE_RENDERED_CELL:
			// Pairs with the CheckboxCellEditor that createEditor returns for the same code.
			renderer = new CheckBoxTableCellRenderer();
			break;
		case TypedTableModel.TYPE_MASKED_TEXT:
			// Masked text shares its text editor with TYPE_NONE, but only masked text gets this
			// renderer.
			renderer = new HtmlTooltipRenderer();
			break;
		case TypedTableModel.TYPE_BOOL:
			// the cell is a map of its text and whether it is chosen (the merge wizard's client columns)
			renderer = new CheckBoxCellRenderer();
			break;
		case TypedTableModel.TYPE_1122:
			// a client field or insurance entry, shown resolved and checked (an online form's review pages)
			renderer = new ItemCellRenderer(null);
			break;
		}
		return renderer;
	}

	/**
	 * Reads the code, data length, valid characters and mask for the exact cell each time, so one
	 * column can mix editor kinds row by row. Only the text-based and currency cases use the
	 * length, characters and mask.
	 */
	protected TableCellEditor createEditor(TypedTableModel model, int row, int column) {
		TableCellEditor cellEditor = null;
		int cellDataType = model.getCellDataType(row, column);
		int dataLength = model.getDataLength(row, column);
		String validChars = model.getValidChars(row, column);
		String mask = model.getFormatMask(row, column);

		switch (cellDataType) {
		case TypedTableModel.TYPE_NONE:
		case TypedTableModel.TYPE_MASKED_TEXT:
			ContactTextEditor textEditor = null;
			// A mask takes precedence: when the model supplies one, the valid character set is
			// dropped and the mask alone constrains input.
			if (mask == null) {
				textEditor = new ContactTextEditor(dataLength, validChars);
			} else {
				textEditor = new ContactTextEditor(dataLength, null, mask);
			}
			// The model's click count, two by default, decides how many clicks start editing. The
			// spinner, combo and checkbox editors below do not apply it.
			textEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = textEditor;
			break;

		// Both big decimal codes yield the same currency editor with both flags false. TYPE_1005
		// sets the first flag, and the rounded non-financial code sets both.
		case TypedTableModel.TYPE_BIGDECIMAL:
		case TypedTableModel.TYPE_BIGDECIMAL_ZEROME:
			CurrencyCellEditor currencyEditor = new CurrencyCellEditor(dataLength, false, false,
					OMSUtil.getGuiLabels());
			currencyEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = currencyEditor;
			break;

		case TypedTableModel.TYPE_1005:
			currencyEditor = new CurrencyCellEditor(dataLength, true, false, OMSUtil.getGuiLabels());
			currencyEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = currencyEditor;
			break;

		case TypedTableModel.TYPE_NON_FINANCIAL_ROUNDED_BIGDECIMAL:
			currencyEditor = new CurrencyCellEditor(dataLength, true, true, OMSUtil.getGuiLabels());
			currencyEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = currencyEditor;
			break;

		case TypedTableModel.TYPE_ONEBASED_INT:
			// The spinner editors ignore dataLength and the model's click count.
			SpinnerCellEditor intEditor = new SpinnerCellEditor(1, MAX_LENGTH);
			cellEditor = intEditor;
			break;
		case TypedTableModel.TYPE_ZEROBASED_INT:
			intEditor = new SpinnerCellEditor(0, MAX_LENGTH);
			cellEditor = intEditor;
			break;

		case TypedTableModel.TYPE_RENDERED_CELL:
			// CheckboxCellEditor here is a different class from the CheckBoxCellEditor used for
			// TYPE_BOOL; only the case of the letter b tells them apart.
			cellEditor = new CheckboxCellEditor();
			break;

		case TypedTableModel.TYPE_1026:
			cellEditor = new AudiogramEditor(3);
			break;

		case TypedTableModel.TYPE_TAX_CODE:
			// All tax codes are offered in the order the global settings return them, inactive
			// ones included; the INDEXABLE_ACTIVATABLE variants filter and sort instead.
			cellEditor = new TaxCodeComboEditor(OMSUtil.getGlobalSettings().getTaxCodes().toArray());
			break;

		case TypedTableModel.TYPE_TAX:
			cellEditor = new TaxComboEditor(OMSUtil.getGlobalSettings().getTaxes().toArray());
			break;
		case TypedTableModel.TYPE_INDEXABLE_ACTIVATABLE_TAX:
			// Only active taxes are kept, then sorted by their natural ordering; if none are
			// active, the combo has no choices.
			List<Tax> activeTaxes = new ArrayList<Tax>();
			Iterator taxList = OMSUtil.getGlobalSettings().getTaxes().iterator();
			while (taxList.hasNext()) {
				Tax tax = (Tax) taxList.next();
				if (tax.isActive()) {
					activeTaxes.add(tax);
				}
			}
			Collections.sort(activeTaxes);
			cellEditor = new TaxComboEditor(activeTaxes.toArray());
			break;

		case TypedTableModel.TYPE_INDEXABLE_ACTIVATABLE_TAXCODE:
			List<TaxCode> activeTaxCodes = new ArrayList<TaxCode>();
			Iterator taxCodeList = OMSUtil.getGlobalSettings().getTaxCodes().iterator();
			while (taxCodeList.hasNext()) {
				TaxCode taxCode = (TaxCode) taxCodeList.next();
				if (taxCode.isActive()) {
					activeTaxCodes.add(taxCode);
				}
			}
			Collections.sort(activeTaxCodes);
			cellEditor = new TaxCodeComboEditor(activeTaxCodes.toArray());
			break;

		// Three device codes share TextCellEditor2, built from the model's length and valid
		// characters; any mask is ignored.
		case TypedTableModel.TYPE_DEVICE_CLEAR_COUPLER_VOLUME:
		case TypedTableModel.TYPE_DEVICE_PERSONAL_USE_DAYS:
		case TypedTableModel.TYPE_DEVICE_WARRANTY_DAYS:
			TextCellEditor2 deviceTextEditor = new TextCellEditor2(dataLength, validChars);
			deviceTextEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = deviceTextEditor;
			break;

		case TypedTableModel.TYPE_BOOL:
			cellEditor = new CheckBoxCellEditor(new JCheckBox());
			break;

		case TypedTableModel.TYPE_BOOL_EDITABLE:
			cellEditor = new EditableCheckBoxCellEditor();
			break;

		case TypedTableModel.TYPE_DEVICE_EAR_LEVEL:
			List<String> allowedList = new ArrayList<String>();
			// Each side value becomes a label looked up as SIDE_ plus the number, skipping the
			// value 2. If the sides were {0, 1, 2, 3}, the combo would list the labels for SIDE_0,
			// SIDE_1 and SIDE_3.
			for (int i = 0; i < OMSConstants.HEARING_AID_SIDES.length; i++) {
				int side = OMSConstants.HEARING_AID_SIDES[i];
				if (side != 2)
					allowedList.add(OMSUtil.getGuiLabels().getString("SIDE_" + side));
			}
			cellEditor = new SideComboEditor(allowedList.toArray(), OMSUtil.getGuiLabels());
			break;

		case TypedTableModel.TYPE_STRING_MASK:
			// Unlike TYPE_NONE, this editor ignores the format mask and keeps its default click
			// count.
			TextCellEditor maskEditor = new TextCellEditor(dataLength, validChars);
			cellEditor = maskEditor;
			break;

		case TypedTableModel.TYPE_DEVICE_TYMPANOGRAM_TEST_TYPE:
			// Slot 0 holds an empty string, so the label for test type i sits at combo index i +
			// 1. With three test types, the array is the empty string followed by the TYPE_0,
			// TYPE_1 and TYPE_2 labels.
			Object[] types = new String[OMSConstants.TYMPANOGRAM_TEST_TYPES.length + 1];
			types[0] = "";
			for (int i = 0; i < OMSConstants.TYMPANOGRAM_TEST_TYPES.length; i++)
				types[i + 1] = OMSUtil.getGuiLabels().getString("TYMPANOGRAM_TEST_TYPE_" + i);
			cellEditor = new IndexComboEditor(types);
			break;

		case TypedTableModel.TYPE_DEVICE_PROBE_TONE_FREQ:
			// Array positions match PROBE_FREQUENCIES one to one. A zero entry shows the localized
			// OTHER_LABEL text, and every other entry shows the frequency object itself.
			Object[] freqElements = new Object[OMSConstants.PROBE_FREQUENCIES.length];
			for (int i = 0; i < OMSConstants.PROBE_FREQUENCIES.length; i++) {
				if (OMSConstants.PROBE_FREQUENCIES[i].intValue() == 0) {
					freqElements[i] = OMSUtil.getGuiLabels().getString("OTHER_LABEL");
				} else {
					freqElements[i] = OMSConstants.PROBE_FREQUENCIES[i];
				}
			}
			cellEditor = new IndexComboEditor(freqElements);
			break;

		case TypedTableModel.TYPE_LOCALIZED_STRING:
			// The localized, themed, forms and insurance editors all receive the current selection
			// background and BACKGROUND_COLOR, read when the editor is built.
			cellEditor = new LocalizedCellEditor(OMSUtil.getGuiLabels(), getSelectionBackground(), BACKGROUND_COLOR);
			break;

		case TypedTableModel.TYPE_LOCALIZED_STRING_READONLY:
			cellEditor = new LocalizedSettingsCellEditor(OMSUtil.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), BACKGROUND_COLOR);
			break;

		case TypedTableModel.TYPE_REMOVABLE_LOCALIZED_STRING:
			cellEditor = new ThemedBooleanCellEditor(OMSUtil.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), BACKGROUND_COLOR, true, propertyListener);
			break;

		case TypedTableModel.TYPE_REMOVABLE_LOCALIZED_STRING_AND_AMOUNT:
			cellEditor = new ThemedBooleanCellEditor(OMSUtil.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), BACKGROUND_COLOR, false, propertyListener);
			break;

		case TypedTableModel.TYPE_THEMED_STRING:
			cellEditor = new ThemedCellEditor(OMSUtil.getGuiLabels(), OMSUtil.getGlobalSettings(),
					getSelectionBackground(), BACKGROUND_COLOR);
			break;

		case TypedTableModel.TYPE_FORMS_LIST:
			cellEditor = new FormsListCellEditor(OMSUtil.getGuiLabels(), false, getSelectionBackground(),
					BACKGROUND_COLOR, propertyListener);
			break;

		case TypedTableModel.TYPE_REMOVABLE_INSURANCE_WITH_DEDUCTIBLE:
			cellEditor = new InsuranceCellEditor(true, OMSUtil.getGuiLabels(), getSelectionBackground(),
					BACKGROUND_COLOR, propertyListener);
			break;

		case TypedTableModel.TYPE_REPAIR_REASON_ALL:
			// Every repair reason, active or not, is offered in sorted order. The current key is
			// wrapped in a new RepairReason and handed to the combo as its second argument.
			List<RepairReason> repairReasonList = new ArrayList();
			Iterator reasonList = OMSUtil.getGlobalSettings().getRepairReasons().iterator();
			while (reasonList.hasNext()) {
				RepairReason reason = (RepairReason) reasonList.next();
				repairReasonList.add(reason);
			}
			Collections.sort(repairReasonList);
			// Repair reason cells must hold an Integer; a null value throws NullPointerException
			// and any other type throws ClassCastException.
			int oldKey = ((Integer) model.getValueAt(row, column)).intValue();
			cellEditor = new GenericItemComboEditor(repairReasonList.toArray(), new RepairReason(
					Long.valueOf(oldKey), null, true));

			break;

		case TypedTableModel.TYPE_REPAIR_REASON_ACTIVE:
			List<RepairReason> activeReasonList = new ArrayList<RepairReason>();
			reasonList = OMSUtil.getGlobalSettings().getRepairReasons().iterator();
			while (reasonList.hasNext()) {
				RepairReason reason = (RepairReason) reasonList.next();
				if (reason.isActive()) {
					activeReasonList.add(reason);
				}
			}
			Collections.sort(activeReasonList);
			oldKey = ((Integer) model.getValueAt(row, column)).intValue();
			cellEditor = new GenericItemComboEditor(activeReasonList.toArray(), new RepairReason(Long.valueOf(oldKey),
					null, true));

			break;

		case TypedTableModel.TYPE_REPAIR_TYPE_ALL:
			List<RepairType> repairTypeList = new ArrayList<RepairType>();
			Iterator typeList = OMSUtil.getGlobalSettings().getRepairTypes().iterator();
			while (typeList.hasNext()) {
				RepairType type = (RepairType) typeList.next();
				repairTypeList.add(type);
			}
			Collections.sort(repairTypeList);
			// Repair type cells must hold a Long, unlike repair reason cells; the wrong wrapper
			// type throws ClassCastException.
			long oldLongKey = ((Long) model.getValueAt(row, column)).longValue();
			cellEditor = new GenericItemComboEditor(repairTypeList.toArray(), new RepairType(oldLongKey, null, true));
			break;

		case TypedTableModel.TYPE_REPAIR_TYPE_ACTIVE:
			List<RepairType> activeTypeList = new ArrayList<RepairType>();
			typeList = OMSUtil.getGlobalSettings().getRepairTypes().iterator();
			while (typeList.hasNext()) {
				RepairType type = (RepairType) typeList.next();
				if (type.isActive()) {
					activeTypeList.add(type);
				}
			}
			Collections.sort(activeTypeList);
			oldLongKey = ((Long) model.getValueAt(row, column)).longValue();
			cellEditor = new GenericItemComboEditor(activeTypeList.toArray(), new RepairType(oldLongKey, null, true));
			break;

		// The model must override getItemAt to return an IndexedItem for the row; the base model
		// returns null, which fails at getIndex.
		case TypedTableModel.TYPE_CONTACT_INFO:
		
			textEditor = null;

			// contact type 1 is edited as an e-mail address, other types as a telephone number
			IndexedItem contactPreference = (IndexedItem) model.getItemAt(row);
			boolean isEmailPreference = contactPreference.getIndex() == 1;
			if (isEmailPreference) {
				// E-mail input is capped at 50 characters drawn from the localized
				// EMAIL_VALID_CHARS set.
				textEditor = new ContactTextEditor(50, OMSUtil.getGuiLabels().getString("EMAIL_VALID_CHARS"));
				textEditor.setClickCountToStart(model.getClickCountToEdit());
			} else {
				String telephoneNumberFormatMask = OMSUtil.getTelephoneNumberFormatMask(null);
				// The editor length equals the mask length, so a 14-character mask allows 14
				// characters.
				textEditor = new ContactTextEditor(telephoneNumberFormatMask.length(), null, telephoneNumberFormatMask);
				textEditor.setClickCountToStart(model.getClickCountToEdit());
			}
			cellEditor = textEditor;
			break;

		case TypedTableModel.TYPE_CONTACT_INFO_PHONE:
			// Always a telephone editor; no per-row contact type is checked.
			String phoneFormatMask = OMSUtil.getTelephoneNumberFormatMask(null);
			textEditor = new ContactTextEditor(phoneFormatMask.length(), null, phoneFormatMask);
			textEditor.setClickCountToStart(model.getClickCountToEdit());
			cellEditor = textEditor;
			break;
		// Unhandled codes return null, so getCellEditor falls back to JTable's default editor.
		default:
			cellEditor = null;
		}

		return cellEditor;
	}

	/**
	 * Applies the model's preferred column widths.
	 */
	public void setModel(TableModel dataModel) {
		// The superclass call comes first because, with automatic column creation on, it rebuilds
		// the columns from the new model; widths can only be set once those columns exist.
		super.setModel(dataModel);
		if (dataModel instanceof TypedTableModel) {
			TypedTableModel oms_model = (TypedTableModel) dataModel;

			int[] colWidths = oms_model.getColumnWidths();
			// Widths are skipped when the model gives none or the column model is empty.
			// Otherwise, the array needs an entry for every model column and the column model
			// needs that many columns, or the loop throws.
			if (colWidths != null && getColumnModel().getColumnCount() > 0) {
				for (int i = 0; i < oms_model.getColumnCount(); i++) {
					getColumnModel().getColumn(i).setPreferredWidth(colWidths[i]);
				}
			}
		}
	}

	/**
	 * Affects only editors created after this call, since each editor receives the listener when
	 * it is built.
	 */
	public void setPropertyChangeListener(PropertyChangeListener listener) {
		propertyListener = listener;
	}
}
