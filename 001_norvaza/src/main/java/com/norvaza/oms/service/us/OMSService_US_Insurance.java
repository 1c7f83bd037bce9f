/*
 * Declares the US client insurance operations on top of OMSService: reading, adding, updating and
 * reordering a client's insurance entries and their card photos. Every write takes the current
 * User object rather than a user id, and results not typed as Long or void come back as a bare
 * Object.
 */
package com.norvaza.oms.service.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.service.OMSService;

/**
 * The United States client insurance services: a client's insurance information and card photos.
 * The US insurance controller casts the service proxy to this interface.
 */
public interface OMSService_US_Insurance extends OMSService
{

    void createOrUpdateClient_US(Client_US client, User currentUser);

    /**
     * clientId and entryId are boxed Longs here, while the lookups take a primitive long client
     * id.
     */
    void deleteClientInsuranceInformationCardPhoto(Long clientId, Long entryId, boolean isFront, User currentUser);

    Object getClientInsuranceInformation(long clientId);

    /**
     * Takes two client ids at once, unlike the single-client lookups.
     */
    Object getClientInsuranceInformationMap(long firstClientId, long secondClientId);

    Long insertClientInsuranceInformation(Client client, ClientInsuranceInformation information, User currentUser);

    Object retrieveClientInsuranceCardPhotos(long clientId);

    void updateClientInsuranceInformation(Client client, ClientInsuranceInformation information, User currentUser, Long entryId);

    void updateClientInsuranceInformationCardPhoto(Long clientId, Long entryId, byte[] photo, boolean isFront, User currentUser);

    void updateClientInsuranceInformationSortOrder(Client_US clientUS, User currentUser);

    void updateClientInsuranceInformationStatus(Client client, ClientInsuranceInformation information, User currentUser);
}
