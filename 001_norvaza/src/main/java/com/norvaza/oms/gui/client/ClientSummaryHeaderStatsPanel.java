/*
 * Shows four client statistics as heading and value rows: the account balance, the total of the
 * insurer open balances, average arrival punctuality and the no-show rate. refresh first copies
 * the raw values from the client information into fields, builds the labels and adds them to the
 * layout on its first call only, and then calls updateLabels. updateLabels formats the values and
 * colours each value label green or red. When labelsVisible is false, updateLabels puts a single
 * space in place of every text but still sets the colours. applyGradient sets a two-colour
 * translucent fill on the painter supplied to the constructor.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAppointmentMetrics;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.painter.RectanglePainter;

/**
 * The value labels read the fields set by the load methods, so those methods must run before
 * updateLabels.
 */
public class ClientSummaryHeaderStatsPanel extends ResultPanel {

   /**
    * Static, so every instance shares it. It formats in the JVM default locale.
    */
   protected static NumberFormat currencyFormat
         = NumberFormat.getCurrencyInstance();

   /**
    * The default percent format multiplies by 100 and shows no fraction digits.
    */
   protected static NumberFormat percentFormat
         = NumberFormat.getPercentInstance();

   // needed to hide label text
   protected static String blank
         = " ";

   protected GradientLabel balanceLabel;
   protected GradientLabel insurerBalanceLabel;
   protected GradientLabel punctualityLabel;
   protected GradientLabel noShowLabel;

   protected JLabel balanceHeading;
   protected JLabel insurerHeading;
   protected JLabel punctualityHeading;
   protected JLabel noShowHeading;

   /**
    * Kept as text and parsed with new BigDecimal whenever it is formatted or coloured, so it must
    * hold a numeric string.
    */
   protected String accountBalance;
   protected ClientAppointmentMetrics metrics;

   /**
    * Recomputed from zero on every refresh.
    */
   protected BigDecimal insurerBalanceTotal;
   protected StringBuilder insurerTooltip;
   protected StringBuilder balanceTooltip;

   /**
    * Set once in initState. updateLabels checks it on every call to decide between real text and
    * blanks.
    */
   protected boolean labelsVisible;
   /**
    * Set only by createValueLabels, so the labels are built and added exactly once per panel.
    */
   protected boolean headingsBuilt;

   /**
    * Not drawn here; applyGradient only changes its fill paint.
    */
   protected RectanglePainter painter;

   /**
    * @param painter the RectanglePainter used to draw the background of the header panel.
    **/
   public ClientSummaryHeaderStatsPanel(RectanglePainter painter) {
      
      // The first column right-aligns the headings, and the second stretches the value labels to
      // fill the width.
      super(new MigLayout("fillx", "[right][fill]"));
      
      this.painter = painter;
      
      this.setBackground(new Color(0.0F, 0.0F, 0.0F, 0.0F));
      
     
      // labelsVisible has to be set before the first updateLabels call.
      this.initState();
   }

   public void refresh(TargetedClientInformation patientInfo) {
      
      metrics = patientInfo.getClientAppointmentMetrics();
      
      List<InsurerID> insurerBalances = patientInfo.getInsurerOpenBalances();

      // Both loads must run before createValueLabels, because that method reads accountBalance and
      // metrics to pick its starting colours.
      this.loadAccountBalance(patientInfo);

      this.loadInsurerBalances(insurerBalances);
      
      // Rows are added in heading and value pairs. "newline" starts each of the last three rows,
      // and "unrel" sets the gap between a heading and its value.
      if (!headingsBuilt) {
      
      this.createValueLabels();
      
      add(balanceHeading, "gaptop rel");
      add(balanceLabel, "gapleft unrel");
      add(insurerHeading, "newline, gaptop rel");
      add(insurerBalanceLabel, "gapleft unrel, gaptop rel");
      add(punctualityHeading, "newline, gaptop rel");
      add(punctualityLabel, "gapleft unrel, gaptop rel");
      add(noShowHeading, "newline, gaptop rel");
      add(noShowLabel, "gapleft unrel, gaptop rel");
      }
      
      // Runs on every refresh, including the first, so new data and the current visibility are
      // both applied.
      updateLabels();

   }
   
   /**
    * Loads the account balance value from the patient information.
    * @param patientInfo containing the account balance value.
    **/
   protected void loadAccountBalance(TargetedClientInformation patientInfo) {
      
      // A null balance would fail later, in new BigDecimal inside updateLabels.
      this.accountBalance = patientInfo.getAccountBalance();
      
      // Always left empty, so updateLabels gives the balance label no tooltip.
      this.balanceTooltip = new StringBuilder();
   
      
   }
   
