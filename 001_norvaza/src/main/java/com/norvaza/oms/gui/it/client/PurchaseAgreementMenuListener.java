/*
 * Menu action that prints the purchase agreement for one order. It puts the client, the trip id,
 * the order id and the order items into a parameter map, then passes the map with a report
 * template to the controller.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class PurchaseAgreementMenuListener implements ActionListener
{
    final ClientOrder order;
    final SalesHistoryPanel_IT panel;

    PurchaseAgreementMenuListener(SalesHistoryPanel_IT panel, ClientOrder order)
    {
        this.panel = panel;
        this.order = order;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        Map<String,Object> reportParameters = 
                        new HashMap<String,Object>();
        reportParameters.put( "client", panel.client );
        reportParameters.put( "tripId", order.getTripId() );
        reportParameters.put( "orderId", order.getOrderId() );
        // The Italian service builds the items from the order's aid orders and its other products
        // or services, with null as the middle argument.
        reportParameters.put( "orderItems", 
        	((ItalyGUIService)panel.controller).buildOrderItems( order.getAidOrders(), null, 
        		order.getOtherProductsServices() ) );
        

        ReportTemplate template = new ReportTemplate();
        template.setReportType( 18 );
        template.setDescription( SalesHistoryPanel_IT.labels.getString( 
        		"PURCHASE_AGREEMENT_LABEL" ) );
        // The template names a compiled JasperReports file, and showReport receives it together
        // with report type 18.
        template.setFilename( "com/norvaza/oms/reporting/jasper/reports/purchaseAgreement_IT.jasper" );
        
        panel.controller.showReport( template, reportParameters );
    }
}
