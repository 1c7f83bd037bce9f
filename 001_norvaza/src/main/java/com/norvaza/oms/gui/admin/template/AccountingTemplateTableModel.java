/*
 * Supplies the rows of a table of AccountingTemplate objects. fetchItems loads the templates from
 * settings, either every user-editable template type or one repository filter value. onItemsLoaded
 * writes fresh copies of the loaded templates back into settings and then calls refresh.
 * getValueAt maps each column index to a template field, and getCellDataType gives each column a
 * type code. The COLUMN_ constants index the labels in initColumns, the columnWidths array and
 * both switch statements, so all four must stay in the same order.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for accounting document templates.
 */
public class AccountingTemplateTableModel extends AbstractItemTableModel {
	/**
	 * Each index is a position in both the label list built in initColumns and columnWidths; for
	 * example, COLUMN_TRANSACTIONS = 4 is the fifth label and gets width 225.
	 */
	public static final int COLUMN_TEMPLATE = 0;
	public static final int COLUMN_TEMPLATE_TYPE = 1;
	public static final int COLUMN_DISCLAIMER = 2;
	public static final int COLUMN_DEFAULT_NOTE = 3;
	public static final int COLUMN_TRANSACTIONS = 4;
	
	/**
	 * Widths are listed by column index. The array is static, so every instance of this model
	 * shares it.
	 */
	protected static int[] columnWidths = new int[] {
		150, 75, 150, 150, 225
	};

	/**
	 * Null and 0 both mean "no filter" in fetchItems; any other value is passed to settings to
	 * select templates.
	 */
	private Long repositoryFilter = null;
	
	private Vector columnNames;

	public AccountingTemplateTableModel(ResourceBundle aBundle) {
		super(aBundle);
	}

	@Override
	protected void initColumns(ResourceBundle aBundle) {
		columnNames = new Vector();
		columnNames.add(aBundle.getString("INVOICE_NAME_COLUMN_LABEL"));
		columnNames.add(aBundle.getString("INVOICE_TEMPLATE_TYPE_COLUMN_LABEL"));
		columnNames.add(aBundle.getString("INVOICE_DISCLAIMER_COLUMN_LABEL"));
		columnNames.add(aBundle.getString("INVOICE_DEFAULT_NOTE_COLUMN_LABEL"));
		columnNames.add(aBundle.getString("INVOICE_DEFAULT_TRANSACTIONS_COLUMN_LABEL"));

		// Registers the five labels as the column identifiers with no data rows; cell values come
		// from itemArray through getValueAt.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object value = null;
		// Until itemArray is set, every cell reads as null.
		if (itemArray != null) {
			AccountingTemplate template = (AccountingTemplate) itemArray[row];

			switch (column) {
			case COLUMN_TEMPLATE: {
				// The cell value is the template object itself rather than one of its fields.
				value = template;
				break;
			}
			case COLUMN_TEMPLATE_TYPE: {
				// The type column shows a localized label, not the raw type number.
				value = templateTypeLabel(template.getTemplateType());
				break;
			}
			case COLUMN_DISCLAIMER: {
				value = template.getDisclaimerText();
				break;
			}
			case COLUMN_DEFAULT_NOTE: {
				value = template.getDefaultNote();
				break;
			}
			case COLUMN_TRANSACTIONS: {
				// The transactions column also returns the whole template, the same object as
				// COLUMN_TEMPLATE.
				value = template;
				break;
			}
			}
		}
		return value;
	}

	@Override
	public int getCellDataType(int row, int column) {
		// Any column outside 0 to 4 keeps the starting value 0, the same code as the type column.
		int dataType = 0;
		switch (column) {
		case COLUMN_TEMPLATE: {
			dataType = 1067;
			break;
		}
		case COLUMN_TEMPLATE_TYPE: {
			dataType = 0;
			break;
		}
		case COLUMN_DISCLAIMER: {
			// WrappingTextAreaRenderer: the text wraps in the cell
			dataType = 1043;
			break;
		}
		case COLUMN_DEFAULT_NOTE: {
			dataType = 1043;
			break;
		}
		case COLUMN_TRANSACTIONS: {
			dataType = 1136;
			break;
		}
		}
		
		return dataType;
	}

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Collection fetchItems() {		
		Collection templates = null;
		// A filter of 0L is handled like null: the query covers every type in
		// OMSConstants.USER_EDITABLE_ACCOUNTING_TEMPLATES.
		if (repositoryFilter == null || repositoryFilter.longValue() == 0L) {	// all of them
			List ids = new ArrayList();
			for (int templateType : OMSConstants.USER_EDITABLE_ACCOUNTING_TEMPLATES) {
				// The int type codes are boxed to Integer so the settings call receives a list of
				// ids.
				ids.add(Integer.valueOf(templateType));
			}
			// The settings result is copied into a new ArrayList, so the caller gets a list it can
			// change without touching the collection settings returned.
			templates = new ArrayList(settings.getAccountingTemplates(ids, false, (Long) null));
		} else {
			// With a non-zero filter, the long value picks the single-value settings overload
			// instead of the id list.
			templates = new ArrayList(settings.getAccountingTemplates(repositoryFilter.longValue(), false, (Long) null));
		}

		return templates;
	}
	
	// Stores copies of the loaded templates in the settings
	@Override
	public void onItemsLoaded(Collection items) {
		Iterator iter = items.iterator();
		// Collecting into a HashSet does not keep the order of the incoming items.
		Set newCollection = new HashSet();
		while (iter.hasNext()) {
			AccountingTemplate template = (AccountingTemplate) iter.next();
			// Each template is rebuilt from its fields, so settings receive new objects rather
			// than the ones the table displays.
			newCollection.add(new AccountingTemplate(template.getItemId(), template.getDescription(), template.getTemplateType(), template.getFilename(), template.getDisclaimerText(),
					template.isShowSignaturePanel(), template.isShowSignaturePanel3p(), template.isSaleDefault(), template.isRepairDefault(),
					template.isOrderDefault(), template.isCreditMemoDefault(), template.isVendorCreditDefault(), template.isActive(), 
					template.getRepositoryID(), template.getDefaultNote(), template.getWordTemplate()));
		}
		settings.setAccountingTemplates(newCollection);
		// refresh runs only after settings hold the new set.
		refresh();
	}

	private String templateTypeLabel(int templateType) {
		String s = "";
		// The bundle key is built from the type number; for example, type 3 reads
		// "ACCOUNTING_TEMPLATE_LABEL_3". A missing key makes ResourceBundle.getString throw
		// MissingResourceException.
		return bundle.getString("ACCOUNTING_TEMPLATE_LABEL_" + templateType);
	}

	public Long getRepositoryFilter() {
		return repositoryFilter;
	}

	/**
	 * Setting the filter does not reload anything; the new value takes effect on the next
	 * fetchItems call.
	 */
	public void setRepositoryFilter(Long repositoryFilter) {
		this.repositoryFilter = repositoryFilter;
	}
	
}
