/*
 * Builds payer lists for invoice and credit reports with static methods only. Each client-based
 * list starts with the client's row. The insurer rows that follow come through insurerPayer, which
 * looks the insurer up in the settings. The manufacturer lists come through manufacturers, which
 * sums vendor prices per manufacturer. The labels bundle supplies the payer-type text of every
 * row, so it must hold the CLIENT_LABEL, INSURER_LABEL and MANUFACTURER_LABEL keys or getString
 * throws.
 */
package com.norvaza.oms.common.clientreporting.adapter;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.returns.ReturnOrder;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Makes the "Payer" rows of invoice and credit reports: the client's part and each insurer's part
 * of an invoice, the credits of a return, and the manufacturers billed or crediting aids.
 */
public final class PayerFactory {

    private PayerFactory() {
    }

    /**
     * @return the client's part of the invoice, then each insurer's coverage
     */
    public static List<Payer> createPayers(ClientOrder order, Client client, GlobalSettings settings, ResourceBundle labels) {
        List<Payer> payers = new ArrayList<Payer>();
        // The client's amount is whatever the order computes with the settings. A null client or
        // order throws here, before any insurer row is made.
        payers.add(new Payer(labels.getString("CLIENT_LABEL"), client.getId(), client.getFullName(),
                order.calculateClientPayable(settings)));
        // With no coverage list, the result holds just the client row.
        if (order.getInsurerCoverage() != null) {
            for (InsurerOrderCoverage coverage : order.getInsurerCoverage()) {
                payers.add(insurerPayer(coverage.getInsurerId(), coverage.getCoveredAmount(), settings, labels));
            }
        }
        return payers;
    }

    /**
     * @return the client's credit from the return, then each insurer's credit
     */
    public static List<Payer> createCreditors(ReturnOrder returnOrder, Client client, GlobalSettings settings,
            ResourceBundle labels) {
        List<Payer> creditors = new ArrayList<Payer>();
        creditors.add(new Payer(labels.getString("CLIENT_LABEL"), client.getId(), client.getFullName(),
                returnOrder.calculateClientCredit(settings)));
        if (returnOrder.getInsurerCreditAllocation() != null) {
            for (InsurerCreditAllocation allocation : returnOrder.getInsurerCreditAllocation()) {
                creditors.add(insurerPayer(allocation.getInsurerId(), allocation.getCreditAmount(), settings, labels));
            }
        }
        return creditors;
    }

    /**
     * @return the client alone, for a credit that comes from no return
     */
    public static List<Payer> createCreditors(Client client, GlobalSettings settings, ResourceBundle labels) {
        List<Payer> creditors = new ArrayList<Payer>();
        // The amount is left null because there is no return to compute a credit from.
        creditors.add(new Payer(labels.getString("CLIENT_LABEL"), client.getId(), client.getFullName(), null));
        return creditors;
    }

    /**
     * @return each manufacturer crediting returned aids, with the vendor price of its aids
     */
    public static List<Payer> getMfrAsPayer(ReturnOrder returnOrder, GlobalSettings settings, ResourceBundle labels) {
        return manufacturers(returnOrder.getReturnedAids(), settings, labels);
    }

    /**
     * @return each manufacturer of the aids of the order, with the vendor price of its aids
     */
    public static List<Payer> getMfrAsPayer(ClientOrder order, GlobalSettings settings, ResourceBundle labels) {
        return manufacturers(order.getAidOrders(), settings, labels);
    }

    private static List<Payer> manufacturers(Collection<? extends SaleableSale> aids, GlobalSettings settings,
            ResourceBundle labels) {
        // A LinkedHashMap keeps manufacturers in the order their first aid appears, and that order
        // becomes the order of the rows.
        Map<Long, BigDecimal> amounts = new LinkedHashMap<Long, BigDecimal>();
        if (aids != null) {
            for (SaleableSale sale : aids) {
                // Sales that are not aid orders, and aid orders without a model id, add nothing to
                // any total.
                if (!(sale instanceof AidOrder) || ((AidOrder) sale).getModelId() == null) {
                    continue;
                }
                AidOrder aid = (AidOrder) sale;
                HearingAidModel model = settings.getModel(aid.getModelId().getModelId());
                // An aid whose model the settings do not know is skipped, so its price counts for
                // no manufacturer.
                if (model == null) {
                    continue;
                }
                Long manufacturerId = Long.valueOf(model.getManufacturerId());
                BigDecimal price = aid.getVendorPrice() == null ? BigDecimal.ZERO : aid.getVendorPrice();
                BigDecimal total = amounts.get(manufacturerId);
                // For example, two aids of manufacturer 7 priced 100 and 50, plus one aid of
                // manufacturer 9 with no vendor price, give the rows 7 with 150 and 9 with 0.
                amounts.put(manufacturerId, total == null ? price : total.add(price));
            }
        }
        List<Payer> payers = new ArrayList<Payer>();
        for (Map.Entry<Long, BigDecimal> e : amounts.entrySet()) {
            Manufacturer manufacturer = settings.getManufacturer(e.getKey().longValue());
            // If the settings do not know the manufacturer, its row still appears, with a null
            // name.
            payers.add(new Payer(labels.getString("MANUFACTURER_LABEL"), e.getKey().longValue(),
                    manufacturer == null ? null : manufacturer.getName(), e.getValue()));
        }
        return payers;
    }

    private static Payer insurerPayer(InsurerID insurerId, BigDecimal amount, GlobalSettings settings, ResourceBundle labels) {
        Insurer insurer = insurerId == null ? null : settings.getInsurer(insurerId);
        // The name falls back to the InsurerID's own description when the settings do not know the
        // insurer, and is null when there is no id at all.
        String name = insurer != null ? insurer.getName() : (insurerId == null ? null : insurerId.getDescription());
        // A missing insurer id gives payer id 0, so the row is still added with the amount it was
        // given.
        return new Payer(labels.getString("INSURER_LABEL"), insurerId == null ? 0L : insurerId.getId(), name, amount);
    }
}
