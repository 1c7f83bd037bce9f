/*
 * Variant of QueryAttributeTableModel whose rows are the query's sub-queries instead of its
 * attributes. Each row shows the first parameter of one sub-query. refresh links that parameter
 * back to its sub-query, so removeClickedRow in the parent class can remove the whole sub-query.
 * Picking a template in column 0 adds a new sub-query, and the other editing rules are inherited.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.Operator;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryParameter;
import com.norvaza.oms.common.marketing.QueryTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class SubQueryTableModel extends QueryAttributeTableModel {

   public SubQueryTableModel(ResourceBundle guiLabels, CompositeQuery query) {
      super(guiLabels, query);
   }

   protected void refresh() {
      List l = query.getSubQueries();
      if (l != null) {
         List subParams = new ArrayList();
         for (Object obj : l) {
            Query subQuery = (Query) obj;
            // Each sub-query must have at least one parameter, since an empty set would throw
            // here; the same first element is looked up again two lines below.
            QueryParameter parameter = (QueryParameter) subQuery.getQueryParameters().toArray()[0];
            parameter.setParent(subQuery);
            subParams.add(subQuery.getQueryParameters().toArray()[0]);
         }
         parameters = subParams.toArray();
      } else {
         parameters = null;
      }
      super.fireTableDataChanged();
   }

   public void setValueAt(Object o, int rowIndex, int columnIndex) {
      if (o != null) {
         switch (columnIndex) {
            case 0:
               // As in the parent class, the row index is ignored when a template is chosen.
               query.addSubQuery(new Query((QueryTemplate) o));
               break;
            case 1:
               AttributeOrParameter p = this.getParameter(rowIndex);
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

   public int getCellDataType(int rowIndex, int columnIndex) {
      // The trailing row uses a different default type code from the one in
      // QueryAttributeTableModel.
      int dataType = 102;

      if (parameters != null && rowIndex < parameters.length) {
         if (columnIndex == 0) {
            dataType = 1116;
         } else {
            dataType = super.getCellDataType(rowIndex, columnIndex);
         }
      }
      return dataType;
   }
}
