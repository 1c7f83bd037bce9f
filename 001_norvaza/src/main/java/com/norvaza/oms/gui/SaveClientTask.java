/*
 * Creates or updates a client from form values and lists, then applies the changes that the
 * service's returned map describes. compute returns that map, or the exception it catches. prepare
 * reads the map by class key. Insurers go into the public or private insurer maps, and a physician
 * and a referral source are added to the generic lists. The Long entry is the saved client's id.
 * prepare then shows any open navigator panel for the client's name, sets the id on the client,
 * opens the client file and passes the id to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
class SaveClientTask extends BackgroundTask {

    private final Map formValues;
    private final List formLists;
    private final Client client;
    private final ResultCallback callback;
    final GUIController controller;

    SaveClientTask(GUIController controller, final Map formValues, final List formLists, final Client client, final ResultCallback callback) {
        this.controller = controller;
        this.formValues = formValues;
        this.formLists = formLists;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.createOrUpdateClientFromForm(formValues, formLists, controller.getCurrentUser());
        } catch (final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            final Map m = (Map) result;
            // The entries are keyed by Class objects, not strings: Set.class holds insurers,
            // Physician.class and ReferralSource.class hold single items, and Long.class holds the
            // client id.
            final Set insurerSet = (Set) m.get(Set.class);
            if (insurerSet != null && !insurerSet.isEmpty()) {
                Insurer i;
                Iterator it = insurerSet.iterator();
                while (it.hasNext()) {
                    i = (Insurer) it.next();
                    // Insurer type 1 goes to the public map and every other type goes to the
                    // private map. Each insurer is both key and value, so an equal insurer
                    // replaces the earlier entry.
                    if (i.getInsurerType() == 1) {
                        controller.globalSettings.getPublicInsurers().put(i, i);
                    }
                    else {
                        controller.globalSettings.getPrivateInsurers().put(i, i);
                    }
                }
            }
            final Physician physician = (Physician) m.get(Physician.class);
            if (physician != null) {
                controller.globalSettings.addGenericListItem(physician);
            }
            final ReferralSource referral = (ReferralSource) m.get(ReferralSource.class);
            if (referral != null) {
                controller.globalSettings.addGenericListItem(referral);
            }
            final Long clientId = (Long) m.get(Long.class);
            // Built as "Surname, GivenName", for example "Smith, Ann". The same string is used to
            // find an open navigator panel and to open the client file.
            final String clientName = client.getSurname() + ", " + client.getGivenName();
            final ClientNavigatorPanel panel = controller.omsClient.findClientNavigatorPanel(clientName);
            if (panel != null) {
                controller.showPanel(panel);
            }
            String message = null;
            // The id is checked before setId overwrites it. Only a client whose id was still 0
            // gets the EXPORT_NEW_PATIENTS_TO_NOAH setting, read with "PROMPT" as the second
            // argument, as the message; others get null.
            if (client.getId() == 0) {
                message = OMSClient.getGeneralSetting("EXPORT_NEW_PATIENTS_TO_NOAH", "PROMPT");
            }
            client.setId(clientId);
            controller.openClientFile(clientName, client, message);
            callback.handleSuccess(clientId);
        }
    }

}
