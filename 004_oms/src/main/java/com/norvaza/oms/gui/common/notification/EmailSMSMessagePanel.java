/*
 * Shows a tabbed editor with an HTML email pane and a plain-text SMS pane, each with a merge field
 * panel beside it. Construction stores the flags, then initComponents builds both tabs. Every
 * insert or remove in either pane's document calls notifyObservers, which fires a property change
 * on pcs. setEmailSMSMessages loads both panes. getEmailMessage serialises the email document back
 * to HTML and rewrites parts of it. handleError and handleSuccess replace the stored merge field
 * list.
 */
package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.JournalEntryHTMLWriter;
import com.norvaza.oms.gui.common.MergeFieldPanel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OMSGuiMethodCaller;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.ComponentOrientation;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

/*
* This panel displays a jtabbedpane, with one tab representing an email,
* and the other representing an sms.  Each message panel contains an accessory
 * merge field panel next to its text pane.  The panel contains convenience methods
 * for getting/setting email and sms messages.
*/
public class EmailSMSMessagePanel extends OMSEntryPanel implements OMSGuiMethodCaller{
	
	/**
	 * When true the SMS tab is never added, although its panel and text pane are still built, and
	 * getSMSMessage returns the empty string.
	 */
	protected boolean hideSmsTabbedPane;
	
	/**
	 * Fixed at construction. When true, both text panes are read-only and disabled, and the merge
	 * field panels are hidden.
	 */
	protected boolean isViewing;
	
	/**
	 * Passed to both merge field panels during initComponents; handleError and handleSuccess later
	 * replace only this reference.
	 */
	protected List<String> mergeFields;
	
	/**
	 * Written by setEmailSMSMessages together with smsMessage; neither getter reads these fields,
	 * both read the text panes instead.
	 */
	protected String emailMessage;
	
	protected String smsMessage;
	
	protected JPanel emailMessagePanel;
	
	protected JPanel smsMessagePanel;
	
	protected JScrollPane emailMessageScrollPane;
	
	protected JScrollPane smsMessageScrollPane;
	
	protected JTabbedPane messageTabbedPane;
	
	protected JTextPane emailMessageTextPane;
	
	protected JTextPane smsMessageTextPane;
	
	protected MergeFieldPanel emailMergeFieldPanel;
	
	protected MergeFieldPanel smsMergeFieldPanel;
	
	/**
	 * The three fields must be assigned before initComponents, because it reads isViewing,
	 * hideSmsTabbedPane and mergeFields.
	 */
	public EmailSMSMessagePanel(List<String> mergeFields, boolean isViewing, boolean hideSmsTabbedPane,String emailTabLabel,String smsTabLabel){
		
		this.mergeFields = mergeFields;
		
		this.isViewing = isViewing;
		
		this.hideSmsTabbedPane = hideSmsTabbedPane;
		
		initComponents(emailTabLabel,smsTabLabel);
	}
	
	
	
	private void initComponents(String emailTabLabel,String smsTabLabel){
		
		setLayout(new MigLayout("insets 0, fill","[grow, fill]","[grow, fill]"));
		
		// Initialize Email Scroll Pane Panel
		emailMessagePanel = new JPanel(new MigLayout("insets panel, fill","[grow, fill]unrel[fill]","[grow, fill]"));
		emailMessageScrollPane = new JScrollPane();
		emailMessageScrollPane.setEnabled(!isViewing);
		
		// Without a clinic locale the scroll pane keeps Swing's default orientation; with one it
		// takes that locale's orientation, for example right-to-left.
		if(OMSUtil.getClinicLocale() != null) {
			emailMessageScrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(OMSUtil.getClinicLocale()));
		}
		
		emailMessageTextPane = new JTextPane();
		
		// Add in HTML Editor functionality
		emailMessageTextPane.setEditorKit(new HTMLEditorKit());
		
		// Allows textpane to grow as much as we need
		emailMessageTextPane.setMaximumSize(null);
		emailMessageTextPane.setPreferredSize(null);
		
		// Add Document Listener to notify observers if changes are made 
		emailMessageTextPane.getDocument().addDocumentListener(new DocumentListener(){
			// Left empty, so attribute-only changes do not notify; setText removes and inserts
			// text, so loading a message does notify.
			public void changedUpdate(DocumentEvent de) {

			}

			public void insertUpdate(DocumentEvent de) {
					notifyObservers();
			}

			public void removeUpdate(DocumentEvent de) {
				notifyObservers();
			}
		});
		
		emailMessageScrollPane.setViewportView(emailMessageTextPane);
		// Makes the HTML reader ignore a charset meta tag in text given to setText, instead of
		// stopping on a charset change.
		emailMessageTextPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		emailMessageTextPane.setCaretPosition(0);
		emailMessageTextPane.setFont(UIConstants.DEFAULT_FONT);
		emailMessageTextPane.setEditable(!isViewing);
		emailMessageTextPane.setEnabled(!isViewing);
		// When viewing, the scroll pane takes the full width; when editing, it takes 70% and the
		// merge field panel takes the other 30%.
		emailMessagePanel.add(emailMessageScrollPane, "grow, " + (isViewing ? "width 100%" : "width 70%"));
		
