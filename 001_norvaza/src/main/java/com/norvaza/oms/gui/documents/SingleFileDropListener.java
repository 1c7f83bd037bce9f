/*
 * Uploads a file dropped on the client documents panel through the panel's uploadFile.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.dnd.FileDropListener;

import java.io.File;

class SingleFileDropListener implements FileDropListener
{
   final ClientDocumentsPanel panel;

   SingleFileDropListener(final ClientDocumentsPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void onFilesDropped(File[] files)
   {
      // only the first dropped file is uploaded
      for (int index = 0; index < 1; index++)
      {
         // files must hold at least one entry, since index 0 is read unconditionally.
         panel.uploadFile(files[index]);
      }
   }
}
