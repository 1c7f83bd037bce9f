package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.MergeFieldPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for editing the text of an SMS message, with a panel of merge fields
 */
public class SmsTextEditDialog extends OMSDialog
        implements ResultCallback, PropertyChangeListener {

    private ResultCallback listener;

    private MainWindowActions requester;

    private String entityType, fieldName;

    private JButton saveButton, cancelButton;

    private JTextPane textPane;

    private MergeFieldPanel mergeFieldPanel;


    /**
     * Constructor
     * @param owner the owner window for the dialog
     * @param modal boolean indicating if the dialog is to be modal
     * @param requester the MainWindowActions implementation used to save the text
     * @param listener ResultCallback which is called after the text has been saved successfully
     * @param caption the name of the item being edited, shown in the dialog's title
     * @param entityType the type of the entity being edited
     * @param fieldName the name of the field on the entity where the value will be saved
     * @param text the initial text to show in the editor
     * @param paramNames the list of merge field names for use in the editor dialog
     */
    public SmsTextEditDialog(Frame owner, boolean modal, MainWindowActions requester,
            ResultCallback listener, String caption, String entityType, String fieldName,
            String text, List<String> paramNames) {
        super(owner, modal);
        this.listener = listener;
        this.requester = requester;
        this.entityType = entityType;
        this.fieldName = fieldName;
        buildUi(caption, text, paramNames);
        // Enter triggers Save; it must follow buildUi because saveButton is null until then.
        getRootPane().setDefaultButton(saveButton);
        // Runs after buildUi so textPane exists, and after setText so the pane already holds the
        // initial text.
        requester.configureTextPane(textPane);
        // Re-evaluates the Save button whenever the text changes; added after configureTextPane so
        // it is attached to the document the pane finally uses.
        textPane.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                propertyChange(null);
            }
        });
        // Sets the Save button's starting state from the initial text; it must run after buildUi,
        // which creates textPane and saveButton.
        propertyChange(null);
    }

    /**
     * Builds the UI composition.
     * @param caption the name of the item being edited, shown in the dialog's title
     * @param text the initial text to show in the editor
     * @param paramNames the list of merge field names for use in the editor dialog
     */
    private void buildUi(String caption, String text, List<String> paramNames) {
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow, fill]unrel[]"));
        // The caption must be non-null, since toLowerCase is called on it directly.
        setTitle(guiLabels.getString("EDIT_DIALOG_TITLE") + " " +
                caption.toLowerCase());

        JPanel textBox = new JPanel(new MigLayout("insets panel, fill", "", "[]rel[fill, grow]"));
        textBox.add(new JLabel(guiLabels.getString("SMS_TEXT_LABEL") + ":"), "wrap, span");
        textPane = new JTextPane();
        textPane.setMaximumSize(null);
        textPane.setPreferredSize(null);
        JScrollPane scroller = new JScrollPane();
        // When no client locale is set, the scroll pane keeps its default orientation.
        if (OMSClient.getClientLocale() != null) {
            scroller.applyComponentOrientation(ComponentOrientation.getOrientation(
                    OMSClient.getClientLocale()));
        }
        scroller.setViewportView(textPane);
        // Minimum and preferred are both 450x300 so the layout never shrinks the editor below that
        // size.
        scroller.setMinimumSize(new Dimension(450, 300));
        scroller.setPreferredSize(new Dimension(450, 300));
        textPane.setText(text);
        // Moves the caret back to the start so a long text opens scrolled to its beginning, not
        // its end.
        textPane.setCaretPosition(0);
        textBox.add(scroller, "grow, span");
        add(textBox, "grow, wrap");

        JPanel buttonBox = new JPanel(new MigLayout("insets 0, center"));
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Starts disabled; propertyChange decides the real state once the dialog is built.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveActionListener(this));
        buttonBox.add(saveButton);
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonBox.add(cancelButton);
        add(buttonBox, "spanx, center");

        // Must come after textPane is created, because the merge field panel works on that same
        // pane.
        mergeFieldPanel = new MergeFieldPanel(textPane, paramNames);
        add(mergeFieldPanel, "dock east, gap 0 unrel unrel unrel, width 350");
        // Packs only after every component is added, so the size covers the docked 350-wide merge
        // panel.
        pack();
    }

    /**
     * Handle user clicking the Save button
     * @param event the ActionEvent containing details on the click
     */
    void save(ActionEvent event) {
        // Disabled while the request runs, so a second click cannot send a duplicate save;
        // handleError enables it again.
        saveButton.setEnabled(false);
        Map fields = new HashMap();
        fields.put(fieldName, textPane.getText());
        // The dialog is its own callback: success closes it, and an error only re-enables Save.
        requester.updateEntity(entityType, null, fields, true, this);
    }

    /**
     * Close the dialog and give the focus back to the parent window
     * @param event the WindowEvent for the close; may be null
     */
    void close(WindowEvent event) {
        // The parent is enabled before focus is requested, because a disabled window cannot take
        // focus.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Enable the Save button only while the text is not blank
     * @param event the PropertyChangeEvent containing details on the change. May be null when
     * called from the constructor.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Text that is blank after the null check keeps Save disabled, so an empty SMS text cannot
        // be submitted.
        saveButton.setEnabled(OMSUtil.nullIfBlank(textPane.getText()) != null);
    }

    /**
     * Handle the notification that an error has occurred while saving the text
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Handle the notification that saving the text has succeeded
     * @param response the result of the save
     */
    @Override
    public void handleSuccess(Object response) {
        // Call back the listener
        listener.handleSuccess(response);
        // The listener runs before the dialog closes, so it sees the dialog still open.
        close((WindowEvent) null);
    }
}
