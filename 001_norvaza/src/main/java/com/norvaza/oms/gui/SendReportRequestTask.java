/*
 * Stamps a report request with the current user, branch, clinic, label locale, response queue and
 * logo path, then sends it to the report request queue through the AWS service. A mail merge
 * request is serialized to bytes and uploaded to S3, and only its key becomes the message. Any
 * other request is sent as indented JSON. The message metadata names which of the two payload
 * types was sent. prepare may restore the status and the interface, reports errors unless they are
 * suppressed, and then either calls the callback or fires a property change.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.merge.MailMergeRequest;
import com.norvaza.oms.common.exception.MQServiceUnavailableException;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jms.JmsException;

class SendReportRequestTask extends BackgroundTask {

    private final ReportRequest request;
    /**
     * When false, prepare leaves the status message and the interface's enabled state untouched.
     */
    private final boolean showStatus;
    /**
     * When true, a failed send is only logged in compute and is never shown to the user.
     */
    private final boolean suppressError;
    private final ResultCallback callback;
	final GUIController controller;

	SendReportRequestTask(final GUIController controller, final ReportRequest request, final boolean showStatus, final boolean suppressError, final ResultCallback callback) {
        this.controller = controller;
        this.request = request;
        this.showStatus = showStatus;
        this.suppressError = suppressError;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            this.request.setBranchId(controller.currentUser.getBranchId());
            this.request.setUserId(controller.currentUser.getUserId());
            this.request.setUsername(controller.currentUser.getUsername());
            this.request.setClinicIdentifier(controller.globalSettings.getEncodedClinicName());
            this.request.setLabelLocaleStr(OMSClient.loadLabels().getLocale().toString());
            this.request.setResponseQueueName(controller.responseQueueName);
            this.request.setHearingClinic(OMSClient.isHearingClinic());
            // Only a file path prefix in the temp directory is set here.
            this.request.setLogoFilePath(OMSConstants.TEMP_DIRECTORY + "temp_logo_");

            // All the stamping above runs before serialization, so both kinds of payload carry
            // these fields.
            String messagePayload = null;
            if (this.request instanceof MailMergeRequest) {
                // Mail merge requests are uploaded to S3; the message carries only the S3 key
                final String s3Key = controller.globalSettings.getClinicName() + "_" + this.request.getUserId() + "_" + Calendar.getInstance().getTimeInMillis();
                messagePayload = s3Key;
                final byte[] serializedBytes = OMSUtil.convertObjectToByteArray(this.request);
                AWSService.getInstance().uploadTempFileToS3(controller.globalSettings.getAwsRegion(), s3Key, serializedBytes);
            }
            else {
                final ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
                messagePayload = objectMapper.writeValueAsString(request);
            }

            final Map messageMetadata = new HashMap();
            messageMetadata.put("MESSAGE_PAYLOAD_TYPE_PROPERTY", ((this.request instanceof MailMergeRequest) ? "mailMergeRequest" : "reportRequest"));
            AWSService.getInstance().sendMessageToQueue(controller.globalSettings.getAwsRegion(), controller.globalSettings.getReportRequestQueue(), messagePayload, messageMetadata, 0);
        }
        catch (Exception e) {
            controller.log.error("Unable to send report request", e);
            // A JmsException is replaced with an MQServiceUnavailableException, so prepare reports
            // that type instead; other exceptions are returned unchanged.
            if (e instanceof JmsException) {
                return new MQServiceUnavailableException(0);
            }
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        if (showStatus) {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            controller.setInterfaceEnabled(true);
        }
        final Object result = getResult();
        if (result instanceof Exception) {
            if (!suppressError) {
                controller.handleException((Exception) result);
            }
        }
        else if (callback != null) {
            callback.handleSuccess(result);
        }
        else {
            // With no callback, a successful send fires loggedOnUserReportAccess on the
            // controller's property change support, with null values.
            controller.propertyChangeSupport.firePropertyChange("loggedOnUserReportAccess", null, null);
        }
    }

}
