package com.norvaza.oms.service.it;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.service.OMSService;

import java.util.List;
import java.util.Map;

/**
 * The Italian services: delivery notes, ASL orders and invoices, Italian clients and stock.
 * The Italian controller casts the service proxy to this interface.
 */
public interface OMSService_IT extends OMSService
{

    Map createClientAndASLOrder(ClientOrder_IT order, ClientOrder_IT aslOrder, long userId, boolean confirmed, DeliveryNote deliveryNote);

    void insertStockAid_IT(List stockAids);

    List searchDeliveryNotes(Object criteria, int searchType);

    long storeDeliveryNote(DeliveryNote deliveryNote, ClientOrder order, ClientID senderId);

    void updateClientOrderGeneratedASLInvoice(ClientOrder order, Integer aslAllocation);

    void updateClient_IT(Client_IT clientIT, User currentUser);

    void updateDeliveryNoteRepositoryId(int deliveryNoteNumber, long categoryId, String repositoryId);
}
