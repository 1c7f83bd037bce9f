package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredHtmlWriter;
import com.norvaza.oms.gui.common.JournalEntryToolbar;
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
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/**
 * A dialog for editing templates that has a message subject line field
 * and a message body pane.
 */
@SuppressWarnings("serial")
public class TemplateEditDialog extends OMSDialog
   implements ResultCallback, PropertyChangeListener
{

   // ===========================================================================
   //  Private Members
   // ===========================================================================

   /** The callback notified when the template has been saved. */
   private ResultCallback callback;

   /** The main window actions for executing template operations. */
   private MainWindowActions templateService;

   /** The key of the template displayed by this dialog. */
   private String templateKey;

   /** The key to use for populating the message subject line. */
   private String subjectKey;

   /** The key to use for populating the message body. */
   private String bodyKey;

   /** The update button. */
   private JButton saveButton;

   /** The cancel button. */
   private JButton cancelButton;

   /** The message subject field. */
   private JTextField subjectField;

   /** The pane for editing the template. */
   JTextPane bodyPane;

   /** Panel containing field names which can be inserted into the message body. */
   private MergeFieldPanel mergeFieldPanel;

   // ===========================================================================
   //  Constructors
   // ===========================================================================

   /**
    * Creates new instance of the dialog.
    * 
    * @param   parent          the parent window.
    * @param   modal           whether the dialog should be modal.
    * @param   templateService the main window actions used to save the template.
    * @param   callback        an instance of {@code ResultCallback} notified
    *          when the template has been saved.
    * @param   title           the title of the dialog.
    * @param   templateKey     the key of the template being edited.
    * @param   subjectKey      the key to use for populating the message subject line.
    * @param   subjectText     the default text to display in the message subject line field.
    * @param   bodyKey         the key to use for populating the message body.
    * @param   bodyText        the default text to display in the message body field.
    * @param   mergeFields     a list of field names to populate into the merge fields box.
    * @param   defaultBody     the default body content to use if the user clicks the reset button.
    */
   public TemplateEditDialog(Frame parent, boolean modal,
      MainWindowActions templateService, ResultCallback callback,
      String title, String templateKey,
      String subjectKey, String subjectText,
      String bodyKey, String bodyText,
      List<String> mergeFields, String defaultBody)
   {
      super(parent, modal);
      this.callback = callback;
      this.templateService = templateService;
      this.templateKey = templateKey;
      this.subjectKey = subjectKey;
      this.bodyKey = bodyKey;

      // buildUi must run first, because the lines below use saveButton, bodyPane and subjectField,
      // which it creates.
      buildUi(title, subjectText, bodyText, mergeFields, defaultBody);
      // Enter triggers Update only while that button is enabled, and propertyChange controls that
      // state.
      getRootPane().setDefaultButton(saveButton);

      templateService.watchTextComponent(bodyPane);
      // Editing the body re-checks the Update button, as editing the subject does.
      bodyPane.getDocument().addDocumentListener(new SubjectChangeListener(this));

      // Sets the initial Update button state from the supplied subject and body. propertyChange
      // ignores its event, so null is fine.
      propertyChange(null);
   }


   // ===========================================================================
   //  Private Methods
   // ===========================================================================

   /**
    * Initializes components on the form.
    * 
    * @param   title         the title of the dialog.
    * @param   subjectText   the default text to display in the message subject line field.
    * @param   bodyText      the default text to display in the message body field.
    * @param   mergeFields   a list of field names to populate into the merge fields box.
    * @param   defaultBody   the default body content to use if the user clicks the reset button.
    */
   private void buildUi(String title, String subjectText, String bodyText,
      List<String> mergeFields, String defaultBody)
   {
      setLayout(new MigLayout("fill, insets dialog", "[fill, grow]",
            "[grow, fill]unrel[]"));
      // The title is lowercased with the default locale and appended. A title of Reminder Email
      // gives a suffix of reminder email.
      setTitle(guiLabels.getString("EDIT_DIALOG_TITLE") + " " + title.toLowerCase());

      JPanel editPanel = new JPanel(new MigLayout("insets panel, fill",
            "[]rel[fill, grow]", "[]rel[]rel[]rel[fill, grow]"));

      editPanel.add(new JLabel(guiLabels.getString("MESSAGE_SUBJECT_LABEL")));
      subjectField = new JTextField();
      subjectField.setText(subjectText);
      subjectField.getDocument().addDocumentListener(new SubjectChangeListener(this));
      editPanel.add(subjectField, "wrap");

      editPanel.add(new JLabel(guiLabels.getString("BODY_TEXT_LABEL") + ":"),
         "wrap, span");

      editPanel.add(new JournalEntryToolbar(false, true, false), "split 2, span");

      JButton resetButton = new JButton();
      resetButton.setText(guiLabels.getString("RESET_TO_DEFAULT_LABEL"));
      resetButton.addActionListener(new ResetBodyListener(this, defaultBody));
      editPanel.add(resetButton, "wrap");

      JScrollPane bodyScroller = new JScrollPane();
      // Orientation follows the client locale only when one is set. Otherwise the scroller keeps
      // its default orientation.
      if (OMSClient.getClientLocale() != null)
      {
         bodyScroller.applyComponentOrientation(ComponentOrientation.getOrientation(
            OMSClient.getClientLocale()));
      }
      bodyPane = new JTextPane();
      bodyPane.setEditorKit(new HTMLEditorKit());
      bodyPane.setMaximumSize(null);
      bodyPane.setPreferredSize(null);
      bodyScroller.setViewportView(bodyPane);
      bodyScroller.setMinimumSize(new Dimension(450, 300));
      bodyScroller.setPreferredSize(new Dimension(450, 300));

      // Both settings must be in place before setText parses the body. A charset directive in a
      // meta tag is ignored rather than interrupting the HTML read, and unknown tags are dropped
      // instead of kept in the document.
      bodyPane.getDocument().putProperty("IgnoreCharsetDirective",
         Boolean.TRUE);
      ((HTMLDocument) bodyPane.getDocument()).setPreservesUnknownTags(false);
      bodyPane.setText(bodyText);
      // Shows the body from its start instead of from the end of the inserted text.
      bodyPane.setCaretPosition(0);
      editPanel.add(bodyScroller, "grow, span");
      add(editPanel, "grow, wrap");

      JPanel buttonPanel = new JPanel(new MigLayout("insets 0, center"));

      saveButton = new JButton();
      saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      // Disabled until propertyChange finds both the subject and the body non-blank.
      saveButton.setEnabled(false);
      saveButton.addActionListener(new SaveListener(this));
      buttonPanel.add(saveButton);

      cancelButton = new JButton();
      cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new CancelListener(this));
      buttonPanel.add(cancelButton);

      add(buttonPanel, "spanx, center");

      // Created after bodyPane because it is given the pane that its field names are inserted
      // into. It is docked on the right at a width of 350.
      mergeFieldPanel = new MergeFieldPanel(bodyPane, mergeFields);
      add(mergeFieldPanel, "dock east, gap 0 unrel unrel unrel, width 350");

      // Packs after the docked merge field panel is added, so the computed size includes it.
      pack();
   }


   /**
    * Fired when the update button is clicked.
    * 
    * @param   event the action event that was fired.
    */
   void save(ActionEvent event)
   {
      // Disabled at once so a second click cannot submit twice. Only handleError enables it again;
      // on success the dialog closes.
      saveButton.setEnabled(false);

      Map<String, String> templates = new HashMap<String, String>();
      templates.put(subjectKey, subjectField.getText());

      try
      {
         StringWriter bodyOut = new StringWriter();
         new FilteredHtmlWriter(bodyOut, (HTMLDocument) bodyPane.getDocument()).write();
         String html = bodyOut.toString();
         html = OMSUtil.stripMetaLinkTags(html);
         // Empty paragraphs with a zero top margin become line breaks. For example, <p
         // style="margin-top: 0"> followed by a line break and </p> becomes <br/>. Both \r\n and
         // \n line endings match.
         html = html.replaceAll("<p style=\"margin-top: 0\">(\\r\\n|\\n)</p>", "<br/>");
         templates.put(bodyKey, html);
      }
      catch (Exception e)
      {
      }
      // This dialog is the callback, so the result comes back to handleSuccess or handleError
      // below.
      templateService.saveTemplate(templateKey, null, templates, true, this);

   }


   /**
    * Closes the dialog and returns focus to the parent window.
    * 
    * @param   event the window event that was fired.
    */
   void close(WindowEvent event)
   {
      // The parent is enabled again before it asks for focus, since a disabled window cannot take
      // focus.
      parent.setEnabled(true);
      parent.requestFocus();
      setVisible(false);
      dispose();
   }


   /* (non-Javadoc)
    * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
    */
   @Override
   public void propertyChange(PropertyChangeEvent event)
   {
      // Update is allowed only when neither the subject nor the body text is blank.
      saveButton.setEnabled(OMSUtil.nullIfBlank(subjectField.getText()) != null
            && OMSUtil.nullIfBlank(bodyPlainText()) != null);
   }


   /**
    * Returns the plain text of the body document, without its markup.
    * 
    * @return  the body text, or null if it cannot be read.
    */
   private String bodyPlainText()
   {
      try
      {
         return bodyPane.getDocument().getText(0, bodyPane.getDocument().getLength());
      }
      catch (BadLocationException e)
      {
         return null;
      }
   }


   /* (non-Javadoc)
    * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
    */
   @Override
   public void handleError()
   {
      // After a failed save the user can try again with the same text.
      saveButton.setEnabled(true);
   }


   /* (non-Javadoc)
    * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
    */
   @Override
   public void handleSuccess(Object returned)
   {
      // The caller hears of the save before the dialog closes. close ignores its event, so null is
      // passed.
      callback.handleSuccess(returned);
      close(null);
   }

}