		emailMergeFieldPanel  = new MergeFieldPanel(emailMessageTextPane, mergeFields);
		emailMergeFieldPanel.setVisible(!isViewing);
		// With hidemode 3 the hidden merge field panel takes no space in the layout.
		emailMessagePanel.add(emailMergeFieldPanel, "hidemode 3, " + (isViewing ? "width 0%" : "width 30%"));
		
		// Initialize Sms Scroll Pane Panel
		smsMessagePanel = new JPanel(new MigLayout("insets panel, fill","[grow, fill]unrel[grow, fill]","[grow, fill]"));
		smsMessageScrollPane = new JScrollPane();
		
		if(OMSUtil.getClinicLocale() != null) {
			smsMessageScrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(OMSUtil.getClinicLocale()));
		}
		
		// No HTML editor kit is set here, so the SMS pane holds plain text and getText returns it
		// unformatted.
		smsMessageTextPane = new JTextPane();
		
		// Allows textpane to grow as much as we need
		smsMessageTextPane.setMaximumSize(null);
		smsMessageTextPane.setPreferredSize(null);
		
		// Add Document Listener to notify observers if changes are made 
		smsMessageTextPane.getDocument().addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent de) {

			}

			public void insertUpdate(DocumentEvent de) {
					notifyObservers();
			}

			public void removeUpdate(DocumentEvent de) {
				notifyObservers();
			}
		});
		
		smsMessageScrollPane.setViewportView(smsMessageTextPane);
		smsMessageTextPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		smsMessageTextPane.setCaretPosition(0);
		smsMessageTextPane.setFont(UIConstants.DEFAULT_FONT);
		smsMessageTextPane.setEditable(!isViewing);
		smsMessageTextPane.setEnabled(!isViewing);
		smsMessagePanel.add(smsMessageScrollPane, "grow, " + (isViewing ? "width 100%" : "width 70%"));
		
		smsMergeFieldPanel  = new MergeFieldPanel(smsMessageTextPane, mergeFields);
		smsMergeFieldPanel.setVisible(!isViewing);
		smsMessagePanel.add(smsMergeFieldPanel, "hidemode 3, " + (isViewing ? "width 0%" : "width 30%"));
		
		messageTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		messageTabbedPane.addTab(emailTabLabel, emailMessagePanel);
		
		// When the SMS tab is skipped, the tabbed pane has just the email tab.
		if(!hideSmsTabbedPane){
			messageTabbedPane.addTab(smsTabLabel, smsMessagePanel);
		}
		
		add(messageTabbedPane);
		
	}
	
	/**
	 * Null or empty strings clear the panes. The carets are reset after setText so that each pane
	 * shows its start.
	 */
	public void setEmailSMSMessages(String emailMessage,String smsMessage){
		
		this.emailMessage = emailMessage;
		this.smsMessage = smsMessage;
		
		emailMessageTextPane.setText(emailMessage);
		smsMessageTextPane.setText(smsMessage);
		
		// Reset carets for both JTextPanes
		emailMessageTextPane.setCaretPosition(0);
		smsMessageTextPane.setCaretPosition(0);
		
	}

	
	/**
	 * Writes the email HTMLDocument through JournalEntryHTMLWriter, strips meta and link tags, and
	 * rewrites the result; on any exception it returns the empty string.
	 */
	public String getEmailMessage(){
		
		String bodyText = "";

		try {
			StringWriter sw = new StringWriter();
			JournalEntryHTMLWriter writer = new JournalEntryHTMLWriter(sw,(HTMLDocument) emailMessageTextPane.getDocument());
			writer.write();
			String modifiedText = OMSUtil.stripMetaLinkTags(sw.toString());
			// Paragraphs styled with margin-top 0 that hold only line breaks become a single br
			// tag, and each tab becomes four non-breaking spaces.
			bodyText = modifiedText.replaceAll("<p (.*)?style=\"margin-top: 0(.*)?\">(\\r\\n|\\n)+</p>","<br/>")
					.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");

		} catch (Exception e) {
		}

		return bodyText;
	}
	
	public String getSMSMessage(){
		// Reads the pane's text directly; when the SMS tab is hidden, its content is ignored.
		String smsMessage = !hideSmsTabbedPane ? smsMessageTextPane.getText() : "";
		return smsMessage;
	}
	
	public JTabbedPane getMessageTabbedPane(){
		return messageTabbedPane;
	}
	
	private void notifyObservers(){
		
		// Uses an empty property name with old value true and new value false, on every document
		// insert or remove in either pane.
		pcs.firePropertyChange("", true, false);
		
	}

	// On a Merge Field error, fall back to an empty list of Merge Fields.
	@Override
	public void handleError() {
		
		mergeFields = new ArrayList<String>();
		
	}

	/**
	 * Non-List results leave mergeFields unchanged; a List is cast without checking that its
	 * elements are strings.
	 */
	@Override
	public void handleSuccess(Object obj) {
		
		if(obj != null && obj instanceof List)
		{
			mergeFields = (List<String>) obj;	
		}
	}
	
}
