package com.norvaza.oms.gui.admin.document.medicalreporting;

import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model listing text snippet categories.
 */
public class TextSnippetCategoryTableModel extends AbstractItemTableModel {
  public static final int NAME_COLUMN = 0;
  
  public static final int SMS_COLUMN = 1;

  /**
   * One width per column; the SMS variant adds the second column's width.
   */
  protected static int[] columnWidths = {350};
  
  protected static int[] columnWidthsWithSms = {350, 100};

  // Local variables.
  private Vector columnNames;
  
  /**
   * The collection passed to onItemsLoaded is stored as is and returned by fetchItems.
   */
  private Collection categories;
  
  /**
   * Field initializers run only after super(labels) returns. columnNames therefore has none, since
   * initColumns must already have set it by then.
   */
  private boolean interactiveSmsEnabled = OMSClient.getGlobalSettings().isInteractiveSmsEnabled();
  
  /**
   * Instantiates a new TextSnippetCategoryTableModel instance.
   *
   * @param labels the client's label bundle
   */
  public TextSnippetCategoryTableModel(ResourceBundle labels) {
    super(labels);
    
    if (interactiveSmsEnabled) {
      // Appends the SMS column and resets the data vector with both names.
      columnNames.add(labels.getString("INTERACTIVE_SMS_TEXT_SNIPPET_CATEGORY_LABEL"));
      setDataVector(null, columnNames.toArray());
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void initColumns(ResourceBundle labels) {
    // Initialise the column names.
    columnNames = new Vector();
    columnNames.add(labels.getString("TEXT_SNIPPET_CATEGORY_NAME_COLUMN_LABEL"));

    setDataVector(null, columnNames.toArray());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Collection fetchItems() {
    return categories;
  }

  /**
   * {@inheritDoc}
   * 
   * @param items the list of items (text snippet categories) loaded by the calling component
   */
  @Override
  public void onItemsLoaded(Collection items) {
    categories = items;
    refresh();
  }

  /**
   * Overloads default method implementation to return the items value for the specified column.
   *
   * @param row the row in which to retrieve the item
   * @param column the column in which to retrieve the item
   *
   * @return the item in the specified column
   */
  @Override
  public Object getValueAt(int row, int column) {
    Object value = null;

    if (itemArray != null) {
      // The row indexes itemArray directly.
      TextSnippetCategory category = (TextSnippetCategory) itemArray[row];

      switch (column) {
        case NAME_COLUMN:
          // Returns the category object itself, not its description.
          value = category;
          break;
        case SMS_COLUMN:
          // Autoboxed to Boolean.
          value = category.isInteractiveSmsCategory();
          break;
      }
    }

    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }
  
  /**
   * Gets the data type of the cell value at the specified row and column.
   * 
   * @param row the row whose value to be queried
   * @param column the column whose value to be queried
   *
   * @return the data type that best represents the underlying value at the specified row and column
   */
  @Override
  public int getCellDataType(int row, int column) {
    // Unknown columns return 0.
    int dataType = 0;
    
    switch (column) {
      case NAME_COLUMN:
        dataType = 1066;
        break;
      case SMS_COLUMN:
        dataType = 1006;
        break;
    }
    return dataType;
  }

  /**
   * Gets the column widths for the table.
   *
   * @return the optimal column widths
   */
  @Override
  public int[] getColumnWidths() {
    // Must match the column count chosen in the constructor.
    return interactiveSmsEnabled ? columnWidthsWithSms : columnWidths;
  }
}
