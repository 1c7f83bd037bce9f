/*
 * Asks for a serial number and hands it to the GUI controller's lookupOrder, passing this dialog
 * as the result callback along with the receiveMode flag and ResultPanel given at construction.
 * Every edit to the text field goes through an InputValidatingFilter first. A document listener
 * then keeps okButton enabled only while the trimmed text is non-empty; okButton is
 * package-visible because InputChangeListener writes to it directly. Clicking OK, or releasing
 * Enter while there is input, submits; a successful lookup closes the dialog, and a failed one
 * shows an error and returns focus to the field. Cancel, the close box and success all end in
 * dismiss, which re-enables the parent frame.
 */
package com.norvaza.oms.gui.aids;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.AbstractDocument;

import org.apache.log4j.Logger;

public class AidOrderBrowserDialog extends OMSDialog implements ResultCallback {

    protected Logger logger = Logger.getLogger(getClass());
    protected MainWindowActions service = OMSClient.getGuiController();
    protected ResourceBundle labels = OMSClient.loadLabels();
    protected ResultPanel request;
    protected boolean receiveMode;

    public AidOrderBrowserDialog(Frame parent, boolean modal, boolean receiveMode, ResultPanel request) {
        super(parent, modal);
        this.receiveMode = receiveMode;
        this.request = request;
        // initComponents has to run first because it creates serialField, which the next lines
        // dereference.
        initComponents();
        serialField.requestFocusInWindow();
        // add a change listener for the text field for enabling/disabling the ok button
        serialField.getDocument().addDocumentListener(new InputChangeListener(this));
    }

    public void submit() {
        // The text is not re-checked here, so blank input is kept out only by the OK button's
        // enabled state and the Enter guard in onKeyReleased; the controller answers through
        // handleSuccess or handleError on this object.
        service.lookupOrder(serialField.getText(), receiveMode, this, request);
    }

    /**
     * @return true if text exists in the field, false otherwise.
     */
    final boolean hasInput() {
        // Whitespace counts as empty, so "   " gives false and keeps OK disabled; the same test
        // guards the Enter key in onKeyReleased.
        return serialField.getText().trim().length() > 0;
    }

    @Override
    public void handleSuccess(Object data) {
        // The lookup's data is ignored; closing the dialog is the only thing that happens on
        // success.
        dismiss(null);
    }

    @Override
    public void handleError() {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("ORDER_NOT_FOUND_MESSAGE"),
                labels.getString("ORDER_NOT_FOUND_DIALOG_TITLE"),
                JOptionPane.ERROR_MESSAGE);
        // The message dialog takes focus, so this dialog is brought back first and then the caret
        // is put in the field so the serial can be retyped.
        requestFocus();
        serialField.requestFocusInWindow();
    }

    // <editor-fold defaultstate="collapsed" desc="GENERATED CODE">                          
    JButton okButton;
    private JButton cancelButton;
    private JLabel promptLabel;
    private JPanel buttonPanel;
    private JTextField serialField;

    private void initComponents() {

        promptLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        serialField = new JTextField();
        AbstractDocument doc = (AbstractDocument) serialField.getDocument();
        // The filter screens each edit before it reaches the document, so the document listener
        // added in the constructor only ever sees text the filter accepted.
        doc.setDocumentFilter(new InputValidatingFilter(20, labels.getString("SERIAL_NO_VALID_CHARS"), true));

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(labels.getString("RECEIVE_PACKAGE_DIALOG_TITLE"));
        setResizable(false);
        // Routes the close box to dismiss, so it takes the same path as Cancel and the parent is
        // re-enabled.
        addWindowListener(new ReceiveWindowListener(this));

        promptLabel.setText(labels.getString("ENTER_PO_SERIAL_NUMBER_LABEL"));

        okButton.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        okButton.setText(labels.getString("OK_BUTTON"));
        // Starts disabled because the field starts empty; InputChangeListener turns it on once
        // hasInput returns true.
        okButton.setEnabled(false);
        okButton.addActionListener(new OkButtonListener(this));
        buttonPanel.add(okButton);

        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        serialField.addKeyListener(new KeyReleaseListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label stretches with the available width while the field keeps a fixed preferred
        // width of 164, and the button panel spans the whole row.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(promptLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(serialField, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        // Label and field share a baseline row, followed by an 18-pixel gap and the button panel
        // at a fixed 32-pixel height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(promptLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addComponent(serialField))
                        .addGap(18, 18, 18)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        // Sizes the non-resizable dialog to the layout's preferred sizes.
        pack();
    }

    void dismiss(WindowEvent evt) {
        // The parent is re-enabled and given focus before the dialog is hidden and disposed; evt
        // is unused, so callers pass null.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    void onCancel(ActionEvent evt) {
        // Cancel makes no call to the controller, so no lookup is started.
        dismiss(null);
    }

    /**
     * Calls another method.
     */
    final void onOk(ActionEvent evt) {
        // No hasInput check is needed here because the button is only enabled while there is
        // input.
        submit();
    }

    void onKeyReleased(KeyEvent evt) {
        // Enter bypasses the disabled OK button, so the hasInput guard is what keeps an empty or
        // blank serial from being submitted this way.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && hasInput()) {
            submit();
        }
    }
    // </editor-fold>  


}
