package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.log4j.Logger;

/**
 * Dialog for using a scanner
 */
public class ScanDialog extends OMSDialog {
   /**
    * Static, so it is shared by every ScanDialog and read through the static accessors after the
    * dialog closes. It stays null until a scanned file is recorded.
    */
   static File scanFile = null;

   protected ResourceBundle messages = OMSClient.loadLabels();
   protected Logger logger = Logger.getLogger(getClass());
   protected FileAlterationMonitor monitor;

   private JButton cancelButton;
   private JLabel messageLabel;
   private JPanel buttonPanel;

   /**
    * Constructor for ScanDialog
    *
    * @param parent    Parent of this dialog
    * @param modal     Is dialog modal or modeless
    * @param scanDir   The directory to monitor for newly scanned files
    */
   public ScanDialog(Frame parent, boolean modal, File scanDir, String title, String msg) {
      super(parent, modal);
      // Reset at the start so getScanFile never returns a file left over from an earlier dialog.
      scanFile = null;

      initComponents();
      // These override the default title and message that initComponents loads from the resource
      // bundle, so they must come after it.
      setTitle(title);
      messageLabel.setText(msg);
      // Monitoring starts only once the components exist, because the watcher is handed this
      // dialog.
      startMonitoring(scanDir);
   }

   /**
    * Starts the Scan Monitor
    *
    * @param scanDir
    */
   private void startMonitoring(File scanDir) {
      // Any failure is only printed, and the dialog stays open without watching. If it fails
      // before the monitor is created, monitor stays null, which closeDialog allows for.
      try {
         logger.info("Monitoring new file under directory: " + scanDir);

         FileAlterationObserver observer = new FileAlterationObserver(scanDir);
         // Polls the directory every 1000 ms, so a new file can take up to about one second to be
         // noticed.
         monitor = new FileAlterationMonitor(1000);
         FileAlterationListener fal = new NewFileWatcher(this);

         observer.addListener(fal);
         monitor.addObserver(observer);
         // start() launches the polling thread; closeDialog stops it.
         monitor.start();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The scanned file, if any
    *
    * @return the scanned file
    */
   public static File getScanFile() {
      return scanFile;
   }

   /**
    * Deletes the scanned file
    */
   public static void deleteScanFile() {
      // Does nothing when no file was scanned. The result of delete() is not checked, and scanFile
      // still refers to the file afterwards.
      if (scanFile != null) {
         scanFile.delete();
      }
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {
      messageLabel = new JLabel();
      buttonPanel = new JPanel();
      cancelButton = new JButton();

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(messages.getString("SCAN_DOCUMENT_DIALOG_TITLE"));
      // Fixed size: the layout below gives the label a preferred width of 176 and the button panel
      // a height of 38.
      setResizable(false);
      addWindowListener(new WindowCloseListener(this));

      messageLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      messageLabel.setText(messages.getString("WAITING_FOR_SCANNER_MESSAGE"));

      cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      cancelButton.setText(messages.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new ButtonActionListener(this));
      buttonPanel.add(cancelButton);

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                              .addGroup(layout.createSequentialGroup()
                                    .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
      );
      layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
      );

      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Stops the scan monitor, closes this dialog and re-enables the parent frame.
    *
    * @param e
    */
   void closeDialog(WindowEvent e) {
      // stop the scan dir monitor
      if (monitor != null) {
         // The monitor is stopped first so polling ends with the dialog. A stop failure is printed
         // and closing still proceeds.
         try {
            monitor.stop();
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }

      // enable the parent frame
      parent.setEnabled(true);
      parent.requestFocus();

      // dispose of this dialog
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Called when the user presses on the "Cancel" button.
    *
    * @param e
    */
   void cancel(ActionEvent e) {
      // Cancel goes through closeDialog so the monitor is stopped and the parent is re-enabled.
      closeDialog(null);
   }
}
