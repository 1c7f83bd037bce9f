package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.MergeFieldPanel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.FilteredHtmlWriter;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.ComponentOrientation;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/**
 * An editor with an HTML tab and an optional plain-text tab, each with a merge-field panel. When a
 * result arrives as a ResultCallback, it replaces the merge-field list.
 */
public class EmailSMSMessagePanel extends OMSEntryPanel implements ResultCallback {
  protected boolean singleBody;
  protected boolean readOnly;
  protected List<String> mergeFields;

  protected String htmlBody;
  protected String textBody;

  protected JPanel htmlPanel;
  protected JPanel textPanel;

  protected JScrollPane htmlScrollPane;
  protected JScrollPane textScrollPane;

  protected JTabbedPane tabbedPane;

  protected JTextPane htmlPane;
  protected JTextPane textPane;

  protected MergeFieldPanel htmlMergeFields;
  protected MergeFieldPanel textMergeFields;

  /**
   * Constructor
   * 
   * @param mergeFields List of fields available for merge
   * @param readOnly Whether panels should be created as read-only
   * @param singleBody Create single HTML tab
   * @param htmlTitle Title for HTML tab
   * @param textTitle Title for Text tab
   */
  public EmailSMSMessagePanel(List<String> mergeFields, boolean readOnly, boolean singleBody, String htmlTitle, String textTitle) {
    this.mergeFields = mergeFields;
    this.readOnly = readOnly;
    this.singleBody = singleBody;
    buildUi(htmlTitle, textTitle);
  }

  private void buildUi(String htmlTitle, String textTitle) {
    setLayout(new MigLayout("insets 0 5 0 0, fill", "[grow, fill]", "[grow, fill]"));

    // The merge-field panel is added only after the scroll pane, so it sits in the second,
    // non-growing column.
    htmlPanel = new JPanel(new MigLayout("insets 5, fill", "[grow, fill]unrel[fill]", "[grow, fill]"));

    htmlScrollPane = new JScrollPane();
    htmlScrollPane.setEnabled(!readOnly);

    if (OMSUtil.getClinicLocale() != null) {
      htmlScrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(OMSUtil.getClinicLocale()));
    }

    htmlPane = new JTextPane();
    HTMLEditorKit editorKit = new HTMLEditorKit();
    htmlPane.setEditorKit(editorKit);
    // Clearing both sizes lets the scroll pane and the layout size the pane, instead of using
    // fixed values.
    htmlPane.setMaximumSize(null);
    htmlPane.setPreferredSize(null);
    htmlPane.getDocument().addDocumentListener(new HtmlBodyListener(this));
    htmlScrollPane.setViewportView(htmlPane);
    // This makes the HTML kit ignore a charset meta tag in loaded HTML, so setText on such content
    // does not fail on a charset change.
    htmlPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    htmlPane.setCaretPosition(0);
    htmlPane.setFont(GuiConstants.plainFont);
    htmlPane.setEditable(!readOnly);
    htmlPane.setEnabled(!readOnly);
    // When read-only, the editor takes the full width. The hidden merge-field panel gets 0% and,
    // through hidemode 3, takes no space at all.
    htmlPanel.add(htmlScrollPane, "grow, " + (readOnly ? "width 100%" : "width 70%"));

    htmlMergeFields = new MergeFieldPanel(htmlPane, mergeFields);
    htmlMergeFields.setVisible(!readOnly);
    htmlPanel.add(htmlMergeFields, "hidemode 3, " + (readOnly ? "width 0%" : "width 30%"));

    textPanel = new JPanel(new MigLayout("insets panel, fill", "[grow, fill]unrel[grow, fill]", "[grow, fill]"));

    textScrollPane = new JScrollPane();
    if (OMSUtil.getClinicLocale() != null) {
      textScrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(OMSUtil.getClinicLocale()));
    }

    textPane = new JTextPane();
    textPane.setMaximumSize(null);
    textPane.setPreferredSize(null);
    textPane.getDocument().addDocumentListener(new TextBodyListener(this));
    textScrollPane.setViewportView(textPane);
    textPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    textPane.setCaretPosition(0);
    textPane.setFont(GuiConstants.plainFont);
    textPane.setEditable(!readOnly);
    textPane.setEnabled(!readOnly);
    textPanel.add(textScrollPane, "grow, " + (readOnly ? "width 100%" : "width 70%"));

    textMergeFields = new MergeFieldPanel(textPane, mergeFields);
    textMergeFields.setVisible(!readOnly);
    textPanel.add(textMergeFields, "hidemode 3, " + (readOnly ? "width 0%" : "width 30%"));

    tabbedPane = new JTabbedPane(JTabbedPane.TOP);
    tabbedPane.addTab(htmlTitle, htmlPanel);
    // With singleBody the text panel is still built but never shown, and getTextBody returns "".
    if (!singleBody) {
      tabbedPane.addTab(textTitle, textPanel);
    }

    add(tabbedPane);
  }

  /**
   * Sets the content for the HTML and Text tabs
   * 
   * @param html HTML
   * @param text Text
   */
  public void setBodies(String html, String text) {
    htmlBody = html;
    textBody = text;

    // setText triggers the document listeners, so setting the bodies also fires change events. The
    // caret is then moved back to the top of each pane.
    htmlPane.setText(htmlBody);
    textPane.setText(textBody);
    htmlPane.setCaretPosition(0);
    textPane.setCaretPosition(0);
  }

  /**
   * Returns the HTML body from the HTML tab
   * 
   * @return HTML body from the HTML tab with meta/link tags stripped, empty
   *         top-margin paragraphs replaced by line breaks and tabs replaced by
   *         non-breaking spaces
   */
  public String getHtmlBody() {
    String htmlEdited = "";
    try {
      StringWriter writer = new StringWriter();
      new FilteredHtmlWriter(writer, (HTMLDocument) htmlPane.getDocument()).write();
      htmlEdited =
          OMSUtil.stripMetaLinkTags(writer.toString()).replaceAll("<p (.*)?style=\"margin-top: 0(.*)?\">(\\r\\n|\\n)+</p>", "<br/>")
              .replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
    } catch (Exception ex) {
      // return empty string on failure
    }

    // On any failure this is "", which cannot be told apart from an empty body.
    return htmlEdited;
  }

  /**
   * Returns text from text body tab
   * 
   * @return Text from text body tab; if only a single body is allowed, returns
   *         blank string
   */
  public String getTextBody() {
    return !singleBody ? textPane.getText() : "";
  }

  /**
   * @return the tabbedPane
   */
  public JTabbedPane getTabbedPane() {
    return tabbedPane;
  }

  final void fireChange() {
    // The old and new values differ, so PropertyChangeSupport always delivers the event. Listeners
    // get an empty property name.
    propertyChangeSupport.firePropertyChange("", true, false);
  }

  @Override
  public void handleError() {
    // Only this field is replaced; the merge-field panels keep the list they were built with.
    mergeFields = new ArrayList<String>();
  }

  @Override
  public void handleSuccess(Object result) {
    // Results that are not lists are ignored, and the element type is not checked.
    if(result!=null && result instanceof List){
      mergeFields = (List<String>)result;
    }    
  }
}
