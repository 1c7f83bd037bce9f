/*
 * Adds a "do not mail" label to the base client header location panel. The label is rounded, bold
 * and error-coloured, and starts hidden. It appears only while the client passed to setInformation
 * has its do-not-mail flag set.
 */
package com.norvaza.oms.gui.jp.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.client.ClientSummaryHeaderLocationPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.navigation.GradientLabel;

public class ClientSummaryHeaderLocationPanel_JP extends ClientSummaryHeaderLocationPanel
{
	private GradientLabel doNotMailLabel;

	public ClientSummaryHeaderLocationPanel_JP(int editStatus)
	{
		super(editStatus);

		doNotMailLabel = new GradientLabel(GuiConstants.errorColor, labels.getString("DO_NOT_MAIL_LABEL"));
		doNotMailLabel.setFont(GuiConstants.boldMediumFont);
		doNotMailLabel.setRoundness(10);
		doNotMailLabel.setVisible(false);

		// hidemode 3 makes the hidden label take no layout space, so no gap shows when the flag is
		// off.
		this.add(doNotMailLabel, "hidemode 3, gapbottom unrel");
	}

	@Override
	public void setInformation(TargetedClientInformation info)
	{
		super.setInformation(info);

		// info must not be null here; a later client without the flag hides the label again.
		doNotMailLabel.setVisible(info.isDoNotMail());
	}
}
