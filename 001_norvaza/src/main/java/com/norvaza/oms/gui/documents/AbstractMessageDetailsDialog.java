/*
 * Collects a message's recipient, fax number, subject, body text and attachment list, and leaves
 * the actual sending to subclasses through the doSend and afterSend hooks. The constructor sets
 * whether a sender is required from the mode, builds the layout, optionally adds the AI menu,
 * pre-fills the subject and signature and calls doSend. It then attaches validation listeners that
 * re-run updateSendButton on every text or attachment-table change. Small listener classes in this
 * package forward button, selection and window events into the package-private methods here. A
 * toggleable preview panel beside the main panel shows the selected attachment as an image or as a
 * flattened PDF. Every closing path goes through onClose.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.exception.document.DocumentConversionException;
import com.norvaza.oms.common.repository.DocumentToPDFConverterThread;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.viewer2.PDFViewer;

/**
 * Implements the logic and UI for constructing a Fax or an e-mail message to be sent.
 * Enables operator to add details about the message and select from a list of attachments to include in the outgoing message.
 *
 *
 */
public abstract class AbstractMessageDetailsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	
	// constants
	protected static Dimension defaultSize = new Dimension(490, 550);
	/**
	 * Size given to the preview panel as its minimum, preferred and maximum, so the panel never
	 * stretches.
	 */
	protected static Dimension wideSize = new Dimension(525, 550);

	/**
	 * Chosen by the caller; the constructor switch reads it to set senderOptional, and mode 3
	 * labels the send button with NEXT_BUTTON instead of SEND_BUTTON.
	 */
	protected int mode;
	/**
	 * Handed to AttachmentsPanel in initLayout; later checks read the attachments panel's own list
	 * rather than this field.
	 */
	protected List<GenericDocument> documents;
	protected Client client;
	protected Object sourceObject;  // the source object which originated the send event
	/**
	 * GUI controller used here to create PDF preview viewers and to register the message area
	 * through showTextComponent.
	 */
	protected MainWindowActions viewerFactory;
	/**
	 * Flipped only by togglePreview; refreshPreview and DocumentSelectionListener read it to
	 * decide whether to build a preview or just clear the panel.
	 */
	protected boolean previewVisible = false;
	/**
	 * When true, updateSendButton does not require a sender selection; it is also passed to
	 * AttachmentsPanel, so it must be set before initLayout runs.
	 */
	protected Boolean senderOptional;
	
	// UI components

	protected JPanel mainPanel;
	protected AttachmentsPanel documentListPanel;
	protected JPanel buttonPanel;
	protected JPanel headerPanel;
	protected JPanel extraPanel;
	protected JPanel bodyPanel;
	protected JScrollPane messageScrollPane;
	protected JTextArea messageArea;
	protected JTextField subjectField;
	protected JTextField faxNumberField;
	protected JTextField toField;
	protected JLabel subjectLabel;
	protected JLabel faxLabel;
	protected JLabel toLabel;
	protected JLabel fromLabel;
	protected SendingEmailComboBox fromSelector;
	protected JButton sendButton;
	protected JButton cancelButton;

	/**
	 * Replaced each time a PDF attachment is previewed; syncPdfContent reads the viewer's current
	 * PDF back into the selected document.
	 */
	protected PDFViewer previewViewer;
	protected JPanel previewPanel;

	/**
	 * Creates an AbstractMessageDetailsDialog instance
	 *
	 * @param parent        The parent frame for this dialog
	 * @param modal         Specify true if the dialog should be modal or not
	 * @param mode          The kind of message being sent
	 * @param sourceObject  The source object which originated the message
	 * @param documentList  The attached documents to be included in the outgoing message
	 * @param client        The client associated with the documents being sent
	 */
	public AbstractMessageDetailsDialog(Frame parent, boolean modal, int mode, Object sourceObject,
										List<GenericDocument> documentList, Client client) {
		super(parent, modal);

		this.mode = mode;
		documents = documentList;
		this.client = client;
		this.sourceObject = sourceObject;
		this.viewerFactory = OMSClient.getGuiController();

		// Mode 1 makes a sender required, modes 3 and 4 make it optional, and any other mode
		// leaves the field at its initial null.
		switch (mode) {
			case 1:
				senderOptional = false;
				break;
			case 3:
				senderOptional = true;
				break;
			case 4:
				senderOptional = true;
				break;
			default:
				break;
		}
		// Every component used below is created in initLayout, so it has to run before the text
		// fields, message area or send button are touched.
		initLayout();
		initAIMenu();
		getRootPane().setDefaultButton(sendButton);
		// Only a single attachment pre-fills the subject with its title; with none or several the
		// subject stays blank and sending stays disabled until one is typed.
		if (documentList != null && documentList.size() == 1) {
			GenericDocument firstDocument = documentList.get(0);
			subjectField.setText(firstDocument.getTitle());
		}
		// The signature comes from a general setting, falling back to two blank lines followed by
		// "Thanks,".
		messageArea.setText(OMSClient.getGeneralSetting("DEFAULT_MESSAGE_SIGNATURE_TEXT",
				"\n\nThanks,\n"));
		// Putting the caret at offset 0 makes typed text go above the signature.
		messageArea.setCaretPosition(0);
		viewerFactory.showTextComponent(messageArea);

		// The subclass hook runs after the fields are filled but before the validation listeners
		// are attached, so text it sets does not trigger updateSendButton until the explicit call
		// below.
		doSend();

		// Track dialog state and update send button enabled state when user makes changes
		ValidationDocumentListener validationDocumentListener = new ValidationDocumentListener(this);
		// One shared listener covers all four text documents, since each of them can change the
		// send rule's inputs.
		subjectField.getDocument().addDocumentListener(validationDocumentListener);
		faxNumberField.getDocument().addDocumentListener(validationDocumentListener);
		toField.getDocument().addDocumentListener(validationDocumentListener);
		messageArea.getDocument().addDocumentListener(validationDocumentListener);
		documentListPanel.getAttachmentModel().addTableModelListener(new ValidationTableModelListener(this));

		// Computes the initial enabled state, because the button was created disabled and no
		// listener has fired yet.
		updateSendButton();
		pack();
	}

	/**
	 * Enables sending only when the subject is not blank, the attachments panel holds at least one
	 * document, and either a sender is optional or the from selector returns an id other than -1.
	 * Example: with mode 1, subject "Invoice", one attachment and no sender chosen (-1), the
	 * button stays disabled.
	 */
	protected void updateSendButton() {
		sendButton.setEnabled(
				OMSUtil.nullIfBlank(subjectField.getText()) != null
				&& !documentListPanel.getDocuments().isEmpty() && documentListPanel.getDocuments().size() > 0
				&& (senderOptional || fromSelector.getSelectedSendingEmailId() != -1));
	}

	private void initLayout() {
		// Two columns: the main panel on the left and the preview panel, hidden by default, on the
		// right.
		setLayout(new MigLayout("fill, insets dialog", "[][fill, grow]", "[grow]"));
		setTitle(guiLabels.getString("ENTER_MESSAGE_DETAILS_DIALOG_TITLE"));

		mainPanel = new JPanel(new MigLayout("fill, insets 0", "[fill, grow]", "[grow]"));
		// The main panel is pinned to 490x550, the same as defaultSize, so only the preview panel
		// changes the dialog's width.
		Dimension mainSize = new Dimension(490, 550);
		mainPanel.setMinimumSize(mainSize);
		mainPanel.setPreferredSize(mainSize);
		mainPanel.setMaximumSize(mainSize);

		headerPanel = new JPanel(new MigLayout("center, insets 0", "[right][grow]"));

		// The sender row starts hidden; hidemode 3 makes hidden components take no space, so the
		// header closes up around it.
		fromSelector = new SendingEmailComboBox(false, false, true, false);
		fromSelector.setFont(GuiConstants.plainFont);
		// Choosing a sender can satisfy the send rule, so the button state is recomputed on every
		// selection.
		fromSelector.addActionListener(e -> updateSendButton());
		fromLabel = new JLabel(guiLabels.getString("SENT_FROM_LABEL"));
		headerPanel.add(fromLabel, "hidemode 3");
		headerPanel.add(fromSelector, "growx, height 24!, wrap, hidemode 3");
		fromLabel.setVisible(false);	// default label visibility to hidden
		fromSelector.setVisible(false);	// default from selector visibility to hidden

		toLabel = new JLabel();
		toLabel.setText(guiLabels.getString("TO_LABEL"));
		headerPanel.add(toLabel);
		toField = new JTextField();
		headerPanel.add(toField, "growx, height 24!, wrap");

		faxLabel = new JLabel();
		faxLabel.setText(guiLabels.getString("FAX_NO_LABEL") + ":");
		headerPanel.add(faxLabel);
		faxNumberField = new MaskedTextField();
		headerPanel.add(faxNumberField, "growx, hidemode 3, height 24!, wrap");

		subjectLabel = new JLabel();
		subjectLabel.setText(guiLabels.getString("MESSAGE_SUBJECT_LABEL"));
		headerPanel.add(subjectLabel, "hidemode 3");
		subjectField = new JTextField();
		headerPanel.add(subjectField, "growx, hidemode 3, height 24!, wrap");

		// add the header panel to main dialog panel
		mainPanel.add(headerPanel, "grow, wrap, hidemode 3");

		bodyPanel = new JPanel(new MigLayout("insets 0, fill, hidemode 3"));

		// build scroll pane holding the message text
		messageScrollPane = new JScrollPane();
		messageScrollPane.setMinimumSize(new Dimension(490, 170));
		messageScrollPane.setPreferredSize(new Dimension(490, 170));
		messageArea = new JTextArea();
		messageArea.setLineWrap(true);
		messageArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		messageScrollPane.setViewportView(messageArea);

		// The quick-actions bar sits above the message text inside one BorderLayout panel, so both
		// scroll and size together.
		TextComponentQuickActionsPanel quickActionsPanel = new TextComponentQuickActionsPanel(messageArea, OMSClient.getCurrentUser(), this, false,
				false, false, false);
		JPanel scrollPaneAndActionsPanel = new JPanel(new BorderLayout());
		scrollPaneAndActionsPanel.add(messageScrollPane, BorderLayout.CENTER);
		scrollPaneAndActionsPanel.add(quickActionsPanel, BorderLayout.NORTH);

		bodyPanel.add(scrollPaneAndActionsPanel, "span, grow, wrap, hidemode 3");

		// add the body panel to main dialog panel
		mainPanel.add(bodyPanel, "span, grow, wrap, hidemode 3");

		// add document list panel
		documentListPanel = new AttachmentsPanel(client, documents, senderOptional, guiLabels);
		mainPanel.add(documentListPanel, "span, growx, wrap, hidemode 3");

		documentListPanel.getPreviewButton().addActionListener(new PreviewToggleListener(this));

		buttonPanel = new JPanel(new MigLayout("center, insets 0"));

		sendButton = new JButton();
		sendButton.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
		// Mode 3 shows NEXT_BUTTON because it is the step before the actual send.
		sendButton.setText(guiLabels.getString(mode == 3 ? "NEXT_BUTTON" : "SEND_BUTTON"));
		// Starts disabled; updateSendButton sets the real state once construction is complete.
		sendButton.setEnabled(false);
		sendButton.addActionListener(new SendButtonListener(this));
		buttonPanel.add(sendButton, "grow");

		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton, "grow");

		mainPanel.add(buttonPanel);
		add(mainPanel);

		// With hidemode 3 the hidden preview panel takes no space, so pack shrinks the dialog back
		// to the main panel alone.
		previewPanel = new JPanel(new MigLayout("fill, insets 0", "[grow]", ""));
		previewPanel.setMinimumSize(wideSize);
		previewPanel.setPreferredSize(wideSize);
		previewPanel.setMaximumSize(wideSize);
		add(previewPanel, "hidemode 3");
		previewPanel.setVisible(false);	// default preview panel visibility to hidden

		// Selection changes drive both the remove button state and the preview contents.
		documentListPanel.getTable().getSelectionModel().addListSelectionListener(new DocumentSelectionListener(this));

		addWindowListener(new DialogWindowListener(this));

		pack();
		// Not resizable, so the dialog's size changes only through pack calls, such as the one in
		// togglePreview.
		setResizable(false);
	}

	/**
	 * Returns without changes unless the AI integration setting is on and the current user holds
	 * privilege 124; otherwise it attaches the AI options popup to the message area.
	 */
	private void initAIMenu() {
		if (!gs.isBlueprintAIIntegrationEnabled() || !OMSClient.getCurrentUser().hasPrivilege(124L)) {
			return;
		}
		GUIUtil.initBlueprintAIMenuOptionsForTextComponent(messageArea, new JPopupMenu(), this, true,
				false);
	}

	/**
	 * Rebuilds the preview for the attachment currently selected in the attachments panel. When
	 * preview is off, or nothing is selected, it only empties the panel. It does not revalidate or
	 * repaint, which togglePreview covers by calling pack first.
	 */
	protected void refreshPreview(){
		GenericDocument doc = documentListPanel.getSelectedDocument();

		if (doc != null) {
			documentListPanel.getRemoveButton().setEnabled(true);

			if (previewVisible) {
				try {

					previewPanel.removeAll();
					if (doc.isImageDocument()) {
						String type = doc.getDocumentType();
						// Drops the MIME prefix to form the temp-file suffix; for example,
						// "image/png" becomes "png". The repository ID becomes the prefix, and
						// createTempFile rejects prefixes shorter than three characters, which
						// lands in the catch below.
						String strippedType = type.replace("image/", "");
						File file = File.createTempFile(doc.getRepositoryID(), strippedType);
						// The temp file remains on disk until the JVM exits, not when the preview
						// closes.
						file.deleteOnExit();
						FileUtils.writeByteArrayToFile(file, doc.getContent());
						ScanViewerPanel scanViewer = new ScanViewerPanel(file);
						previewPanel.add(scanViewer, "grow");
					} else {
						PDF pdf = loadDocumentPdf(doc);
						// Flattening turns form fields into static page content, so the preview
						// shows their values and they cannot be edited.
						pdf.getForm().flatten();

						ByteArrayOutputStream previewStream = new ByteArrayOutputStream();
						pdf.render(previewStream);
						// The viewer is created from the rendered bytes and kept in previewViewer
						// so syncPdfContent can read it later.
						previewViewer = (PDFViewer) viewerFactory.createPdfViewer(previewStream.toByteArray(), false, true, null);

						previewPanel.add(previewViewer, "grow");
					}

				} catch (Exception e1) {
					OMSClient.logErrorWithCause("Unexpected error", e1);
					GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
							guiLabels.getString("UNABLE_TO_PREVIEW_ATTACHMENT_AS_PDF_MESSAGE"),
							guiLabels.getString("UNEXPECTED_ERROR_TITLE"),
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				previewPanel.removeAll();
			}
		} else {
			previewPanel.removeAll();
		}
	}

	/**
	 * First tries to parse the raw content as a PDF. On an IOException it rethrows, unless the
	 * document's type is in viewAsPDFTypes; in that case it converts the content on a separate
	 * thread and parses the result.
	 */
	PDF loadDocumentPdf(final GenericDocument doc) throws IOException, DocumentConversionException {
		PDF result;
		byte[] content = doc.getContent();
		try {
			ByteArrayInputStream byteArrayInStream = new ByteArrayInputStream(content);
			result = new PDF(new PDFReader(byteArrayInStream));

		} catch (IOException e) {
			if (!DocumentTypes.viewAsPDFTypes.contains(DocumentTypes.getDocumentType(doc.getDocumentType()))) {
				throw e;
			}
			OMSClient.logErrorWithCause("Attachment is not a PDF...attempting to convert to PDF for viewing.", e);
			PipedOutputStream pdfOutputStream = new PipedOutputStream();
			// The converter thread writes into the piped output while this thread reads the
			// matching input; IOUtils.toByteArray blocks until the converter closes its stream.
			PipedInputStream pdfInputStream = new PipedInputStream(pdfOutputStream);
			DocumentToPDFConverterThread docConvertThread = new DocumentToPDFConverterThread(
					new ByteArrayInputStream(content), pdfOutputStream);
			docConvertThread.start();

			OMSClient.logInfo("Reading generated PDF content from input stream...");
			byte[] converted = IOUtils.toByteArray(pdfInputStream);
			// An empty conversion result is treated as a failed conversion rather than parsed as a
			// PDF.
			if (converted.length == 0) {
				throw new DocumentConversionException("Unable to convert document for viewing");
			} else {
				result = new PDF(new PDFReader(new ByteArrayInputStream(converted)));

			}
		}
		return result;
	}

	/**
	 * Writes the preview viewer's current PDF back into the selected document and updates the
	 * total size label. It runs only if the document is not an image, its type is in both pdfTypes
	 * and wordDocTypes, and a viewer exists. An empty render stores null content, and errors are
	 * only logged.
	 */
	protected void syncPdfContent() {
		if (!documentListPanel.getSelectedDocument().isImageDocument() &&
				DocumentTypes.pdfTypes.contains(DocumentTypes.getDocumentType(documentListPanel.getSelectedDocument().getDocumentType())) &&
				DocumentTypes.wordDocTypes.contains(DocumentTypes.getDocumentType(documentListPanel.getSelectedDocument().getDocumentType())) &&
				previewViewer != null) {
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				PDF pdf = previewViewer.getActiveDocumentPanel().getPDF();
				if (pdf != null) {
					pdf.render(outputStream);
					byte[] modifiedDoc = outputStream.size() > 0 ? outputStream.toByteArray() : null;
					documentListPanel.getSelectedDocument().setContent(modifiedDoc);
					documentListPanel.getTotalSizeLabel().setText(guiLabels.getString("TOTAL_SIZE_LABEL") + " " +
							FileUtils.byteCountToDisplaySize(documentListPanel.getTotalSize()));
				}
			} catch (Exception e) {
				OMSClient.logErrorWithCause("Unable to convert PDF to byte array", e);
			}
		}
	}

	/**
	 * Order matters: the visibility flip and pack resize the dialog first, then refreshPreview
	 * fills or clears the panel. The event argument is not read, and onClose passes null.
	 */
	final void togglePreview(ActionEvent e) {
		previewVisible = !previewVisible;
		previewPanel.setVisible(previewVisible);
		documentListPanel.getPreviewButton().setSelected(previewVisible);
		pack();
		refreshPreview();
	}
	
	// window methods

	protected void onClose(WindowEvent e) {
		// Turning preview off first clears the preview panel through refreshPreview before the
		// dialog is disposed.
		if (previewVisible) {
			togglePreview(null);
		}
		GUIUtil.terminateDictation();
		// The parent is re-enabled and focused here, since closing the dialog is what hands
		// control back to it.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	final void onCancel(ActionEvent e) {
		onClose(null);
	}

	/**
	 * The dialog is closed and disposed before the afterSend hook runs.
	 */
	protected void onSend(ActionEvent e) {
        onClose(null);
		afterSend();
	}

	// callback methods

	@Override
	public void handleError() {

	}

	/**
	 * A successful callback closes the dialog the same way cancelling does.
	 */
	@Override
	public void handleSuccess(Object result) {
		onClose(null);
	}
	
	/**
	 * Called once, from the constructor, after the fields have default values.
	 */
	protected abstract void doSend();

	/**
	 * Called from onSend after the dialog has closed.
	 */
	protected abstract void afterSend();

	/**
	 * On an "acceptRewrite" event, the new value's text replaces the message area's selection;
	 * with no selection, Swing inserts it at the caret.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt != null && evt.getPropertyName().equals("acceptRewrite")) {
			messageArea.replaceSelection(evt.getNewValue().toString());
		}
	}
}
