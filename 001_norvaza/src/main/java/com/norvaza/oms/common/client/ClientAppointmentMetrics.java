/*
 * Holds a client's appointment statistics: total, arrived and no-show counts, and the average
 * arrival delay. There are only getters, and nothing here keeps the counts consistent with each
 * other.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClientAppointmentMetrics implements Serializable {

	private static final long serialVersionUID = 1L;

	private int arrivedAppointments;
	private BigDecimal averageArrivalDelay;
	private int noShowAppointments;
	private int totalAppointments;

	public int getArrivedAppointments() {
		return arrivedAppointments;
	}

	public BigDecimal getAverageArrivalDelay() {
		return averageArrivalDelay;
	}

	public int getNoShowAppointments() {
		return noShowAppointments;
	}

	public int getTotalAppointments() {
		return totalAppointments;
	}
}
