/*
 * Collects a clinic telephone number plus two PDF documents, a letter of authorization and the
 * latest phone bill. It passes them to the GUI controller to order a hosted SMS sending number for
 * a trip. In reupload mode it instead resends only the two documents for the trip's existing
 * number. The listener classes route button clicks and telephone-field edits to the handlers here,
 * and each of those calls validateEntries, which enables Save only once every required input is
 * present. Save reads both files into a byte map, dispatches it and closes the dialog. Back and
 * Cancel mark the dialog cancelled, and Back also reopens the location number choice.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.tika.Tika;

public class ProvisionNewHostedNumberDialog extends OMSDialog {

  /**
   * One Tika instance shared by all dialogs, used only to detect a file's type from its name.
   */
  protected static Tika tika = new Tika();

  protected final static ImageIcon infoIcon = OMSClient
      .loadIcon("INFORMATION_ICON");
  protected final static ImageIcon bannerIcon = OMSClient
      .loadIcon("BANNER_INFORMATION_ICON");

  protected Frame ownerFrame;
  protected Trip trip;
  protected boolean cancelled = false;
  /**
   * This and latestBill stay null until a PDF is accepted, and go back to null when a later choice
   * is cancelled or rejected.
   */
  protected File letterOfAuthorization;
  protected File latestBill;
  protected MainWindowActions provisioningService;
  /**
   * Passed through to the controller calls. On Back it is cast to SmsMessagingConfigurationPanel,
   * so Back requires that type.
   */
  protected ResultCallback configurationPanel;
  protected DocumentListener phoneNumberListener;
  /**
   * When true, the banner, telephone field and Back button are left out, and Save needs only the
   * two files.
   */
  protected boolean reuploadMode;

  protected JButton uploadLoaButton;
  protected JLabel loaFileLabel;
  protected JButton uploadBillButton;
  protected JLabel billFileLabel;
  protected MaskedTextField telephoneNumberField;
  protected JButton backButton;
  protected JButton saveButton;
  protected JButton cancelButton;
  protected JPanel buttonPanel;

  /**
   * Creates the dialog for ordering a hosted number or re-uploading its
   * documents.
   */
  public ProvisionNewHostedNumberDialog(java.awt.Frame parent, boolean modal,
      ResultCallback configurationPanel, Trip trip, boolean reuploadMode) {
    super(parent, modal);
    this.ownerFrame = parent;
    this.configurationPanel = configurationPanel;
    provisioningService = OMSClient.getGuiController();
    this.trip = trip;
    this.reuploadMode = reuploadMode;

    // The listener is attached only after initComponents, because the telephone field exists only
    // once that method has run.
    initComponents();
    phoneNumberListener = new DocumentChangeListener(this);
    telephoneNumberField.getDocument().addDocumentListener(phoneNumberListener);
  }

  @SuppressWarnings("serial")
  public void initComponents() {
    if (reuploadMode) {
      setMinimumSize(GuiConstants.size720x275);
      setPreferredSize(GuiConstants.size720x275);
      setTitle(guiLabels.getString("REUPLOAD_DOCUMENTS_LABEL") + " - "
          + trip.getDescription());
    } else {
      setMinimumSize(GuiConstants.size720x500);
      setPreferredSize(GuiConstants.size720x500);
      setTitle(guiLabels
          .getString("ENABLE_INTERACTIVE_SMS_MESSAGING_USE_CLINIC_NUMBER_LABEL")
          + " - " + trip.getDescription());
    }
    this.setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));

    HtmlBannerPanel bannerPanel = new HtmlBannerPanel(
        null,
        guiLabels.getString("ORDER_HOSTED_NUMBER_BANNER_LABEL").replace(
            "HOSTED_NUMBER_LETTER_OF_AUTHORIZATION_HYPERLINK",
            guiLabels
                .getString("HOSTED_NUMBER_LETTER_OF_AUTHORIZATION_HYPERLINK")),
        bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteE);

    JLabel clinicPromptLabel = new JLabel(
        guiLabels.getString("ENTER_CLINIC_NUMBER_PROMPT_LABEL"));
    // The field is created in both modes, even when not shown, because validateEntries always
    // reads its text.
    telephoneNumberField = new MaskedTextField();
    telephoneNumberField.setMask(guiLabels
        .getString("TELEPHONE_NUMBER_FORMAT_MASK"));
    telephoneNumberField.setMinimumSize(new Dimension(100, 24));

    if (!reuploadMode) {
      add(bannerPanel, "wrap");
      add(clinicPromptLabel, "wrap");
      add(telephoneNumberField, "wrap");
    }

    JPanel loaPanel = new JPanel(new MigLayout("insets 0", "[]", "[]"));
    loaPanel.add(new JLabel(
        guiLabels.getString("ENTER_LETTER_OF_AUTHORIZATION_PROMPT_LABEL")));
    uploadLoaButton = new JButton(guiLabels.getString("UPLOAD_BUTTON"),
        OMSClient.loadIcon("BUTTON_UPLOAD_ICON"));
    uploadLoaButton.addActionListener(new UploadLetterListener(this));
    loaPanel.add(uploadLoaButton);
    add(loaPanel, "wrap");
    // Shows the chosen file's name; stays hidden until a file is accepted.
    loaFileLabel = new JLabel("");
    loaFileLabel.setFont(GuiConstants.plainFont);
    loaFileLabel.setVisible(false);
    add(loaFileLabel, "wrap");

    JPanel billPanel = new JPanel(new MigLayout("insets 0", "[]", "[]"));
    billPanel.add(new JLabel(guiLabels
        .getString("ENTER_MOST_RECENT_PHONE_BILL_PROMPT_LABEL")));
    uploadBillButton = new JButton(guiLabels.getString("UPLOAD_BUTTON"),
        OMSClient.loadIcon("BUTTON_UPLOAD_ICON"));
    uploadBillButton.addActionListener(new UploadBillListener(this));
    billPanel.add(uploadBillButton);
    add(billPanel, "wrap");
    billFileLabel = new JLabel("");
    billFileLabel.setFont(GuiConstants.plainFont);
    billFileLabel.setVisible(false);
    add(billFileLabel, "wrap");

    // Add buttons
    buttonPanel = new JPanel(new MigLayout("center"));
    backButton = new JButton(guiLabels.getString("BACK_BUTTON"),
        OMSClient.loadIcon("BUTTON_BACK_ICON"));
    backButton.addActionListener(new BackButtonListener(this));
    cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"),
        OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.addActionListener(new ProvisionCancelListener(this));
    saveButton = new JButton(guiLabels.getString("SAVE_BUTTON"),
        OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    // Disabled until validateEntries finds every required input.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new SaveButtonListener(this));

    if (!reuploadMode) {
      buttonPanel.add(backButton);
    }
    buttonPanel.add(saveButton);
    buttonPanel.add(cancelButton);

    add(buttonPanel, "grow");

    pack();
  }

  /**
   * Returns the picked file. It returns null when the chooser is dismissed or the name fails the
   * PDF check in validateDocFile.
   */
  protected File selectFile() {
    File selectedFile = null;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setFileFilter(new PdfFileFilter(this));
    int result = fileChooser.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION) {
      if (validateDocFile(fileChooser.getSelectedFile().getName())) {
        selectedFile = fileChooser.getSelectedFile();
      }
    }
    return selectedFile;
  }

  /**
   * Tika's detect(String) works from the name alone, so this check rests on the file name. Both
   * plain and editable PDF types pass; any other type shows a warning and returns false.
   */
  private boolean validateDocFile(String fileName) {
    boolean fileIsPdf = (DocumentTypes.getDocumentType(tika.detect(fileName)) == DocumentType.PDF
        || DocumentTypes.getDocumentType(tika.detect(fileName)) == DocumentType.PDF_EDITABLE);
    if (!fileIsPdf) {
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
          guiLabels.getString("MERGE_TEMPLATES_MUST_BE_PDF_WARNING_MESSAGE"),
          guiLabels.getString("INVALID_FILE_ERROR_TITLE"),
          JOptionPane.WARNING_MESSAGE);
    }
    return fileIsPdf;
  }

  /**
   * Choosing again replaces the previous file. For example, after picking a.pdf, reopening the
   * chooser and cancelling clears it, hides the label, and turns Save off again through
   * validateEntries.
   */
  public void handleUploadLetterOfAuthorizationButton() {
    this.letterOfAuthorization = selectFile();
    if (this.letterOfAuthorization != null) {
      this.loaFileLabel.setText(this.letterOfAuthorization.getName());
      this.loaFileLabel.setVisible(true);
    } else {
      this.loaFileLabel.setVisible(false);
    }
    validateEntries();
  }

  public void handleUploadLatesetBillButtonPressed() {
    this.latestBill = selectFile();
    if (this.latestBill != null) {
      this.billFileLabel.setText(this.latestBill.getName());
      this.billFileLabel.setVisible(true);
    } else {
      this.billFileLabel.setVisible(false);
    }
    validateEntries();
  }

  /**
   * Closes this dialog first, then reopens the location number choice through the configuration
   * panel.
   */
  public void backButtonActionPerformed() {
    cancelled = true;
    closeDialog();
    ((SmsMessagingConfigurationPanel) configurationPanel)
        .editLocationSmsNumber((ActionEvent) null);
  }

  public void handleCancelButtonPressed() {
    cancelled = true;
    closeDialog();
  }

  public void closeDialog() {
    parent.setEnabled(true);
    parent.requestFocus();
    this.setVisible(false);
    this.dispose();
  }

  public boolean isActionCancelled() {
    return this.cancelled;
  }

  /**
   * An empty map means a file read failed and was already reported, so the dialog stays open for
   * another try.
   */
  public void handleSaveButtonPressed() {
    SmsSendingNumber smsNumber = null;
    HashMap hostedNumberOrderInformation = getHostedNumberOrderInformation();
    if (hostedNumberOrderInformation.isEmpty()) {
      return;
    }
    // Reupload sends the documents for the number already stored for this trip. If no number is
    // found, nothing is sent but the dialog still closes.
    if (reuploadMode) {
      smsNumber = OMSClient.getGlobalSettings()
          .getSmsSendingNumberByTripId(trip.getItemId());
      if (smsNumber != null) {
        provisioningService.showSmsSendingNumberMap(
            smsNumber.getProvisionedNumber(), hostedNumberOrderInformation,
            smsNumber, configurationPanel);
      }
    } else {
      smsNumber = new SmsSendingNumber();
      // The number is "+", then the global country code, then whatever OMSUtil.getTelephoneNumber
      // returns for the trimmed field text. For example, country code 1 and a returned 5551234567
      // give +15551234567.
      smsNumber.setProvisionedNumber("+"
          + OMSClient.getGlobalSettings().getCountryCode()
          + OMSUtil.getTelephoneNumber(true, telephoneNumberField.getText()
              .trim()));
      smsNumber.setCountryCode("+"
          + OMSClient.getGlobalSettings().getCountryCode());
      // Marks the number as hosted. Its verification type is "toll-free" only when isTollFree
      // reports true, otherwise "none".
      smsNumber.setProvisioningType("hosted_number");
      smsNumber
          .setVerificationType(smsNumber.isTollFree() ? "toll-free"
              : "none");
      provisioningService.provisionNumber(smsNumber,
          Long.valueOf(trip.getItemId()), null, null,
          hostedNumberOrderInformation, null, configurationPanel);
    }
    closeDialog();
  }

  /**
   * Returns the raw bytes under the keys "loa" and "bill". Both entries are put only after both
   * files are read, so on a read error the map is empty and the error is logged and shown.
   */
  protected HashMap<String, Object> getHostedNumberOrderInformation() {
    HashMap<String, Object> hostedNumberOrderInformation = new HashMap<String, Object>();
    byte[] loaFileBytes;
    try {
      // Both files are non-null here, because Save is enabled only after validateEntries sees both
      // set.
      loaFileBytes = FileUtils.readFileToByteArray(letterOfAuthorization);
      byte[] latestBillBytes = FileUtils.readFileToByteArray(latestBill);
      hostedNumberOrderInformation.put("loa", loaFileBytes);
      hostedNumberOrderInformation.put("bill", latestBillBytes);
    } catch (IOException ioex) {
      OMSClient.logErrorWithCause(
          "Unable to parse hosted number order PDF documents", ioex);
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
          ioex.getLocalizedMessage(),
          guiLabels.getString("INVALID_FILE_ERROR_TITLE"),
          JOptionPane.ERROR_MESSAGE);
    }

    return hostedNumberOrderInformation;
  }

  protected void validateEntries() {
    // Runs after every telephone edit and every file choice. For example, a valid number with only
    // the letter chosen leaves Save disabled. In reupload mode the number is ignored entirely.
    boolean clinicNumberIsValid = OMSUtil.isValidTelephoneNumber(
        telephoneNumberField.getText(), null, false);
    boolean letterFileIsSet = letterOfAuthorization != null;
    boolean latestBillFileIsSet = latestBill != null;
    if (reuploadMode) {
      saveButton.setEnabled(letterFileIsSet && latestBillFileIsSet);
    } else {
      saveButton.setEnabled(clinicNumberIsValid && letterFileIsSet
          && latestBillFileIsSet);
    }
  }
}
