/*
 * Lets a JTable of patient documents act as a drag source that only moves data: createTransferable
 * returns the one selected document, fetched from the table's DocumentTableModel. As a drop target
 * it accepts only transfers offering the generic document data flavor, and importData accepts them
 * without doing anything.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class ClientDocumentTransferHandler extends TransferHandler {
   private JTable table;

   public ClientDocumentTransferHandler() {

   }

   public ClientDocumentTransferHandler(JTable table) {
      this.table = table;
   }

   @Override
   public boolean importData(TransferSupport support) {
      return true;
   }

   @Override
   public int getSourceActions(JComponent c) {
      return MOVE;
   }

   @Override
   public Transferable createTransferable(JComponent c) {
      GenericPatientDocument transferable = null;

      // check to see if the user is currently selecting an entry in the list
      if (c instanceof JTable && ((JTable)c).getSelectedRowCount() == 1) {
         DocumentTableModel docTableModel = (DocumentTableModel)((JTable)c).getModel();
         // The view row is converted to a model index so the right document is fetched when the
         // table is sorted or filtered.
         transferable = docTableModel.getDocument(((JTable)c).convertRowIndexToModel(((JTable)c).getSelectedRow()));
      }

      // Stays null unless exactly one row is selected, and a null transferable starts no transfer.
      return transferable;
   }

   @Override
   public boolean canImport(TransferSupport support) {
      return support.isDataFlavorSupported(GenericDocument.genericDocumentDataFlavor);
   }
}
