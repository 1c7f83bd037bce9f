package com.norvaza.oms.gui;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.noah.NoahMessageFactory;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.util.Arrays;

import javax.swing.JOptionPane;

import software.amazon.awssdk.services.sns.model.NotFoundException;

/**
 * Asynchronous task that composes a Noah patient export message for a client and
 * sends it to the clinic's AWS topic, creating the topic first if it does not exist.
 *
 */
class ExportPatientToNoahTask extends BackgroundTask {

    
    private final GUIController controller;
    
    private final TargetedClientInformation clientInformation;
    
    ExportPatientToNoahTask(final GUIController parent, final TargetedClientInformation info) {
        controller = parent;
        clientInformation = info;
    }
    
    @Override
    public Object compute() {
        
        try {
            // The limited export is used only when the property is YES in any letter case; a
            // missing property counts as NO.
            final boolean limitPatientDetails = (OMSClient.getProperty("LIMIT_NOAH_PATIENT_EXPORT_DETAILS", "NO").equalsIgnoreCase("YES"));
            String healthCardMask = null;
            
            if (OMSUtil.getHealthCardFormatting() != null) {
                // A per-trip mask, looked up by the trip id's string form, takes precedence over
                // the default resource mask.
                healthCardMask = (String) OMSUtil.getHealthCardFormatting().get(clientInformation.getTripId().toString());
            }

            // Used when there is no formatting map or no entry for this trip.
            if (healthCardMask == null) {
                healthCardMask = controller.resources.getString("HEALTH_CARD_FORMAT_MASK");
            }
            final String messageContent = NoahMessageFactory.composePatientExportMessage(clientInformation, controller.currentBranch, controller.clinicSettings, (AddressFormatter) OMSClient.getApplicationContext().getBean("addressFormatter"), limitPatientDetails, healthCardMask);
            controller.logger.info(messageContent);

            String clinicToNoahTopicName = AWSService.getInstance().getClinicToNoahTopicName(controller.clinicSettings.getClinicName());
            if (!AWSService.getInstance().topicExists(controller.clinicSettings.getAwsRegion(), clinicToNoahTopicName)) {
                clinicToNoahTopicName = AWSService.getInstance().getClinicToNoahTopicName(controller.clinicSettings.getClinicName());
            }
            try {
                // The trip id is sent as a single-element list alongside the message.
                AWSService.getInstance().sendMessageToTopic(controller.clinicSettings.getAwsRegion(), clinicToNoahTopicName, messageContent, null, Arrays.asList(new Long[] { clientInformation.getTripId() }));
            } catch (final NotFoundException nfe) {
                controller.logger.info(("Topic " + clinicToNoahTopicName + " does not exist.  Creating now..."));
                AWSService.getInstance().createTopic(controller.clinicSettings.getAwsRegion(), clinicToNoahTopicName, null);
                AWSService.getInstance().sendMessageToTopic(controller.clinicSettings.getAwsRegion(), clinicToNoahTopicName, messageContent, null, Arrays.asList(new Long[] { clientInformation.getTripId() }));
            }
        }catch (final Exception npe) {
            controller.logger.error(npe.fillInStackTrace());
            npe.printStackTrace();
            return npe;
        }
        
        // Null signals success to prepare.
        return null;
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            controller.logger.info("Export successful");
            controller.mainFrame.setStatusMessage(controller.resources.getString("READY_STATUS_MESSAGE"));
            // There is no callback here; success is shown to the user as a dialog naming the
            // patient.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), clientInformation.getGivenName() + " " + clientInformation.getSurname() + " " + controller.resources.getString("NOAH_EXPORTED_MESSAGE_LABEL"), controller.resources.getString("NOAH_EXPORT_STATUS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
        
    }
}
