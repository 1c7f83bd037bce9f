package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.scheduling.SchedulingEventTypeDialog;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourceTableModel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ADM-37 and ADM-39 in the running client: a resource type, then a resource of it created the way
 * SchedulingResourceTypeDialog and SchedulingResourceDialog save them, and the resources tab's next
 * load (SchedulingResourceTableModel) shows the resource by name with its type; a video platform
 * saved as VideoConferencePlatformDialog saves it is offered at once, by name, to the provider link
 * dialog (UserPlatformDialog lists the settings' active platforms after its "Please Select" item).
 * One of the clinic's appointment types opens in Edit Details; its Update keeps its colour and lists it once.
 */
public class SchedulingSetupJobsTest
{
    @Test
    public void aNewResourceIsListedByNameWithItsNewType() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String typeName = "Booth type " + System.nanoTime();
        SchedulingResourceType type = new SchedulingResourceType();
        type.setDescription(typeName);
        type.setActive(true);
        ClientSession.Result typeSaved = new ClientSession.Result();
        controller.showSchedulingResourceType(type, typeSaved);
        type = (SchedulingResourceType) typeSaved.await();

        String name = "Booth " + System.nanoTime();
        SchedulingResource resource = new SchedulingResource();
        resource.setCalendarId(0);
        resource.setDisplayName(name);
        resource.setActive(true);
        resource.setResourceTypeId((int) type.getResourceTypeId());
        resource.setLocationId(SchedulingMainPanel.getSelectedLocation().getLocationId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSchedulingResource(resource, saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.showSchedulingResourcePage(loaded);
        Collection<?> resources = (Collection<?>) loaded.await();
        SchedulingResourceTableModel[] model = new SchedulingResourceTableModel[1];
        SwingUtilities.invokeAndWait(() ->
        {
            model[0] = new SchedulingResourceTableModel(OMSClient.loadLabels());
            model[0].onItemsLoaded(resources);
        });
        Integer row = null;
        for (int i = 0; i < model[0].getRowCount(); i++)
        {
            if (name.equals(((SchedulingResource) model[0].getValueAt(i, SchedulingResourceTableModel.COLUMN_NAME)).getDescription()))
            {
                row = i;
            }
        }
        assertNotNull("the resource is not listed by its name", row);
        assertEquals(typeName, String.valueOf(model[0].getValueAt(row, SchedulingResourceTableModel.COLUMN_RESOURCE_TYPE)));
    }

    @Test
    public void aNewVideoPlatformIsOfferedForAProvidersLink() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Meet " + System.nanoTime();
        VideoConferencePlatform platform = new VideoConferencePlatform();
        platform.setPlatformName(name);
        platform.setVideoConferenceUrl("https://meet.clinic.example/");
        platform.setUrlRequired(true);
        platform.setActive(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.save(platform, saved);
        saved.await();

        VideoConferencePlatform placeholder = new VideoConferencePlatform(0L, "Please Select", null, null, null, false, true, false);
        VideoConferencePlatform offered = null;
        for (VideoConferencePlatform p : OMSClient.getGlobalSettings().getActiveVideoConferencePlatforms())
        {
            if (name.equals(p.toString()))
            {
                offered = p;
            }
        }
        assertNotNull("the platform is not offered by name", offered);
        assertNotEquals("the platform is taken for the placeholder", placeholder, offered);
    }

    @Test
    public void aClinicsAppointmentTypeIsEditedAndKeepsItsColour() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingEventType fitting = null;
        for (Object t : (Collection<?>) controller.omsService.retrieveSchedulingEventTypes())
        {
            fitting = "Hearing aid fitting".equals(((SchedulingEventType) t).getEventTypeName()) ? (SchedulingEventType) t : fitting;
        }
        // the Event Types list's Edit Details: its default length typed anew, then Update
        SchedulingEventType type = fitting;
        ClientSession.Result saved = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            SchedulingEventTypeDialog dialog = new SchedulingEventTypeDialog(GUIUtil.getOMSParentFrame(), false, controller, saved, type);
            ((JTextField) CampaignMailingJobTest.find(dialog.getContentPane(), JTextField.class, c -> "60".equals(((JTextField) c).getText()))).setText("50");
            ((JButton) CampaignMailingJobTest.find(dialog.getContentPane(), JButton.class,
                    c -> OMSClient.loadLabels().getString("UPDATE_BUTTON").equals(((JButton) c).getText()))).doClick();
        });
        saved.await();
        SchedulingEventType found = null;
        for (Object t : (Collection<?>) controller.omsService.retrieveSchedulingEventTypes())
        {
            found = type.getEventTypeId() == ((SchedulingEventType) t).getEventTypeId() ? (SchedulingEventType) t : found;
        }
        assertEquals(50, found.getDefaultDuration());
        assertEquals(type.getSchedulingColor().getColorCode(), found.getSchedulingColor().getColorCode());
        assertEquals("the type is listed more than once", 1, ((Collection<?>) OMSClient.getGlobalSettings().getSchedulingEventTypes()).stream()
                .filter(t -> ((SchedulingEventType) t).getEventTypeId() == type.getEventTypeId()).count());
    }
}
