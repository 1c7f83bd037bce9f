/*
 * Declares the Italy-specific operations a GUI controller exposes on top of MainWindowActions:
 * opening order and ASL invoice work, printing delivery notes and stock-aid reports, updating
 * delivery-note repositories and clients, refreshing the display, and running tasks chosen by
 * index. StockAidActionListener reaches runTask by casting an inventory panel's controller to this
 * interface, so that controller must implement it.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.it.product.StockAid_IT;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public interface ItalyGUIService extends MainWindowActions {

    void openClientOrderPanel(ClientOrder clientOrder, Client receiverClient,
                              Set<TargetedClientInformation> targetClients, ResultCallback callback);

    void createAslInvoice(ClientOrder_IT orderIT, ClientOrder order, Client client, ClientCredit credit,
                          Client aslClient, ResultPanel panel);

    /**
     * Takes the same arguments that InsertStockAidsTask passes once its insert succeeds.
     */
    void printDeliveryNote(DeliveryNote deliveryNote, ReportTemplate template, Map params,
                           ClientID clientId, ClientOrder order);

    /**
     * Like printDeliveryNote, but also receives the typed list of stock aids for the note.
     */
    void printDeliveryNoteWithStockAids(DeliveryNote deliveryNote, List<StockAid_IT> stockAids,
                                        ReportTemplate template, Map params, ClientID clientId, ClientOrder order);


    /**
     * Same parameters that UpdateDeliveryNoteRepositoryTask carries: the note's category, its
     * number and the new repository id.
     */
    void updateDeliveryNoteRepository(int categoryId, long deliveryNoteNumber, String repositoryId);

    void refreshDisplay();

    /**
     * The object is untyped and the index selects what runs; StockAidActionListener passes a
     * serial number, index 2 and a null callback.
     */
    void runTask(Object object, int index, ResultCallback callback);

    /**
     * A call with this shape in CreateClientAndAslOrderTask passes null for stockAids.
     */
    Collection buildOrderItems(Collection<AidOrder> aidOrders, List<StockAid> stockAids, Set otherProductServices);

    boolean showInvoiceDialog(ResourceBundle bundle, Client client,
                              Set<TargetedClientInformation> clients, ClientOrder_IT order,
                              ClientOrder_IT aslInvoiceOrder, boolean processInvoice);

    void printStockAidReport(final HearingAidID hearingAidId, Map params, ReportTemplate template,
                             boolean printDetails);

    /**
     * Both the arguments and the returned set are raw types.
     */
    Set findOrderDifferences(ClientOrder oldOrder, ClientOrder newOrder);

    Set<TargetedClientInformation> getTargetedClients();

    void updateClientIT(Client_IT clientIT, ResultCallback callback);
}
