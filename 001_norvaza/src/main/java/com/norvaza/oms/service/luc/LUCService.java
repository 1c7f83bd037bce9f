package com.norvaza.oms.service.luc;

import com.norvaza.oms.common.exception.luc.ReconciliationInvalidException;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.service.OMSService;

import hirondelle.date4j.DateTime;

/**
 * The services of the LUC clinics: daily sales reconciliations, tracking codes and the removal of
 * merged duplicate clients. Callers cast the service proxy to this interface.
 */
public interface LUCService extends OMSService
{

    Object deleteDuplicateMergedClient(long clientId);

    Object getDailySalesReconciliation(long locationId, DateTime date);

    Object insertOrUpdateDailySalesReconciliation(DailySalesReconciliation reconciliation) throws ReconciliationInvalidException;

    Object retrieveTrackingCodes();

    Object uncompleteDailySalesReconciliation(long reconciliationId) throws ReconciliationInvalidException;
}
