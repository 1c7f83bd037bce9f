/*
 * Table model that lists a query's attributes, one per row, plus one trailing row with no
 * attribute. refresh snapshots the attribute list into parameters, and every accessor checks the
 * row index against that array. The trailing row therefore yields null, zero or default values,
 * while still letting a template be picked in column 0, which adds a new attribute. Edits go
 * straight into the query and then notify its observers.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.marketing.AttributeOrParameterTemplate;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.Operator;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryParameter;

import java.util.List;
import java.util.ResourceBundle;

public class QueryAttributeTableModel extends CompositeQueryTableModel {

   public QueryAttributeTableModel(ResourceBundle guiLabels, CompositeQuery query) {
      super(guiLabels, query);
   }

   protected void refresh() {
      List l = query.getAttributes();
      if (l != null) {
         // A snapshot: later changes to the list show only after the next refresh.
         this.parameters = l.toArray();
      } else {
         this.parameters = null;
      }
      super.fireTableDataChanged();
   }

   public int getRowCount() {
      // Example: three attributes give four rows; no list gives only the single trailing row.
      return parameters != null ? parameters.length + 1 : 1;
   }

   public AttributeOrParameter getParameter(int row) {
      AttributeOrParameter p = null;
      if (parameters != null && row < parameters.length) {
         p = super.getParameter(row);
      }
      return p;
   }

   public Object getItemAt(int row) {
      return getParameter(row);
   }

   public Object getValueAt(int rowIndex, int columnIndex) {
      Object value = null;
      if (parameters != null && rowIndex < parameters.length) {
         value = super.getValueAt(rowIndex, columnIndex);
      }
      return value;
   }

   public void setValueAt(Object o, int rowIndex, int columnIndex) {
      // A null value is ignored and observers are not notified.
      if (o != null) {
         switch (columnIndex) {
            case 0:
               // The row index is not used, so picking a template on any row, the trailing one
               // included, adds a new attribute.
               query.addAttribute(new QueryAttribute((AttributeOrParameterTemplate) o));
               break;
            case 1:
               AttributeOrParameter p = this.getParameter(rowIndex);
               // When either the new or the current operator id is 6 or 7, the stored value is
               // cleared before the new operator is set.
               if (((Operator) o).getOperatorId() == 6
                  || p.getSelectedOperatorId().intValue() == 6
                  || ((Operator) o).getOperatorId() == 7
                  || p.getSelectedOperatorId().intValue() == 7) {
                  p.setValue(null);
               }
               getParameter(rowIndex).setSelectedOperatorId(new Integer(((Operator) o).getOperatorId()));
               break;
            case 2:
               getParameter(rowIndex).setValue(o);
               break;
         }
         query.notifyObservers();
      }
   }

   public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Column 0 is editable on every row, the trailing one included; on real rows column 1 always
      // is, and column 2 is unless the operator id is 6 to 9.
      boolean editable = columnIndex == 0;

      if (!editable && parameters != null && rowIndex < parameters.length) {
         int op = getParameter(rowIndex).getSelectedOperatorId();
         editable = columnIndex == 1 || (columnIndex == 2
            && op != 6 && op != 7 && op != 8 && op != 9);
      }
      return editable;
   }

   public int getCellDataType(int rowIndex, int columnIndex) {
      // The trailing row keeps this default type for every column.
      int dataType = 101;

      if (parameters != null && rowIndex < parameters.length) {
         if (columnIndex == 0) {
            dataType = 1116;
         } else {
            dataType = super.getCellDataType(rowIndex, columnIndex);
         }
      }
      return dataType;
   }

   public int getDataLength(int rowIndex, int columnIndex) {
      int length = 0;
      if (parameters != null && rowIndex < parameters.length) {
         length = super.getDataLength(rowIndex, columnIndex);
      }
      return length;
   }

   public String getFormatMask(int rowIndex, int columnIndex) {
      String mask = null;
      if (parameters != null && rowIndex < parameters.length) {
         mask = super.getFormatMask(rowIndex, columnIndex);
      }
      return mask;
   }

   public String getValidChars(int rowIndex, int columnIndex) {
      String chars = null;
      if (parameters != null && rowIndex < parameters.length) {
         chars = super.getValidChars(rowIndex, columnIndex);
      }
      return chars;
   }

   public boolean isRowRemovable(int row) {
      return (parameters != null && row < parameters.length);
   }

   public void removeClickedRow(int row) {
      if (isRowRemovable(row)) {
         // What gets removed depends on the row's object type; a QueryParameter row removes its
         // parent sub-query, the link that SubQueryTableModel.refresh sets.
         Object o = parameters[row];
         if (o instanceof QueryAttribute) {
            query.removeAttribute(o);
         } else if (o instanceof Query) {
            query.removeSubQuery(o);
         } else if (o instanceof QueryParameter) {
            query.removeSubQuery(((QueryParameter) o).getParent());
         }
         query.notifyObservers();
      }
   }
}
