package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * The US client actions of the main window: a client's insurance information, its card photos
 * and sort order. GUIController_US_Insurance implements it; screens reach it by casting their
 * controller.
 */
public interface UsClientActions extends MainWindowActions {

    void loadClientInsuranceInformation(long clientId, ResultCallback callback);

    void loadClientUS(Client_US client, ResultCallback callback);

    void loadInsuranceCardPhotos(long clientId, ResultCallback callback);

    void reassignInsurance(long fromClientId, long toClientId, ResultCallback callback);

    void removeClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback);

    void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, ResultCallback callback);

    void saveClientInsurance(Client client, ClientInsuranceInformation clientInsuranceInfo, Long entryId, ResultCallback callback);

    void saveClientUS(Client_US client, ResultCallback callback);

    void uploadAttachment(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback);

    void uploadDocument(Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback);
}
