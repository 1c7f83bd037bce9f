package com.norvaza.oms.common.client;

import java.io.Serializable;

public class ClientRecallInformationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The recall this transfer object carries.
	 */
	private final ClientRecallInformation recall;

	/**
	 * Wraps a recall for transfer in a recall notification.
	 *
	 * @param recall the recall to carry
	 */
	public ClientRecallInformationDto(ClientRecallInformation recall) {
		this.recall = recall;
	}
}
