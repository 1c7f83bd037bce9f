/*
 * Drag-and-drop handler for StockAid items between lists and tables. canImport reads the aid
 * itself so that, when checkSide is set, it can reject models without a side. importData adds the
 * aid to the component given at construction. After a move, the source list removes the aid, or
 * the source table model's importData receives it.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.product.AidOrderTableModel;
import com.norvaza.oms.gui.admin.product.StockAidTableModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class StockAidTransferHandler extends TransferHandler{
    JComponent component;
    
    /**
     * Must not be null, because canImport unboxes it.
     */
    Boolean checkSide = false;
    
    public StockAidTransferHandler() {
        super();
    }
    
    public StockAidTransferHandler(JComponent component, Boolean checkSide) {
        super();
        this.component = component;
        this.checkSide = checkSide;
    }

    public boolean canImport(TransferHandler.TransferSupport info) { 
        // Any failure to read or cast the data returns false.
        Transferable t = info.getTransferable();
        StockAid aid;
        try { 
            // Ensure the data flavor is StockAid because we support only moving stockAid
            aid = (StockAid)t.getTransferData(new DataFlavor(StockAid.class,
                    StockAid.class.getSimpleName()));
        } catch (Exception e) { return false; }
        // When checkSide is set, only accept models that have a side
        if (checkSide && !OMSClient.getGlobalSettings().getModel(aid.getModelID().getModelId()).isHasSide()) {
            return false;
        }
        return true;
     }

     /**
      * Only real drops are handled; clipboard pastes return false.
      */
     public boolean importData(TransferHandler.TransferSupport info) {
         if (!info.isDrop()) { 
             return false; 
         }
         Transferable t = info.getTransferable();
         StockAid aid;
         try { aid = (StockAid)t.getTransferData(new DataFlavor(StockAid.class,
                 StockAid.class.getSimpleName())); }
         catch (Exception e) { return false; }
         
         // The target is the constructor's component, not the drop's. Table models are checked in
         // order: StockAidTableModel, then AidOrderTableModel, then AidTableModel.
         if(info.getDropLocation() instanceof JList.DropLocation){
             DefaultListModel model = (DefaultListModel)((JList) component).getModel();
             model.addElement(aid);
         } else if(info.getDropLocation() instanceof JTable.DropLocation){
             JTable table = (JTable) component;
             if(table.getModel() instanceof StockAidTableModel){
                 ((StockAidTableModel) table.getModel()).addAid(aid);
             }
             else if(table.getModel() instanceof AidOrderTableModel){
                 ((AidOrderTableModel) table.getModel()).addRow(aid);
             }
             else if(table.getModel() instanceof AidTableModel){
                 // Only AidTableModel can refuse the drop, through its addItem result.
                 return ((AidTableModel) table.getModel()).addItem(aid);
             }
         }
         // Also reached when the table model matches none of the three types, so nothing is added
         // yet true is returned.
         return true;
     }
     //When moving from a JList or JTable, source actions will be to 'move' items.
     public int getSourceActions(JComponent c) { 
         return TransferHandler.MOVE; 
     }

     public Transferable createTransferable(JComponent c) {
         Object o = null;
         if (c instanceof JTable) {
             DataGridTable table = (DataGridTable)c;
             // The selected view row is converted to a model index; the table must be a
             // DataGridTable with a row sorter and a RowTransferSource model.
             o = (Transferable) ((RowTransferSource)table.getModel())
                     .getRow(table.getRowSorter().convertRowIndexToModel(table.getSelectedRow()));
         } else if (c instanceof JList) {
             // The selected list value is cast to StockAid and then to Transferable, so it must be
             // both.
             o = (StockAid) ((JList) c).getSelectedValue();
         }
         return (Transferable) o;
     }

     public void exportDone(JComponent c, Transferable d, int action) {
         if (action == TransferHandler.MOVE) {
             //When transferring from a JList to a JTable or another JList, remove the item from the JList.
             if (c instanceof JList) {
                 ((DefaultListModel) ((JList) c).getModel()).removeElement(d);
             } else if (c instanceof JTable) {
                 ((RowTransferSource) ((JTable) c).getModel()).importData(d);
             }
        }
     }
}
