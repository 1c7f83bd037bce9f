/*
 * Static helpers for the marketing screens. They preview a template in the browser after filling
 * its merge fields, open a sent email's stored content, and list the merge fields offered for a
 * template type. Settings, the controller and labels are fetched once when the class loads and are
 * shared by all calls.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.JOptionPane;

import org.apache.commons.lang.ArrayUtils;

public class MarketingTemplateUtil {

	private static final GlobalSettings globalSettings = OMSClient.getGlobalSettings();
	private static final MainWindowActions configService = OMSClient.getGuiController();
	private static final ResourceBundle messages = OMSClient.loadLabels();

	/**
	 * Fills the merge fields with the current trip and user, writes the result to a new UTF-8 temp
	 * file and opens it in the browser. An IOException is logged and nothing is opened.
	 */
	public static void previewMarketingTemplate(String content, String subject, String letterSalutation, String source, String specificLetter, boolean email, Long id) {
		try {
			// The random UUID in the name stops repeated previews from reusing one file.
			File tempFile = File.createTempFile("template" + UUID.randomUUID().toString(), ".html");
			FileOutputStream fis = new FileOutputStream(tempFile, true);
			OutputStreamWriter oos = new OutputStreamWriter(fis, StandardCharsets.UTF_8);
			// When input field 38 has required status 2, appointment times use the 24-hour label
			// format. Any other status uses the default format.
			String apptTimeFormat = globalSettings.getInputField(38L).getRequiredStatus() == 2
					? messages.getString("APPT_TIME_24_HOUR_FORMAT") : messages.getString("APPT_TIME_FORMAT");
            content = OMSUtil.replaceGenericMergeFields(content, subject, letterSalutation, source, specificLetter, configService.getTrip(), configService.getCurrentUser(), (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"), messages.getString("BIRTHDATE_LETTER_DATE_FORMAT"), apptTimeFormat, email, id);
            // Generic fields are replaced before logo fields, so the logo pass sees the already
            // merged content.
            content = OMSUtil.replaceLogoMergeFields(content, configService.getTrip(), false);
			BufferedWriter bw = new BufferedWriter(oos);
			bw.write(content);
			bw.close();
			String url = tempFile.toURI().toString();
			// The file is deleted only when the JVM exits, so the browser can still read it after
			// this method returns.
			tempFile.deleteOnExit();
			GUIUtil.openURLInBrowser(url);
		} catch (IOException e) {
			OMSClient.logErrorWithCause("Cannot preview marketing template", e);
		}
	}

	public static void showEmailContent(Component parent, String messageId, String emailDeliveryStatus) {
		try {
			// keeps the IOException handler valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			// On IOException the warning text depends on the delivery status. A status in the
			// failed-delivery list shows the bounced message, and any other shows the generic
			// cannot-retrieve message.
			GUIUtil.openEmailContentInBrowser(messageId);
		} catch (IOException e) {
			GUIUtil.showOMSMessageDialog(parent, ArrayUtils.contains(MandrillConstants.DELIVERY_FAILED_STATUSES, emailDeliveryStatus)
					? messages.getString("EMAIL_BOUNCED_ERROR_MESSAGE") : messages.getString("CANNOT_RETRIEVE_EMAIL_CONTENT_ERROR_MESSAGE"),
					messages.getString("CANNOT_RETRIEVE_EMAIL_CONTENT_ERROR_TITLE"), JOptionPane.WARNING_MESSAGE);
		}
	}

	public static List<String> getMergeFields(int type) {
	    // Copies the settings list, so removing and adding here never changes the shared list.
	    List<String> mergeFields = new ArrayList<>(globalSettings.getEmailTemplateMergeFields());
        // Type 0 drops the appointment date, appointment time and warranty date fields and adds
        // AUX1 and AUX2. For example, "appt_date" becomes the token "*|APPT_DATE|*". Any other
        // type returns the full copy. remove drops only the first match and does nothing if the
        // token is absent.
        if (type == 0) {
            mergeFields.remove("*|" + "appt_date".toUpperCase() + "|*");
            mergeFields.remove("*|" + "appt_time".toUpperCase() + "|*");
            mergeFields.remove("*|" + "warranty_exp_date".toUpperCase() + "|*");
            mergeFields.add("*|" + "aux1".toUpperCase() + "|*");
            mergeFields.add("*|" + "aux2".toUpperCase() + "|*");
        }
        return mergeFields;
    }
}
