package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * MKT-4 in the running client: a campaign's member list exported the way its details panel's
 * short export does (ExportCampaignReportListener: report 5035, GUIController.showReportRequestText
 * as XLS); the user picks the file, the report server fills the report with the campaign's members
 * and the client saves it there.
 */
public class CampaignExportJobTest
{
    @Test
    public void theCampaignMembersAreSavedToTheChosenFile() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = new Client();
        client.setSurname("Exp" + System.nanoTime());
        client.setGivenName("Erin");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        MarketingCampaign campaign = new MarketingCampaign(0L, "Export " + System.nanoTime(), 0L, false, null,
                controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId(), false);
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(campaign, created, new ArrayList<>());
        campaign = (MarketingCampaign) created.await();
        ClientSession.Result members = new ClientSession.Result();
        controller.showGenericListItemSet(campaign, Collections.singleton(client), members);
        members.await();

        ReportRequest request = new ReportRequest();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("campaigns", campaign.getItemId());
        parameters.put("campaignType", campaign.getCampaignType());
        Report report = OMSClient.getGlobalSettings().getReport(5035);
        request.setReportName(report.getDescription());
        request.setReportFilename(report.getReportFile());
        request.setParameters(parameters);
        SwingUtilities.invokeLater(() -> controller.showReportRequestText(request, "XLS"));

        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        long until = System.currentTimeMillis() + 20000;
        while (chooser.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (Window w : Window.getWindows())
                {
                    if (w.isShowing() && find(w) != null)
                    {
                        chooser.set(find(w));
                    }
                }
            });
        }
        assertNotNull("no file chooser asked where to save the members", chooser.get());
        File file = new File(Files.createTempDirectory("export").toFile(), "members");
        SwingUtilities.invokeAndWait(() ->
        {
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
        });

        File csv = new File(file.getPath() + ".csv");
        until = System.currentTimeMillis() + 30000;
        while (!(csv.exists() && csv.length() > 0) && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        assertTrue("the members were not saved", csv.exists());
        String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        assertTrue(text, text.contains(client.getDisplayName()));
    }

    private static JFileChooser find(Container container)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JFileChooser)
            {
                return (JFileChooser) c;
            }
            if (c instanceof Container)
            {
                JFileChooser inner = find((Container) c);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }
}
