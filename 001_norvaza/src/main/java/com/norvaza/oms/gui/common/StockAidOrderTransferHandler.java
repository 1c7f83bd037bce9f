/*
 * Drag-and-drop handler that moves StockAid or AidOrder items between lists and tables. Drops go
 * into the component given at construction: a list's DefaultListModel, or an AidOrderTableModel or
 * AidTableModel. A drag exports the selected list value or table row. After a move, the source
 * list removes the item, or the source table model's importData receives it.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.admin.product.AidOrderTableModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class StockAidOrderTransferHandler extends TransferHandler{
    /**
     * importData casts this to JList or JTable, so it must be set through the one-argument
     * constructor before a drop arrives.
     */
    JComponent component;
    
    public StockAidOrderTransferHandler() {
        super();
    }
    
    public StockAidOrderTransferHandler(JComponent component) {
        super();
        this.component = component;
    }

    /**
     * A drop is allowed when either flavor is offered; each flavor is built from its class and
     * simple name.
     */
    public boolean canImport(TransferHandler.TransferSupport info) { 
        return (info.isDataFlavorSupported(new DataFlavor(AidOrder.class,
                AidOrder.class.getSimpleName()))) || (info.isDataFlavorSupported(new DataFlavor(StockAid.class,
                        StockAid.class.getSimpleName())));
     }

     public boolean importData(TransferHandler.TransferSupport info) {
         if (!info.isDrop()) { 
             return false; 
        }
        Transferable t = info.getTransferable();
        Object o;
         try { 
             // StockAid is read when offered and AidOrder otherwise, so a transfer offering both
             // is treated as a StockAid.
             if (info.isDataFlavorSupported(new DataFlavor(StockAid.class,
                     StockAid.class.getSimpleName())))
                 o = (StockAid)t.getTransferData(new DataFlavor(StockAid.class,
                        StockAid.class.getSimpleName()));
             else
                 o = (AidOrder)t.getTransferData(new DataFlavor(AidOrder.class,
                        AidOrder.class.getSimpleName()));
        }
        catch (Exception e) { 
            // Any exception while reading, such as UnsupportedFlavorException or IOException,
            // rejects the drop.
            return false; 
        }

        if(info.getDropLocation() instanceof JList.DropLocation){
            DefaultListModel model = (DefaultListModel)((JList) component).getModel();
            model.addElement(o);
        } else if(info.getDropLocation() instanceof JTable.DropLocation){
            JTable table = (JTable) component;
            // AidOrderTableModel receives the whole Transferable; AidTableModel receives the
            // extracted object.
            if(table.getModel() instanceof AidOrderTableModel){
                ((AidOrderTableModel) table.getModel()).addRow(info.getTransferable());
            }
            else if(table.getModel() instanceof AidTableModel){
                ((AidTableModel) table.getModel()).addItem(o);
            }
        }
        // Success is reported even when the table model matches neither type and nothing was
        // added.
        return true;
     }
     //When moving from a JList or JTable, source actions will be to 'move' items.
     public int getSourceActions(JComponent c) { 
         return TransferHandler.MOVE; 
     }

     public Transferable createTransferable(JComponent c) {
         Transferable t = null;
         if (c instanceof JTable) {
             DataGridTable table = (DataGridTable)c;
             // The selected view row is mapped through the sorter to a model index, because
             // sorting or filtering can reorder rows. The table must be a DataGridTable with a
             // sorter and a RowTransferSource model.
             t = (Transferable) ((RowTransferSource)table.getModel())
                     .getRow(table.getRowSorter().convertRowIndexToModel(table.getSelectedRow()));
         } else if (c instanceof JList) {
             // The selected list value must itself implement Transferable.
             t = (Transferable) ((JList) c).getSelectedValue();
         }
         return t;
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
