/*
 * Builds a patient export message for one client and publishes it to an AWS SNS topic whose name
 * is derived from the clinic name, then tells the user it worked. compute reads the
 * detail-limiting setting, picks a health card mask and composes the message. It then sends the
 * message, and if the send fails with NotFoundException it creates the topic and sends once more.
 * Any exception is logged and returned. prepare, reading it back through getResult, either hands
 * it to the controller or shows an information dialog.
 */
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
            // Details are limited only when the setting equals YES, ignoring case. NO is passed as
            // the fallback value.
            final boolean limitPatientDetails = (OMSClient.getGeneralSetting("LIMIT_NOAH_PATIENT_EXPORT_DETAILS", "NO").equalsIgnoreCase("YES"));
            String healthCardMask = null;
            
            if (OMSUtil.getHealthCardFormatting() != null) {
                // The mask is looked up by the trip id in string form, so trip 12 looks up the key
                // "12". With no formatting map, or no entry for that key, the
                // HEALTH_CARD_FORMAT_MASK label is used.
                healthCardMask = (String) OMSUtil.getHealthCardFormatting().get(clientInformation.getTripId().toString());
            }

            if (healthCardMask == null) {
                healthCardMask = controller.labels.getString("HEALTH_CARD_FORMAT_MASK");
            }
            // The address formatter is fetched from the Spring context by the bean name
            // addressFormatter and cast.
            final String messageContent = NoahMessageFactory.composePatientExportMessage(clientInformation, controller.currentBranch, controller.globalSettings, (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"), limitPatientDetails, healthCardMask);
            // The full composed message is written to the info log.
            controller.log.info(messageContent);

            String clinicToNoahTopicName = AWSService.getInstance().getClinicToNoahTopicName(controller.globalSettings.getClinicName());
            if (!AWSService.getInstance().topicExists(controller.globalSettings.getAwsRegion(), clinicToNoahTopicName)) {
                clinicToNoahTopicName = AWSService.getInstance().getClinicToNoahTopicName(controller.globalSettings.getClinicName());
            }
            try {
                // The trip id goes with the message as a single-element list.
                AWSService.getInstance().sendMessageToTopic(controller.globalSettings.getAwsRegion(), clinicToNoahTopicName, messageContent, null, Arrays.asList(new Long[] { clientInformation.getTripId() }));
            } catch (final NotFoundException nfe) {
                // A missing topic is handled by creating it under the same name and retrying the
                // send once. A failure during the creation or the retry falls to the outer catch.
                controller.log.info(("Topic " + clinicToNoahTopicName + " does not exist.  Creating now..."));
                AWSService.getInstance().createTopic(controller.globalSettings.getAwsRegion(), clinicToNoahTopicName, null);
                AWSService.getInstance().sendMessageToTopic(controller.globalSettings.getAwsRegion(), clinicToNoahTopicName, messageContent, null, Arrays.asList(new Long[] { clientInformation.getTripId() }));
            }
        }catch (final Exception npe) {
            controller.log.error(npe);
            npe.printStackTrace();
            // The failure is logged, printed and then returned so that prepare treats it as an
            // error.
            return npe;
        }
        
        // A null result means success, since prepare only checks whether the result is an
        // Exception.
        return null;
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            controller.log.info("Export successful");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The dialog text is the client's given name and surname followed by the localized
            // exported label.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), clientInformation.getGivenName() + " " + clientInformation.getSurname() + " " + controller.labels.getString("NOAH_EXPORTED_MESSAGE_LABEL"), controller.labels.getString("NOAH_EXPORT_STATUS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
        
    }
}
