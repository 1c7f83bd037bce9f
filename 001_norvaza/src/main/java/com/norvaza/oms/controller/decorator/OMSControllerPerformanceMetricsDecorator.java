/*
 * Adds timing to getUndeliveredOrders and inherits plain forwarding for every other method from
 * the base decorator. It reads the clock before and after the wrapped call, then puts the
 * transaction name and elapsed milliseconds into log4j's MDC and writes one info line, so a log
 * layout can print those values.
 */
package com.norvaza.oms.controller.decorator;

import com.norvaza.oms.common.logging.PerformanceMetricsLogging;
import com.norvaza.oms.common.order.AidOrderInformationSet;
import com.norvaza.oms.controller.OMSControllerInterface;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * Decorates OMSController requests, measuring the time taken for the request to complete
 * and logging it
 * 
 */
public class OMSControllerPerformanceMetricsDecorator extends OMSControllerBaseDecorator {
    /**
     * The logger is named after PerformanceMetricsLogging rather than this class, so log4j
     * configuration for that name controls where the metrics go.
     */
    Logger performanceMetricsLogger = Logger.getLogger(PerformanceMetricsLogging.class);
    
    public OMSControllerPerformanceMetricsDecorator(OMSControllerInterface omsController) {
        super(omsController);
    }

    /**
     * Synchronized like the base version, so the measured time includes only the target's work and
     * not a wait for another call on this decorator.
     */
    public synchronized com.norvaza.oms.common.order.AidOrderInformationSet getUndeliveredOrders() {
        long start = Calendar.getInstance().getTimeInMillis();
        AidOrderInformationSet result = omsController.getUndeliveredOrders();
        // If the target throws, control never reaches this line, so failed calls produce no
        // metrics entry.
        long finish = Calendar.getInstance().getTimeInMillis();

        MDC.put("TRANSACTION_NAME", "getUndeliveredOrders");
        // The value is finish minus start in milliseconds; for example, a start of 1000 and a
        // finish of 1250 records 250.
        MDC.put("RESPONSE_TIME", finish - start);
        performanceMetricsLogger.info("Logging performance metrics");

        return result;
    }
}
