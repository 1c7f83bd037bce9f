/*
 * A dialog that edits HTML in a JTextPane using an HTMLEditorKit and returns the result through
 * getHtml and isSaved. The constructor builds the UI first, then makes OK the default button and
 * forwards document changes to this dialog through DocumentChangeForwarder. OK and Cancel record
 * the outcome in saved before closing the dialog. getHtml serialises the document with
 * FilteredHtmlWriter and passes the text through OMSUtil.stripMetaLinkTags. updateSaveButton uses
 * that result to enable OK only when the content is acceptable.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

public class HtmlEditorDialog extends OMSDialog {
  protected String html;
  protected boolean required;
  protected boolean editable;
  protected boolean saved;
  protected Dimension preferredSize;
  private JTextPane editorPane;
  private JButton okButton;
  private JButton cancelButton;


  public HtmlEditorDialog(Frame Owner, boolean Modal,String Label,String Html,boolean Required,boolean editable,Dimension preferredSize) {
    super(Owner,Modal);
    // saved starts true, and only onCancel sets it false.
    saved=true;
    html=Html;
    required=Required;
    this.editable=editable;
    this.preferredSize=preferredSize;

    // buildUi must run first because the next steps use okButton and editorPane.
    buildUi();


    getRootPane().setDefaultButton(okButton);

    editorPane.getDocument().addDocumentListener(new DocumentChangeForwarder(this));

    setTitle(Label);
    OMSClient.getGuiController().showTextComponent(editorPane);
    updateSaveButton();
  }

  private void buildUi() {
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow, fill]unrel[]"));

    JScrollPane editorScrollPane = new JScrollPane();
    if (OMSClient.getClientLocale() != null) {
      editorScrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(OMSClient.getClientLocale()));
    }
    editorPane = new JTextPane();
    editorPane.setEditorKit(new HTMLEditorKit());
    editorPane.setMaximumSize(null);
    editorPane.setPreferredSize(null);

    editorScrollPane.setViewportView(editorPane);
    editorScrollPane.setPreferredSize(preferredSize!=null ? preferredSize : new Dimension(520, 300));
    // Makes the HTML parser ignore charset directives in the text loaded below, and unknown tags
    // are dropped rather than kept.
    editorPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    ((HTMLDocument)editorPane.getDocument()).setPreservesUnknownTags(false);
    editorPane.setText(html);
    // Puts the caret, and so the scrolled view, at the start of the document.
    editorPane.setCaretPosition(0);
    add(editorScrollPane, "grow, span");

    okButton = new JButton();
    okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    okButton.setText(guiLabels.getString("OK_BUTTON"));
    // OK stays disabled until updateSaveButton runs at the end of the constructor.
    okButton.setEnabled(false);
    okButton.addActionListener(new SaveActionForwarder(this));

    cancelButton = new JButton();
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new CancelActionForwarder(this));

    add(okButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");

    pack();
  }


  protected void onCancel(ActionEvent evt) {
    saved=false;
    closeDialog((WindowEvent)null);
  }



  protected void onSave(ActionEvent evt) {
    saved=true;
    closeDialog((WindowEvent)null);
  }


  private void closeDialog(WindowEvent evt) {
    // Re-enables and refocuses the OMSDialog parent before hiding and disposing this dialog.
    parent.setEnabled(true);
    parent.requestFocus();
    this.setVisible(false);
    this.dispose();
  }


  protected void updateSaveButton() {
    // When required is false OK is always enabled; otherwise it needs getHtml to return non-null
    // content.
    okButton.setEnabled(!required || getHtml()!=null);
  }


  public String getHtml() {
    String result=null;

    try {
      StringWriter sw=new StringWriter();
      new FilteredHtmlWriter(sw, (HTMLDocument)editorPane.getDocument()).write();
      result=OMSUtil.stripMetaLinkTags(sw.toString());
      // After stripping, this exact empty-paragraph markup counts as no content and yields null.
      if (result.equals("<p style=\"margin-top: 0\"></p>")) {
        result=null;
      }
    } catch (Exception ignored) {
      // Any failure in writing or stripping also yields null, which disables OK when required is
      // set.
      result=null;
    }


    return result;
  }


  public boolean isSaved() {
    return saved;
  }
}