   /**
    * Calculates the total insurer balances and builds the tooltip for the insurer balance
    * label.
    * @param insurerBalances
    **/
   protected void loadInsurerBalances(List<InsurerID> insurerBalances) {

      // A null or empty list leaves the total at zero and the tooltip empty, which updateLabels
      // turns into no tooltip at all.
      this.insurerBalanceTotal = BigDecimal.ZERO;
      
      this.insurerTooltip = new StringBuilder();

      if (insurerBalances != null && !insurerBalances.isEmpty()) {
         
         Iterator<InsurerID> iter = insurerBalances.iterator();
         // There is one tooltip line per insurer. Two insurers owing 10 and 5.5 give a total of
         // 15.5 and a tooltip of "<html>desc1: 10.00<br>desc2: 5.50<br></html>", with the amounts
         // formatted in the default currency style.
         insurerTooltip.append("<html>");
         
         while (iter.hasNext()) {
            
            InsurerID insurer = iter.next();
            insurerBalanceTotal
                  = insurerBalanceTotal.add(insurer.getOpenBalance());
            insurerTooltip.append(insurer.getDescription())
                  .append(": ")
                  .append(currencyFormat.format(insurer.getOpenBalance()))
                  .append("<br>");
            
         }
         insurerTooltip.append("</html>");
      }
   }

   final void updateLabels() {

      // Headings get a single space rather than empty text when hidden, so the label keeps a text
      // line.
      balanceHeading.setText(this.labelsVisible
            ? labels.getString("PATIENT_SUMMARY_BALANCE_LABEL") : blank);

      insurerHeading.setText(this.labelsVisible
            ? labels.getString("PATIENT_SUMMARY_INSURER_BALANCE_LABEL") : blank);

      punctualityHeading.setText(this.labelsVisible
            ? labels.getString("PATIENT_SUMMARY_PUNCTUALITY_LABEL") : blank);

      noShowHeading.setText(this.labelsVisible
            ? labels.getString("PATIENT_SUMMARY_NO_SHOW_RATE_LABEL") : blank);

      if (labelsVisible) {
         
         // When labels are shown, the value labels take their text from the fields the load
         // methods filled in.
         balanceLabel.setText(currencyFormat.format(new BigDecimal(accountBalance)));
         
         balanceLabel.setToolTipText(
               (balanceTooltip != null && !balanceTooltip.toString().isEmpty())
               ? balanceTooltip.toString() : null);
         
         insurerBalanceLabel.setText(currencyFormat.format(insurerBalanceTotal));
         
         insurerBalanceLabel.setToolTipText(
               (insurerTooltip != null && !insurerTooltip.toString().isEmpty())
               ? insurerTooltip.toString() : null);

         // With no arrivals there is no average to show, so the label shows the not-applicable
         // text.
         if (metrics.getArrivedAppointments() == 0) {

            punctualityLabel.setText(labels.getString("NOT_APPLICABLE_LABEL"));
         }
         else {

            // The absolute delay is shown together with an early or late word. Example: a delay of
            // -3.5 over 12 arrivals gives "3.5" + minutes label + " " + early label + " (12)". A
            // delay of exactly zero takes the late word.
            punctualityLabel.setText(
                  metrics.getAverageArrivalDelay().abs()
                  + labels.getString("PATIENT_SUMMARY_MIN_LABEL")
                  + (metrics.getAverageArrivalDelay().compareTo(BigDecimal.ZERO) < 0
                  ? " " + labels.getString("PATIENT_SUMMARY_EARLY_LABEL")
                  : " " + labels.getString("PATIENT_SUMMARY_LATE_LABEL"))
                  + " (" + metrics.getArrivedAppointments() + ")");
         }

         if (metrics.getTotalAppointments() > 0) {

            // DECIMAL32 limits the quotient to 7 significant digits, so non-terminating ratios
            // don't throw. Example: 1 no-show in 3 gives 0.3333333, which is shown as "33% (1/3)".
            BigDecimal noShowRate
                  = new BigDecimal(metrics.getNoShowAppointments()).divide(
                           new BigDecimal(metrics.getTotalAppointments()),
                           MathContext.DECIMAL32);

            noShowLabel.setText(percentFormat.format(noShowRate)
                  + " (" + metrics.getNoShowAppointments()
                  + "/" + metrics.getTotalAppointments() + ")");

         }
         else {

            // No appointments, mark as N/A
            noShowLabel.setText(labels.getString("NOT_APPLICABLE_LABEL"));
            
         }
      }
      else {

         balanceLabel.setText(blank);
         balanceLabel.setToolTipText(null);
         insurerBalanceLabel.setText(blank);
         insurerBalanceLabel.setToolTipText(null);
         punctualityLabel.setText(blank);
         noShowLabel.setText(blank);
         
      }
      
      // Colours are set even when the text is hidden. compareTo < 1 means zero or less counts as
      // success, and any positive balance owed is an error.
      balanceLabel.setColor(new BigDecimal(accountBalance).compareTo(BigDecimal.ZERO) < 1
            ? GuiConstants.successColor : GuiConstants.errorColor);
      
      insurerBalanceLabel.setColor(insurerBalanceTotal.compareTo(BigDecimal.ZERO) < 1
            ? GuiConstants.successColor : GuiConstants.errorColor);
      
      // A late average (positive delay) is an error colour, while on time or early counts as
      // success.
      punctualityLabel.setColor(metrics.getAverageArrivalDelay().compareTo(BigDecimal.ZERO) <= 0
            ? GuiConstants.successColor : GuiConstants.errorColor);
      
      // Any no-show at all turns the rate red. It stays green when there are no appointments.
      noShowLabel.setColor((metrics.getTotalAppointments() == 0) || (
                metrics.getNoShowAppointments() == 0)
            ? GuiConstants.successColor : GuiConstants.errorColor);

   }
   
