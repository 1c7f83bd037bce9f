package com.norvaza.oms.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.tika.Tika;
import org.faceless.pdf2.PDF;
import org.junit.Test;

/**
 * Online forms in the running client: ADM-28 (Setup, Templates, Forms: Upload, DocumentTemplateDialog's
 * save of an online form, GUIController.createTemplate, then the list's load, GUIController.loadMergeTemplates,
 * and View, GUIController.generateMergeTemplate) with FRM-1 (the Forms Request toolbar's Create Request:
 * the online forms offered, OMSClient.getFormTemplates, and SendFormsRequestDialog's send to a recipient
 * without a salutation, GUIController.showFormsRequestList) and FRM-2 (the forms requests list,
 * GUIController.loadFormsRequests).
 */
public class FormsAndTemplatesJobsTest
{
    @Test
    public void anUploadedOnlineFormIsListedOfferedAndSentInAFormsRequest() throws Exception
    {
        GUIController controller = ClientSession.controller();
        PDF pdf = new PDF();
        pdf.newPage(595, 842);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.render(out);
        File file = File.createTempFile("Intake", ".pdf");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());

        // the dialog's online form (type 12), as it builds it for a new upload
        MergeTemplate template = new MergeTemplate();
        template.setActive(true);
        template.setTitle("Intake " + System.nanoTime());
        template.setTemplateTypeId(12);
        template.setAddedByUserId(controller.getCurrentUser().getUserId());
        template.setDocumentType(new Tika().detect(file.getCanonicalPath()));
        template.setProcessingRequired(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.createTemplate(template, file.getCanonicalPath(), null, saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMergeTemplates(null, OMSClient.getGlobalSettings().getDefaultCountry().getLocale(), loaded);
        MergeTemplate listed = null;
        for (Object o : (List<?>) loaded.await())
        {
            if (template.getTitle().equals(((MergeTemplate) o).getTitle()))
            {
                listed = (MergeTemplate) o;
            }
        }
        assertNotNull("the upload is not listed", listed);
        assertTrue(listed.isProcessingRequired());
        assertArrayEquals("View shows another file", out.toByteArray(), controller.generateMergeTemplate(listed, false));
        assertEquals("the online form is offered more than once or not at all", 1,
                OMSClient.getFormTemplates(true).stream().filter(t -> t.getTitle().equals(template.getTitle())).count());

        String email = "intake" + System.nanoTime() + "@example.com";
        FormsRequest request = new FormsRequest(controller.getCurrentUser().getBranchId(), null, controller.getCurrentUser().getUserId(),
                controller.getCurrentLocation().getItemId(), null, null, null);
        request.setRecipientSalutationId(null);
        request.setRecipientGivenName("Bea");
        request.setRecipientSurname("Jones");
        request.setRecipientEmailAddress(email);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 14);
        request.setExpirationTime(expiry);
        controller.showFormsRequestList(request, new ArrayList<>(List.of(listed)));

        FormsRequest sent = null;
        long until = System.currentTimeMillis() + 15000;
        while (sent == null && System.currentTimeMillis() < until)
        {
            ClientSession.Result requests = new ClientSession.Result();
            controller.loadFormsRequests(requests);
            for (Object o : (List<?>) requests.await())
            {
                if (email.equals(((FormsRequest) o).getRecipientEmailAddress()))
                {
                    sent = (FormsRequest) o;
                }
            }
        }
        assertNotNull("the forms request is not listed", sent);
        assertEquals(FormsRequestState.SENT, sent.getState());
        assertEquals(1, sent.getFormsRequestForms().size());
        FormsRequestForm form = sent.getFormsRequestForms().get(0);
        assertEquals(listed.getRepositoryID(), form.getTemplateRepositoryID());
        assertEquals(template.getTitle(), form.getTitle());
    }
}
