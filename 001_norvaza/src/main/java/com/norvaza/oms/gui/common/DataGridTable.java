/*
 * A table that picks a cell renderer and, for some types, a cell editor from the numeric data type
 * of each cell, and falls back to OrderGridTable for any type not listed. createRenderer builds a
 * new renderer on each call and hands it the row's stripe or background colour. prepareRenderer
 * then resolves selection and focus and repaints the cell background, unless the component keeps
 * its own colours. The setters store display state and call repaint so the renderers redraw with
 * it. applyTableSettings sets preferred column widths from a map keyed by column name.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.TransactionTypeCellRenderer;
import com.norvaza.oms.gui.accounting.PaymentAmountRenderer2;
import com.norvaza.oms.gui.common.renderer.AidOrderStateRenderer;
import com.norvaza.oms.gui.ebilling.WSIBClaimLineItemRenderer;
import com.norvaza.oms.gui.sms.RecipientCellRenderer;
import com.norvaza.oms.gui.us.claims.PaymentButtonsCellEditor;
import com.norvaza.oms.gui.us.claims.InsurerClaimCellEditor;
import com.norvaza.oms.gui.us.claims.InsurerClaimRenderer;
import com.norvaza.oms.gui.us.claims.InsuranceClaimCellEditor;
import com.norvaza.oms.gui.us.claims.InsuranceClaimRenderer;
import com.norvaza.oms.gui.us.claims.InsuranceClaimStatusRenderer;
import com.norvaza.oms.gui.us.claims.ClaimIdCellEditor;
import com.norvaza.oms.gui.us.claims.ClaimIdRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DataGridTable extends OrderGridTable {

  @Override
  protected TableCellRenderer createRenderer(int type, int row, int column) {
    // Odd rows get stripeColor and even rows get the table background, so row 3 is striped and row
    // 4 is not; renderers that take rowColor paint with it.
    Color rowColor = null;
    TableCellRenderer renderer;

    // Set the row color
    if (row % 2 != 0){
      rowColor = stripeColor;
    }
    else{
      rowColor = getBackground();
    }

    // Set the renderer
    switch (type){
      case 1001:
        renderer = new AmountCellRenderer(true, rowColor, true);
        break;
      case 1002:
        renderer = new AmountCellRenderer(false, rowColor, true);
        break;
      case 1005:
        renderer = new AmountCellRenderer(true, true, rowColor);
        break;
      case 1010:
        renderer = new TransactionTypeCellRenderer(rowColor);
        break;
      case 1011:
        // The general setting flag is read each time this renderer is built, so a changed setting
        // shows up in newly created renderers.
        renderer = new AidOrderStateRenderer(guiLabels, getLookupMap(), OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false));
        break;
      case 1012:
        renderer = new com.norvaza.oms.gui.ebilling.InvoiceAmountRenderer(rowColor);
        break;
      case 1015:
        renderer = new com.norvaza.oms.gui.ebilling.ClaimStateRenderer(rowColor);
        break;
      case 1019:
        renderer = new WSIBClaimLineItemRenderer(rowColor);
        break;
      case 1022:
        renderer = new com.norvaza.oms.gui.accounting.PaymentAmountRenderer(rowColor);
        break;
      case 1023:
        renderer = new AmountCellRenderer(false, true, rowColor);
        break;
      case 1024:
        renderer = new com.norvaza.oms.gui.accounting.InvoiceAmountRenderer(rowColor);
        break;
      case 1030:
        renderer = new AmountCellRenderer(false, true, rowColor);
        break;
      case 1032:
        renderer = new ARTransactionRenderer(rowColor);
        break;
      case 1036:
        renderer = new PaymentAmountRenderer2(rowColor);
        break;
      case 1045:
        renderer = new AmountCellRenderer(true, true, rowColor);
        break;
      case 1052:
        // Case 1134 builds the same EventCellRenderer with the same icons, differing only in the
        // final boolean (false here, true there).
        renderer = new EventCellRenderer(OMSClient.getGuiController().getRendererContext(), getUpArrowIcon(), getDownArrowIcon(),
                getUpArrowFrames(), getDownArrowFrames(), getSortIcons(), getFilterIcons(), false);
        break;
      case 1057:
        renderer = new AmountCellRenderer(false, true, rowColor, true);
        break;
      case 1058:
        renderer = new AmountCellRenderer(true, true, rowColor, true);
        break;
      case 1097:
        renderer = new UserClientRenderer(OMSClient.getGuiController().getRendererContext());
        break;
      case 1100:
        renderer = new UserStatusRenderer(false);
        break;
      case 1101:
        renderer = new ChatConversationRenderer(OMSClient.getGlobalSettings(), true);
        break;
      case 1103:
        renderer = new com.norvaza.oms.gui.admin.marketing.CampaignTableCellRenderer();
        break;
      case 1105:
        renderer = new UserStatusRenderer(true);
        break;
      case 1106:
        renderer = new AmountCellRenderer(true, rowColor, false);
        break;
      case 1107:
        renderer = new RecallStatusCellRenderer(rowColor);
        break;
      case 1108:
        renderer = new RevenueGroupCellRenderer(rowColor);
        break;
      case 1114:
        renderer = new MergeTemplateRenderer();
        break;
      case 1115:
        renderer = new AidStateChangeCellRenderer(rowColor);
        break;
      case 1116:
        renderer = new com.norvaza.oms.gui.admin.marketing.AttributeTemplateCellRenderer(guiLabels,rowColor);
        break;
      case 1117:
        renderer = new com.norvaza.oms.gui.admin.telehealth.VideoConferencePlatformRenderer(rowColor);
        break;
      case 1122:
        renderer = new ItemCellRenderer(rowColor);
        break;
      case 1134:
        renderer = new EventCellRenderer(OMSClient.getGuiController().getRendererContext(), getUpArrowIcon(), getDownArrowIcon(),
                getUpArrowFrames(), getDownArrowFrames(), getSortIcons(), getFilterIcons(), true);
        break;
      case 1147:
        renderer = new ColoredTooltipCellRenderer(rowColor);
        break;
      case 1148:
        renderer = new ChatConversationRenderer(OMSClient.getGlobalSettings(), false);
        break;
      case 1154:
        renderer = new com.norvaza.oms.gui.pricingupdate.PricingUpdateStatusCellRenderer(rowColor);
        break;
      case 1155:
        renderer = new com.norvaza.oms.gui.us.claims.DiagnosisPointerRenderer(rowColor);
        break;
      // Both codes share one HcpcsModifierRenderer type; neither passes the row colour.
      case 1145:
      case 1146:
        renderer = new com.norvaza.oms.gui.common.renderer.HcpcsModifierRenderer();
        break;
      case 1160:
        renderer = new com.norvaza.oms.gui.us.claims.MultiValueCellRenderer();
        break;
      case 1164:
        // Cases 1164 and 1173 differ only in the third argument: here it is the current user's
        // check of privilege 114, and for 1173 it is always false. createEditor follows the same
        // split.
        renderer = new InsuranceClaimRenderer(rowColor, getSelectionBackground(), getCurrentUser().hasPrivilege(114L));
        break;
      case 1165:
        renderer = new ClaimIdRenderer(rowColor, getSelectionBackground());
        break;
      case 1166:
        renderer = new InsurerClaimRenderer(rowColor, getSelectionBackground());
        break;
      case 1167:
        renderer = new com.norvaza.oms.gui.us.claims.SalesHistoryCellRenderer(false, true, rowColor, getSelectionBackground());
        break;
      case 1168:
        renderer = new InsuranceClaimStatusRenderer(rowColor);
        break;
      case 1169:
        renderer = new com.norvaza.oms.gui.us.claims.PaymentButtonsCellRenderer(rowColor, getSelectionBackground());
        break;
      case 1170:
        renderer = new com.norvaza.oms.gui.us.claims.PendingClaimRenderer(rowColor, getSelectionBackground());
        break;
      case 1171:
        renderer = new com.norvaza.oms.gui.us.claims.ClaimStatusRenderer(rowColor);
        break;
      case 1172:
        renderer = new com.norvaza.oms.gui.us.claims.SubmittedClaimRenderer(rowColor, getSelectionBackground(), true);
        break;
      case 1173:
        renderer = new InsuranceClaimRenderer(rowColor, getSelectionBackground(), false);
        break;
      case 1174:
        renderer = new com.norvaza.oms.gui.us.claims.SubmittedClaimRenderer(rowColor, getSelectionBackground(), false);
        break;
      case 1175:
        renderer = new com.norvaza.oms.gui.us.claims.OrderBalanceRenderer();
        break;
      case 1176:
        renderer = new com.norvaza.oms.gui.us.claims.ClientPaymentsRenderer();
        break;
      case 1177:
        renderer = new com.norvaza.oms.gui.us.claims.ClientCreditsRenderer();
        break;
      case 1178:
        renderer = new com.norvaza.oms.gui.us.claims.ClaimTableCellRenderer();
        break;
      case 1181:
        renderer = new com.norvaza.oms.gui.sms.SmsItemCellRenderer(rowColor, getSelectionBackground());
        break;
      case 1182:
        renderer = new com.norvaza.oms.gui.sms.ConversationCellRenderer(rowColor, getSelectionBackground(), getTimeZone(), false);
        break;
      case 1183:
        renderer = new com.norvaza.oms.gui.sms.ConversationCellRenderer(rowColor, getSelectionBackground(), getTimeZone(), true);
        break;
      case 1185:
        renderer = new RecipientCellRenderer(rowColor, getSelectionBackground());
        break;
      case 1186:
        renderer = new RecipientCellRenderer(rowColor, getSelectionBackground());
        break;
      case 1187:
        renderer = new com.norvaza.oms.gui.admin.sms.SmsNumberStatusRenderer(rowColor, getSelectionBackground());
        break;
      case 1189:
        renderer = new RepairReasonCellRenderer(rowColor);
        break;
      case 1192:
        renderer = new com.norvaza.oms.gui.common.renderer.RelationshipCellRenderer();
        break;
      // Any type not matched above, including every code below 1001, is left to OrderGridTable.
      default:
        renderer = super.createRenderer(type,row,column);
        break;
    }

    return renderer;
  }

  @Override
  public Component prepareRenderer(TableCellRenderer renderer,int row,int col) {
    Component component;
    Object value=getValueAt(row,col);
    boolean selected=false;
    boolean focus=false;

    // Never add any sort of highlight if we are printing.
    if (!isPaintingForPrint()) {
      selected=isCellSelected(row,col);
      boolean rowIsLead=(selectionModel.getLeadSelectionIndex()==row);
      boolean colIsLead=(columnModel.getSelectionModel().getLeadSelectionIndex()==col);
      // A cell counts as focused only when it is the lead of both the row and the column selection
      // models and the table itself owns keyboard focus.
      focus=(rowIsLead && colIsLead) && isFocusOwner();
    }

    component=renderer.getTableCellRendererComponent(this,value,selected,focus,row,col);

    // Disable striping in favor of the renderers own row color.
    if (!selected) {
      if (!(component instanceof AmountCellRenderer || component instanceof com.norvaza.oms.gui.common.renderer.ColorCellRenderer || component instanceof com.norvaza.oms.gui.common.renderer.ClientInformationRenderer || renderer instanceof EventCellRenderer || component instanceof com.norvaza.oms.gui.sms.SmsItemCellRenderer)) {
        if (row % 2 != 0) {
          component.setBackground(stripeColor);
        }
        else {
          component.setBackground(getBackground());
        }
      }
    }
    else {
      // A selected cell always takes the selection background, overriding any colour the renderer
      // set.
      component.setBackground(getSelectionBackground());
    }

    return component;
  }

  @Override
  protected TableCellEditor createEditor(TypedTableModel model, int row, int col) {
    TableCellEditor result=null;
    int type;
    type=model.getCellDataType(row,col);
    model.getDataLength(row,col);
    model.getValidChars(row,col);
    model.getFormatMask(row,col);

    switch (type) {
      case 1164:
        result= new InsuranceClaimCellEditor(getSelectionBackground(),stripeColor,getCurrentUser().hasPrivilege(114L),propertyListener);
        break;
      case 1165:
        result= new ClaimIdCellEditor(getSelectionBackground(),stripeColor,propertyListener);
        break;
      case 1166:
        result= new InsurerClaimCellEditor(getSelectionBackground(),stripeColor,propertyListener);
        break;
      case 1167:
        result= new com.norvaza.oms.gui.us.claims.SalesHistoryCellEditor(false,true,getSelectionBackground(),stripeColor,propertyListener);
        break;
      case 1169:
        result= new PaymentButtonsCellEditor(getSelectionBackground(),stripeColor,propertyListener);
        break;
      case 1170:
        result= new com.norvaza.oms.gui.us.claims.PendingClaimCellEditor(getSelectionBackground(),stripeColor,propertyListener);
        break;
      case 1172:
        result= new com.norvaza.oms.gui.us.claims.SubmittedClaimCellEditor(getSelectionBackground(),stripeColor,true,propertyListener);
        break;
      case 1173:
        result= new InsuranceClaimCellEditor(getSelectionBackground(),stripeColor,false,propertyListener);
        break;
      case 1174:
        result= new com.norvaza.oms.gui.us.claims.SubmittedClaimCellEditor(getSelectionBackground(),stripeColor,false,propertyListener);
        break;
      default:
        result= super.createEditor(model,row,col);
        break;
    }

    return result;
  }

    /** Whether rows show the client's (or item's) photo; the photo columns read it. */
    public void setClientPhotoEnabled(boolean clientPhotoEnabled) {
        this.clientPhotoEnabled = clientPhotoEnabled;
        repaint();
    }

    protected boolean clientPhotoEnabled;

    /** The clients' next appointments, shown beside their recalls. */
    protected Object nextAppointments;

    /** The branch whose rows the table shows; the referral source renderer (1073) reads it. */
    public void setBranchId(long branchId) {
        setRefreshInterval(branchId);
        repaint();
    }

    /** The clients a referring client is named from by the referral source renderer (1073). */
    public void setTargetedClients(java.util.Collection targetedClients) {
        // The collection is copied into a new ArrayList before being stored, so later changes to
        // the caller's collection do not reach the table. A null argument throws
        // NullPointerException.
        setDataList(new java.util.ArrayList(targetedClients));
        repaint();
    }

    /**
     * The value is stored whatever its type, but only a Map replaces the lookup map. A null or
     * non-Map value leaves the previous lookup map in place.
     */
    public void setNextAppointments(Object nextAppointments) {
        this.nextAppointments = nextAppointments;
        // the recall date renderers look the clients' next appointments up in the lookup map
        if (nextAppointments instanceof java.util.Map) {
            setLookupMap((java.util.Map) nextAppointments);
        }
        repaint();
    }

    /** Whether the table shows a hearing clinic's rows (aid columns in use). */
    protected boolean hearingClinicMode;

    public void setHearingClinicMode(boolean hearingClinicMode) {
        this.hearingClinicMode = hearingClinicMode;
        repaint();
    }

    /** Applies the user's stored table settings (column widths by column name) where given. */
    public void applyTableSettings(Object settings) {
        // Anything other than a Map is ignored and leaves the column widths unchanged.
        if (settings instanceof java.util.Map) {
            for (Object entry : ((java.util.Map) settings).entrySet()) {
                java.util.Map.Entry column = (java.util.Map.Entry) entry;
                int index;
                try {
                    // Keys are turned into strings and matched against column identifiers.
                    // getColumnIndex throws IllegalArgumentException for an unknown identifier, so
                    // that entry is skipped and the rest are still applied.
                    index = getColumnModel().getColumnIndex(String.valueOf(column.getKey()));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (column.getValue() instanceof Number) {
                    // Non-numeric values are skipped, and fractional widths are truncated, so a
                    // width of 120.7 becomes 120.
                    getColumnModel().getColumn(index).setPreferredWidth(((Number) column.getValue()).intValue());
                }
            }
        }
    }
}
