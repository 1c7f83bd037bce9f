/*
 * Shows stored-document and fax usage figures in a two-column table with no header. The
 * constructor builds the components with a four-row placeholder model, then asks the controller to
 * fetch usage with this dialog as the callback. handleSuccess turns the result list into labelled
 * rows and installs a new ItemValueTableModel, while handleError closes the dialog at once. The
 * close button and the error path both end in closeDialog, which re-enables and refocuses the
 * parent before hiding and disposing. The result list is read by fixed position: document count,
 * audio bytes, fax count, fax bytes, pages sent, pages uttered.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Displays how many and total size of documents currently being stored 
 */
public class FaxUsageDialog extends OMSDialog implements ResultCallback {
    
    private MainWindowActions controller;
    private JButton closeButton;
    private JScrollPane scrollPane;
    private JTable table;
    /**
     * ROUNDING_SCALE is 10, so rounding keeps one decimal place: 1536.04 times 10 is 15360.4,
     * which rounds to 15360 and divides back to 1536.0.
     */
    static final double ROUNDING_SCALE = Math.pow(10.0, (double) 1);
    static final double BYTES_PER_MEGABYTE = 1024 * 1024;
    /**
     * The product is computed in int arithmetic as 1073741824, which still fits in an int, and is
     * then widened to double.
     */
    static final double BYTES_PER_GIGABYTE = 1024 * 1024 * 1024;
    private BindingGroup bindingGroup;

    public FaxUsageDialog(java.awt.Frame parent, boolean modal, MainWindowActions controller) {
        super(parent, modal);
        this.controller=controller;
        initComponents();
        // The fetch comes after initComponents so that the table exists when handleSuccess
        // replaces its model.
        this.controller.fetchDocumentUsage(this);        
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        scrollPane = new JScrollPane();
        table = new DataGridTable();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("DOCUMENT_USAGE_LABEL")); // NOI18N
        setIconImage(null);
        setResizable(false);

        AutoBinding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, scrollPane, ELProperty.create("CloudDocs/Fax usage"), this, BeanProperty.create("title"));
        bindingGroup.addBinding(binding);

        // These empty rows show only until results arrive, and FaxUsageTableModel keeps both
        // columns read-only meanwhile.
        table.setModel(new FaxUsageTableModel(this,
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Item", "Value"
            }
        ));
        // With the header removed, the column names set here and in handleSuccess are never
        // displayed.
        table.setTableHeader(null);
        scrollPane.setViewportView(table);

        closeButton.setText("Close");
        closeButton.addActionListener(new com.norvaza.oms.gui.admin.CloseActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(170, 170, 170)
                .addComponent(closeButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap())
        );

        getAccessibleContext().setAccessibleName(guiLabels.getString("DOCUMENT_USAGE_LABEL")); // NOI18N

        // Bindings added to the group take effect only once bind is called, so it must follow
        // addBinding.
        bindingGroup.bind();

        pack();
    }

    final void onCloseClicked(ActionEvent evt) {
        closeDialog();
    }

    /**
     * Shared by the close button and handleError, so a failed fetch leaves the parent usable just
     * as a normal close does.
     */
    protected void closeDialog() {
        // re-enable parent window
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose(); //destroy the window
    }
    
    @Override
    public void handleError() {
        closeDialog();
    }

    @Override
    public void handleSuccess(Object results) {
        double audioBytes;
        double faxBytes;
        double totalBytes;
        double totalGigs;
        double totalMegs;
        double totalSize;
        String unitName;
        
        // Results must hold at least six elements, with positions 1, 3, 4 and 5 as Strings;
        // positions 1 and 3 must parse as numbers, or parseDouble throws NumberFormatException.
        List resultList = (ArrayList)results;
        Object numberOfDocuments = resultList.get(0);
        String totalAudioData = (String) resultList.get(1);
        Object numberOfFaxes = resultList.get(2);
        String totalFaxData = (String) resultList.get(3);
        audioBytes = Double.parseDouble(totalAudioData);
        faxBytes = Double.parseDouble(totalFaxData);
        totalBytes = (audioBytes + faxBytes);
        // Example: 600 MB of audio plus 500 MB of fax is 1153433600 bytes, which exceeds
        // 1073741824, giving 1.07421875 GB, shown as 1.1. Exactly 1 GB is not greater, so it falls
        // through and shows as 1024.0 MB.
        if (totalBytes > BYTES_PER_GIGABYTE) {
            totalGigs = (totalBytes / BYTES_PER_GIGABYTE);
            totalGigs = Math.round(totalGigs * ROUNDING_SCALE) / ROUNDING_SCALE;
            unitName = guiLabels.getString("GIGABYTE_LABEL");
            totalSize = totalGigs;
        } else { // switch to megabyte scale 
            totalMegs = (totalBytes / BYTES_PER_MEGABYTE);
            totalMegs = Math.round(totalMegs * ROUNDING_SCALE) / ROUNDING_SCALE;
            unitName = guiLabels.getString("MEGABYTE_LABEL");
            totalSize = totalMegs;
        }
        // Pages uttered are labelled with the same pages-sent suffix as pages sent.
        String pagesSent = (String) resultList.get(4);
        String pagesUttered = (String) resultList.get(5);
        // setup model and data
        String columnNames[] = {guiLabels.getString("ITEM_COLUMN_LABEL"), guiLabels.getString("VALUE_COLUMN_LABEL")};
        Object[][] dataRows = {
            {guiLabels.getString("DOCUMENT_COUNT_LABEL"), numberOfDocuments},
            {guiLabels.getString("FAXES_ARCHIVED_LABEL"), numberOfFaxes},
            {guiLabels.getString("TOTAL_STORAGE_LABEL"), "" + totalSize + " " + unitName},
            {guiLabels.getString("FAX_USAGE_LABEL"), pagesSent + " " + guiLabels.getString("PAGES_SENT_LABEL")},
            {guiLabels.getString("OLD_FAX_USAGE_LABEL"), pagesUttered + " " + guiLabels.getString("PAGES_SENT_LABEL")}
        };
        // A null argument centres the window on the screen rather than on the parent.
        setLocationRelativeTo(null); //center window on screen
        // The new model replaces the placeholder; setRows then caches the same array the
        // constructor already cached.
        ItemValueTableModel model = new ItemValueTableModel(guiLabels, columnNames, dataRows);
        table.setModel(model);
        model.setRows(dataRows);
    }
}
