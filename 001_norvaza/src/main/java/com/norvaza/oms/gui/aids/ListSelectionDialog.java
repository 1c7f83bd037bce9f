/*
 * Shows the given aids in an AidTableModel grid and guides the user through filling the serial
 * column, index 2, one empty cell at a time. After construction, and after every key released on
 * the table, focusFirstEmptyCell selects the first row whose serial is null or blank and starts
 * editing it; once no such row is left, it calls onOk itself. onOk keeps the dialog open while the
 * model reports an over-long serial; otherwise it stores the model's aid list and sets the
 * confirmed flag. Results live in static fields read through the static getters, so every instance
 * shares them and each constructor resets them.
 */
package com.norvaza.oms.gui.aids;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ListSelectionDialog extends OMSDialog {

    /**
     * Static, so only one dialog's outcome is held at a time; it stays null after construction,
     * after cancel, or after a window close that did not follow a successful OK.
     */
    private static List scannedSerials;
    private static boolean confirmed;
    private AidTableModel tableModel;
    private int editRow;
    protected MainWindowActions service = OMSClient.getGuiController();
    protected ResourceBundle labels = OMSClient.loadLabels();

    public ListSelectionDialog(java.awt.Frame parent, boolean modal, List Aids) {
        super(parent, modal);
        initComponents();
        // Field initialisers run before this constructor body, so labels is already loaded when
        // the model receives it.
        tableModel = new AidTableModel(labels);
        tableModel.setAids(Aids);
        table.setModel(tableModel);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        // Reset before focusFirstEmptyCell, which may confirm at once, so no earlier dialog's
        // results survive into this one.
        scannedSerials = null;
        confirmed = false;
        // If every serial is already filled, this call reaches onOk and the dialog confirms and
        // disposes itself, or shows the length warning, before the caller ever shows it.
        focusFirstEmptyCell();
    }

    public static List getScannedSerials() {
        return scannedSerials;
    }

    public static boolean isConfirmed() {
        return confirmed;
    }

    public void focusFirstEmptyCell() {
        boolean done = false;
        for (int i = 0; !done && i < table.getRowCount(); i++) {
            // Column 2 values must be Strings or null; a blank value such as "  " counts as empty,
            // just like null.
            if (tableModel.getValueAt(i, 2) == null
                    || ((String) tableModel.getValueAt(i, 2)).trim().length() == 0) {
                table.changeSelection(i, 2, false, false);
                // editCellAt returns false for a non-editable cell; the row is still selected, but
                // no editor receives focus.
                if (table.editCellAt(i, 2)) { // if true, the cell is editable
                    table.getEditorComponent().requestFocusInWindow();
                }
                editRow = i;
                done = true;
            }
        }
        // This makes the dialog confirm on its own: the key release that leaves no empty cell
        // triggers onOk without the OK button being pressed.
        if (!done) {
            onOk(null);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="GENERATED CODE">                          
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;

    private void initComponents() {

        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new DataGridTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(labels.getString("SCAN_SERIAL_NUMBERS_DIALOG_TITLE"));
        // The close box only calls dismiss, so scannedSerials and confirmed keep their current
        // values, which are null and false unless OK already succeeded.
        addWindowListener(new ScanWindowListener(this));

        okButton.setText(labels.getString("OK_BUTTON"));
        okButton.addActionListener(new ListSelectionOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ListSelectionCancelListener(this));
        buttonPanel.add(cancelButton);

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        table.addMouseListener(new ClickMouseAdapter(this));
        table.addKeyListener(new KeyReleaseAdapter(this));
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
                .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        pack();
    }

    void dismiss(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    void onOk(java.awt.event.ActionEvent evt) {
        // The length test belongs to the model; while it is true, the dialog stays open and
        // neither static result changes. Because focusFirstEmptyCell also ends here, the warning
        // can reappear on every key release once all cells are filled.
        if (tableModel.hasLongSerialNumber()) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("SERIAL_NUMBER_EXCEEDS_MAX_LENGTH_WARNING"),
                    labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            // Results are stored before dismiss, because hiding a modal dialog returns control to
            // the caller that showed it.
            confirmed = true;
            scannedSerials = tableModel.getAids();
            dismiss(null);
        }
    }

    final void onCancel(ActionEvent evt) {
        // Cancel clears both results explicitly, so the caller reads null and false.
        scannedSerials = null;
        confirmed = false;
        dismiss(null);
    }

    void selectSerialOnClick(MouseEvent evt) {
        // Only clicks in the serial column, and only when its editor is a JTextField, select the
        // editor's text, so typing then replaces the old serial rather than adding to it.
        if (table.columnAtPoint(evt.getPoint()) == 2
                && table.getEditorComponent() instanceof JTextField) {
            ((JTextField) table.getEditorComponent()).selectAll();
        }
    }

    void onKeyReleased(KeyEvent evt) {
        // Every key release rescans from row 0, so after a serial is entered the selection moves
        // to the next empty row, or the dialog confirms when none remain.
        focusFirstEmptyCell();
    }
    // </editor-fold>  
}
