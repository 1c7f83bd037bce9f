/*
 * Extends the client documents panel with US insurance-card handling. The context menu offers a
 * patient-photo item and a front/back submenu for each active US insurer policy. Each item's
 * listener writes the mode fields here and requests the selected document's bytes, with this panel
 * as the callback. handleSuccess then sends each result by its type: a list is shown, an image
 * opens the crop dialog, and cropped bytes are uploaded or saved on the client or the matching
 * insurer, depending on pendingMode and photoType.
 */
package com.norvaza.oms.gui.documents.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.photo.ImageCropDialog;
import com.norvaza.oms.gui.documents.ClientDocumentsPanel;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ClientDocumentsPanel_US extends ClientDocumentsPanel {
  /**
   * These are the values of pendingMode. UPLOAD makes the next cropped byte[] go to
   * uploadDocument, and NONE lets it be saved on the client or an insurer.
   */
  public static final int NONE = 0;
  public static final int UPLOAD = 1;

  // US Specific document upload types
  protected int pendingMode;
  /**
   * The listeners set 0 for the patient photo and 3 for an insurance card. The value is passed to
   * the crop dialog and also picks the byte[] branch.
   */
  protected int photoType = 0;
  /**
   * This flag and insurerEntryId say which card side and which insurer the cropped bytes belong
   * to.
   */
  protected boolean frontOfCard;
  protected Long insurerEntryId;
  protected UsClientActions controller;

  public ClientDocumentsPanel_US(MainWindowActions controller, Client client) {
    super(controller, client);
    // This is the same controller as the base one, cast so that US-only calls such as
    // uploadDocument are available. The cast fails at construction if it is not a UsClientActions.
    this.controller = ( UsClientActions ) controller;
  }


  @Override
  protected void addSetPhotoMenuItem() {
    // The panel is handed to each listener as the callback, so every request it starts comes back
    // to handleSuccess.
    final ResultCallback me = this;
    // Patient Photo menu item
    JMenuItem setPhotoMI = new JMenuItem(labels.getString("SET_PATIENT_PHOTO_MENU_ITEM"), OMSClient.loadIcon("SET_PATIENT_PHOTO_MENU_ICON"));
    setPhotoMI.addActionListener(new PatientPhotoListener(this, me));
    contextMenu.add(setPhotoMI);

    // Insurance card menu item
    InsurerID_US insurerId;
    Insurer insurer;
    InsurancePolicy policy;
    if (client.getInsurers() != null) {
      for (InsurerID id : client.getInsurers()) {
        if (!(id instanceof InsurerID_US))
          continue;
        insurerId = ( InsurerID_US ) id;
        insurer = settings.getInsurer(insurerId);
        policy = client.getInsurancePolicy(insurerId);

        // Is that insurer for an active policy?
        if (policy != null && policy.isActive()) {
          // A submenu is only added for InsurerID_US entries whose policy exists and is active.
          // Two active US insurers give two submenus.
          JMenu insuranceCardMenu = new JMenu(labels.getString("SET_AS_LABEL") + " " + insurer.getName() + " " + labels.getString("INSURANCE_CARD_LABEL"));
          insuranceCardMenu.setFont(GuiConstants.plainFont);
          insuranceCardMenu.setIcon(OMSClient.loadIcon("INSURANCE_CARD_MENU_ICON"));

          // Front of insurance card
          JMenuItem setPhotoFrontMI = new JMenuItem(labels.getString("FRONT_OF_INSURANCE_CARD_LABEL"));
          setPhotoFrontMI.addActionListener(new FrontInsuranceCardListener(this, insurerId, me));
          insuranceCardMenu.add(setPhotoFrontMI);

          // Back of insurance card
          JMenuItem setPhotoBackMI = new JMenuItem(labels.getString("BACK_OF_INSURANCE_CARD_LABEL"));
          setPhotoBackMI.addActionListener(new BackInsuranceCardListener(this, insurerId, me));
          insuranceCardMenu.add(setPhotoBackMI);
          contextMenu.add(insuranceCardMenu);
        }
      }
    }
    // The separator follows whichever items were added, even when no insurer submenu was.
    contextMenu.addSeparator();
  }

  @Override
  public void handleSuccess(Object obj) {
    // The branch is chosen by the runtime type of the result, not by which request produced it.
    if (obj instanceof List) {
      // document list
      List documents = ( List ) obj;
      showDocuments(documents);
    } else if (obj instanceof BufferedImage) {
      // image to crop
      ImageCropDialog m_cropImageDialog = new ImageCropDialog(( BufferedImage ) obj, client.getId(), photoType, this, GUIUtil.getOMSParentFrame(), labels.getString("EDIT_PHOTO_DIALOG_TITLE"), true);
      m_cropImageDialog.addWindowListenerToBringDialogToFront();
      m_cropImageDialog.setVisible(true);
    } else if (obj instanceof byte[]) {
      // cropped image
      if (pendingMode == UPLOAD) {
        // pendingMode is reset before the upload, so that a byte[] result arriving later with
        // photoType 3 takes the insurer-card branch instead of uploading again.
        pendingMode = NONE;
        controller.uploadDocument(client.getId(), insurerEntryId, ( byte[] ) obj, frontOfCard, this);
      } else if (pendingMode == NONE && photoType == 3) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("PHOTO_UPLOADED_MESSAGE"), labels.getString("INSURER_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        List<InsurerID> insurers = new ArrayList<>();
        for (InsurerID id : client.getInsurers()) {
          if (!(id instanceof InsurerID_US))
            continue;
          InsurerID_US insurer = ( InsurerID_US ) id;
          // The entry id matches the insurer the listener captured. The card photo is set only on
          // that insurer, and every US insurer is still added to the rebuilt list.
          if (insurerEntryId.equals(insurer.getEntryId())) {
            if (frontOfCard)
              insurer.setInsuranceCardPhotoFront(( byte[] ) obj);
            else
              insurer.setInsuranceCardPhotoBack(( byte[] ) obj);
          }
          insurers.add(insurer);
        }

        client.setInsurers(insurers);
        controller.saveClient(client, true);
      } else {
        // This is reached for a patient photo (photoType 0) when no upload is pending.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("PHOTO_UPLOADED_MESSAGE"), labels.getString("CLIENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        client.setPhoto(( byte[] ) obj);
        controller.saveClient(client, true);
      }
    } else {
      // otherwise reload the document list
      controller.loadClientDocuments(client.getId(), deletedToggle.isSelected(), this);
    }
  }

}
