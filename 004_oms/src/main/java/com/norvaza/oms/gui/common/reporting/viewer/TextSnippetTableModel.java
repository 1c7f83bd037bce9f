/*
 * Table model that shows text snippets in a single column, where each cell value is the
 * TextSnippet object itself. setTextSnippets stores the collection, copies it into an array that
 * every row lookup reads, and notifies listeners.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.OMSTableModel;

import java.util.Collection;
import java.util.Vector;

public class TextSnippetTableModel extends OMSTableModel {

   private static final int[] columnWidths = { 100 };
   private static final int TEXT_SNIPPET_COLUMN = 0;
   private Vector columnNames = new Vector();
   private Object[] itemArray;
   private Collection items;

   public TextSnippetTableModel() {

      columnNames.add("not_used");
      // Creates one placeholder column and no rows; row data comes from itemArray, not from the
      // inherited data vector.
      setDataVector((Object[][])null, columnNames.toArray());
   }

   @Override
   public Object getValueAt(final int row, final int column) {

      Object value = null;
      if (itemArray != null) {
         // Unlike getTextSnippetAt, this does no range check, so row must be below getRowCount.
         value = (TextSnippet)itemArray[row];
      }
      return value;
   }

   @Override
   public int getRowCount() {

      // Tests the collection but counts the array, so after setTextSnippets(null) the count is 0.
      return items != null ? itemArray.length : 0;
   }

   /**
    * get column width
    */
   @Override
   public int[] getColumnWidths() {

      return columnWidths;
   }

   @Override
   public int getCellDataType(final int row, final int column) {

      return 1064;
   }

   public Object getTextSnippetAt(final int row) {

      Object textSnippet = null;
      if (itemArray != null) {
         // Out-of-range rows, including negative ones, give null.
         if (row >= 0 && row < itemArray.length) {
            textSnippet = itemArray[row];
         }
      }
      return textSnippet;
   }

   @Override
   public boolean isCellEditable(final int row, final int column) {

      return false;
   }

   // Begin NON-JTable methods.

   public void setTextSnippets(final Collection textSnippets) {

      items = textSnippets;
      if (textSnippets != null) {
         itemArray = textSnippets.toArray();
      }
      fireTableDataChanged();
   }

   @Override
   public Object getItemAt(final int row) {

      return getTextSnippetAt(row);
   }
}