   /**
    * Builds the value labels for the balance, insurer balace, punctuality and no show rate.
    **/
   private void createValueLabels() {
      
      // Seven spaces give each label a starting width until updateLabels puts in the real text.
      balanceLabel = new GradientLabel(GuiConstants.successColor, "       ");

      balanceLabel.setFont(
            GuiConstants.boldMediumFont);
      
      balanceLabel.setRoundness(10);
      
      balanceLabel.setColor(new BigDecimal(accountBalance).compareTo(BigDecimal.ZERO) < 1
            ? GuiConstants.successColor : GuiConstants.errorColor);

      insurerBalanceLabel = new GradientLabel(GuiConstants.successColor, "       ");
      
      insurerBalanceLabel.setFont(
            GuiConstants.boldMediumFont);
      
      insurerBalanceLabel.setRoundness(10);
      
      insurerBalanceLabel.setColor(new BigDecimal(accountBalance).compareTo(BigDecimal.ZERO) < 1
            ? GuiConstants.successColor : GuiConstants.errorColor);
      
      // Only the insurer balance value gets this listener. The whole panel gets its own listener
      // in initState.
      insurerBalanceLabel.addMouseListener(new StatsPanelMouseListener(this));

      punctualityLabel = new GradientLabel(GuiConstants.successColor,"       ");
      
      punctualityLabel.setFont(
            GuiConstants.boldMediumFont);
      
      
      punctualityLabel.setRoundness(10);
      
      punctualityLabel.setColor(metrics.getAverageArrivalDelay().compareTo(BigDecimal.ZERO) <= 0
            ? GuiConstants.successColor : GuiConstants.errorColor);

      noShowLabel = new GradientLabel(GuiConstants.successColor, "       ");
      
      noShowLabel.setFont(
            GuiConstants.boldMediumFont);
      
      noShowLabel.setRoundness(10);
      noShowLabel.setColor((metrics.getTotalAppointments() == 0) || (
                metrics.getNoShowAppointments() == 0)
            ? GuiConstants.successColor : GuiConstants.errorColor);

      // Headings use the plain font in whiteD, in contrast with the bold, coloured value labels.
      balanceHeading = new JLabel();
      
      balanceHeading.setFont(
            GuiConstants.plainFont);
      
      balanceHeading.setForeground(
            GuiConstants.whiteD);

      insurerHeading = new JLabel();
      
      insurerHeading.setFont(
            GuiConstants.plainFont);
      
      insurerHeading.setForeground(
            GuiConstants.whiteD);

      punctualityHeading = new JLabel();
      
      punctualityHeading.setFont(
            GuiConstants.plainFont);
      
      punctualityHeading.setForeground(
            GuiConstants.whiteD);

      noShowHeading = new JLabel();
      
      noShowHeading.setFont(
            GuiConstants.plainFont);
      
      noShowHeading.setForeground(
            GuiConstants.whiteD);

      // Setting this flag is what stops refresh from building and adding the labels a second time.
      this.headingsBuilt = true;
   }

   private void initState() {
      
      // Read from the client setting once, when the panel is built.
      this.labelsVisible = OMSClient.isClientSummaryStatsShown();

      this.addMouseListener(new ClientSummaryHeaderStatsPanelMouseListener(
              this));
   }

   /**
    * Replaces the painter's fill with a diagonal gradient from blackTranslucent75 to
    * blackTranslucent55.
    */
   final void applyGradient() {
      
      float[] percentages = {0.f, 1.f};
      
      Color[] colors = {
         GuiConstants.blackTranslucent75,
         GuiConstants.blackTranslucent55
      };

      // The gradient runs from (0,0) to (1,1). NO_CYCLE paints every point past either end with
      // that end's colour.
      LinearGradientPaint paint = new LinearGradientPaint(
            0, 0, 1, 1, percentages, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);

      painter.setFillPaint(paint);
      
   }

}
