package com.norvaza.oms.common;

import com.aspose.words.Document;
import com.aspose.words.PdfSaveOptions;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.TransactionTemplate;
import com.norvaza.oms.common.document.merge.GenericMailMergeDataSource;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimAidOrder;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.himsa.audiogram.HIMSAAudiometricStandard;
import com.norvaza.oms.himsa.audiogram.ToneThresholdPoint_Type;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import hirondelle.date4j.DateTime;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import org.apache.commons.lang3.SerializationUtils;
import org.faceless.pdf2.PDF;

public class OMSUtil {

	private static Locale clinicLocale;
	private static String genericDateFormatStr;
	private static boolean clientPractitionerRequired;
	private static boolean emailRequired;
	private static GlobalSettings globalSettings;
	private static ResourceBundle guiLabels;
	private static HashMap healthCardFormatting;
	private static boolean noahInstalledOnLocalComputer;
	private static boolean noahIntegrationEnabled;
	private static String orderSummaryFactoryWordClassStr;
	private static String paymentCreditFactoryWordClassStr;
	private static boolean postalCodeRequired;
	private static String postalCodeValidationExpression;
	private static boolean sendCommericalMessageOptInRequired;
	private static String serviceUrl;
	/** The clinic's feature settings (feature key to value), as loaded at log-in. */
	private static Map<String, String> featureMap;

	private static final String EMAIL_PATTERN = "^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

	/** The text, or "" when it is null. */
	public static String blankIfNull(String text) {
		return text == null ? "" : text;
	}

	/** The text, or null when it is null or blank. */
	public static String nullIfBlank(String text) {
		return text == null || text.trim().isEmpty() ? null : text;
	}

	/** The amount, or zero when it is null. */
	public static BigDecimal zeroIfNull(BigDecimal amount) {
		return amount == null ? BigDecimal.ZERO : amount;
	}

	/** The digits of the text, in order; null stays null. */
	public static String digitsOnly(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder digits = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (Character.isDigit(c)) {
				digits.append(c);
			}
		}
		// callers test for null: text without a digit (a blank masked field) has none
		return digits.length() > 0 ? digits.toString() : null;
	}

	/** True when the text holds no character but digits (an empty extension holds none). */
	public static boolean containsDigitsOnly(String text) {
		return text != null && text.chars().allMatch(Character::isDigit);
	}

	/** The text without any blanks. */
	public static String stripBlanks(String text) {
		// callers test for null: a blank (or blank masked) field gives null, as an empty one
		String stripped = text == null ? null : text.replaceAll("\\s", "");
		return stripped == null || stripped.isEmpty() ? null : stripped;
	}

	/**
	 * The text HTML shows, without its tags: as a text pane holding it has it, each block a line and
	 * each character where the pane's caret counts it (the snippet auto-complete finds the typed word
	 * by the caret). Text without tags comes back as it is; no text gives an empty one (callers put
	 * it into labels and cells).
	 */
	public static String stripHTMLTags(String text) {
		if (text == null || !text.matches("(?s).*<[a-zA-Z/!].*")) {
			return text == null ? "" : text;
		}
		try {
			javax.swing.text.html.HTMLEditorKit kit = new javax.swing.text.html.HTMLEditorKit();
			javax.swing.text.Document document = kit.createDefaultDocument();
			document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
			kit.read(new java.io.StringReader(text), document, 0);
			return document.getText(0, document.getLength()).replaceAll("^\\n+|\\n+$", "");
		} catch (IOException | javax.swing.text.BadLocationException e) {
			return text.replaceAll("<[^>]*>", "");
		}
	}

	/** The HTML without its meta and link tags (kept out of e-mail bodies). */
	public static String stripMetaLinkTags(String html) {
		return html == null ? null : html.replaceAll("(?is)<meta[^>]*>", "").replaceAll("(?is)<link[^>]*>", "");
	}

	/** The text as HTML for a label, its own markup kept: line breaks become {@code <br>}. */
	public static String convertToHtml(String text) {
		if (text == null) {
			return null;
		}
		return "<html>" + text.replace("\n", "<br>") + "</html>";
	}

	/** Each word with a capital first letter and the rest in lower case. */
	public static String toProperCase(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder(text.length());
		boolean start = true;
		for (char c : text.toCharArray()) {
			result.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
			start = Character.isWhitespace(c) || c == '-' || c == '\'';
		}
		return result.toString();
	}

	/** The first letters of the words of a name, in capitals (e.g. for a resource abbreviation). */
	public static String generateAbbreviation(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder abbreviation = new StringBuilder();
		for (String word : name.trim().split("\\s+")) {
			if (!word.isEmpty()) {
				abbreviation.append(Character.toUpperCase(word.charAt(0)));
			}
		}
		return abbreviation.toString();
	}

	/**
	 * True when the value is no longer than the maximum and holds only the valid characters.
	 */
	public static boolean isValidFieldValue(int maximumLength, String validCharacters, String value) {
		if (value == null || value.length() > maximumLength) {
			return false;
		}
		for (char c : value.toCharArray()) {
			if (validCharacters.indexOf(c) < 0) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidEmailAddress(String address) {
		// a blank field has no wrong address in it: entry panels that require one test for blank
		// themselves (text.length() > 0 && isValidEmailAddress(text))
		return address != null && (address.trim().isEmpty() || address.trim().matches(EMAIL_PATTERN));
	}

	public static boolean isValidURL(String url) {
		if (url == null || url.trim().isEmpty()) {
			return false;
		}
		try {
			URL parsed = new URL(url.trim());
			return parsed.getHost() != null && !parsed.getHost().isEmpty();
		} catch (MalformedURLException e) {
			return false;
		}
	}

	/**
	 * A telephone number as stored: its digits only when the clinic keeps digits only, else the
	 * trimmed text; null when blank.
	 */
	public static String getTelephoneNumber(boolean digitsOnly, String text) {
		String value = digitsOnly ? digitsOnly(text) : (text != null ? text.trim() : null);
		// a number typed into the clinic's mask is kept as its digits: the masked fields show it
		// again from the digits (MaskedTextField.setFormattedText) and displays lay it out again
		String mask = getTelephoneNumberFormatMask(null);
		if (value != null && mask != null && value.equals(applyMask(digitsOnly(value), mask))) {
			value = digitsOnly(value);
		}
		// a blank masked field ("(   )    -") holds no number
		return digitsOnly(value) == null ? null : nullIfBlank(value);
	}

	/**
	 * The input mask of telephone numbers of a country (bundle key TELEPHONE_NUMBER_FORMAT_MASK_
	 * and the country id), else the clinic's (TELEPHONE_NUMBER_FORMAT_MASK).
	 */
	public static String getTelephoneNumberFormatMask(Long countryId) {
		if (guiLabels == null) {
			return null;
		}
		if (countryId != null && guiLabels.containsKey("TELEPHONE_NUMBER_FORMAT_MASK_" + countryId)) {
			return guiLabels.getString("TELEPHONE_NUMBER_FORMAT_MASK_" + countryId);
		}
		return guiLabels.containsKey("TELEPHONE_NUMBER_FORMAT_MASK") ? guiLabels.getString("TELEPHONE_NUMBER_FORMAT_MASK") : null;
	}

	/** The number of characters a mask takes (its placeholders and literals, less escapes). */
	public static int maskLength(String mask) {
		return mask == null ? 0 : mask.replace("'", "").length();
	}

	/**
	 * The number laid out in a mask whose '#' are digits: "4165551234" in "(###) ###-####" gives
	 * "(416) 555-1234". A number with more or fewer digits than the mask is left as it is.
	 */
	private static String applyMask(String number, String mask) {
		String digits = digitsOnly(number);
		if (mask == null || digits == null) {
			return number;
		}
		int places = 0;
		for (char c : mask.toCharArray()) {
			if (c == '#') {
				places++;
			}
		}
		if (places != digits.length()) {
			return number;
		}
		StringBuilder result = new StringBuilder();
		int next = 0;
		for (char c : mask.toCharArray()) {
			result.append(c == '#' ? digits.charAt(next++) : c);
		}
		return result.toString();
	}

	/** The number laid out for display with the mask held under the bundle key. */
	public static String formatTelephoneNumber(String number, String maskKey) {
		if (number == null) {
			return null;
		}
		String mask = guiLabels != null && guiLabels.containsKey(maskKey) ? guiLabels.getString(maskKey) : null;
		return applyMask(number, mask);
	}

	/** The number laid out for display with the clinic's telephone mask. */
	public static String formatTelephoneNumber(String number) {
		return number == null ? null : applyMask(number, getTelephoneNumberFormatMask(null));
	}

	/** The number laid out with the telephone mask of its country. */
	public static String formatTelephoneNumberByCountryId(String number, Long countryId) {
		return number == null ? null : applyMask(number, getTelephoneNumberFormatMask(countryId));
	}

	/** As {@link #formatTelephoneNumberByCountryId}, followed by " x" and the extension when there is one. */
	public static String formatTelephoneNumberWithExtension(String number, Long countryId, String extension) {
		if (number == null) {
			return null;
		}
		String formatted = formatTelephoneNumberByCountryId(number, countryId);
		return extension != null && !extension.trim().isEmpty() ? formatted + " x" + extension.trim() : formatted;
	}

	/**
	 * True when the number fits the telephone mask of its country. A blank number passes when
	 * <code>blankAllowed</code>: the entry panels pass true for their optional numbers, and false
	 * where a number must be there (an extension's number, an SMS recipient, a clinic phone).
	 */
	public static boolean isValidTelephoneNumber(String number, Long countryId, boolean blankAllowed) {
		String digits = digitsOnly(number);
		if (digits == null || digits.isEmpty()) {
			return blankAllowed;
		}
		String mask = getTelephoneNumberFormatMask(countryId);
		if (mask == null) {
			return true;
		}
		int places = 0;
		for (char c : mask.toCharArray()) {
			if (c == '#') {
				places++;
			}
		}
		return places == 0 || digits.length() == places;
	}

	/** The amount as text at the clinic's currency scale, or "" for no amount. */
	public static String getStringDecimalFormat(BigDecimal amount) {
		return amount == null ? "" : preciseCurrencyValue(amount).toPlainString();
	}

	/** The amount rounded (half up) to the clinic's currency scale (2 when unknown). */
	public static BigDecimal preciseCurrencyValue(BigDecimal amount) {
		if (amount == null) {
			return null;
		}
		GlobalSettings settings = getGlobalSettings();
		int scale = settings != null && settings.getCurrencyScale() > 0 ? settings.getCurrencyScale() : 2;
		return amount.setScale(scale, RoundingMode.HALF_UP);
	}

	/** The amount typed in a field (grouping and currency signs ignored), or null when it is not a number. */
	public static BigDecimal getBigDecimal(String text) {
		if (text == null) {
			return null;
		}
		String value = text.trim().replace(",", "").replace("$", "").replace("\u20ac", "").replace("\u00a3", "");
		if (value.isEmpty()) {
			return null;
		}
		try {
			return new BigDecimal(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The date and time of an instant, in the clinic's time zone. */
	public static DateTime convertMillisToDateTime(long millis) {
		GlobalSettings settings = getGlobalSettings();
		return convertMillisToDateTime(millis, settings != null && settings.getClinicTimeZone() != null ? settings.getClinicTimeZone() : TimeZone.getDefault());
	}

	public static DateTime convertMillisToDateTime(long millis, TimeZone timeZone) {
		return DateTime.forInstant(millis, timeZone);
	}

	/** The instant of a date and time of the given time zone. */
	public static Date convertDateTimeToDate(DateTime dateTime, TimeZone timeZone) {
		return dateTime == null ? null : new Date(dateTime.getMilliseconds(timeZone));
	}

	/** A date typed in the pattern (e.g. "yyyy-MM-dd"), or null when it does not parse. */
	public static DateTime parseDateTime(String text, String pattern) {
		if (text == null || pattern == null) {
			return null;
		}
		// a pattern as the date library writes it (MM/DD/YYYY) is read as the same days and years
		SimpleDateFormat format = new SimpleDateFormat(pattern.replace("YYYY", "yyyy").replace("DD", "dd"));
		format.setLenient(false);
		try {
			Date date = format.parse(text.trim());
			return convertMillisToDateTime(date.getTime(), TimeZone.getDefault());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The pattern a typed date is in: year first ("yyyy-MM-dd" or "yyyy/MM/dd"), else day and
	 * month in the clinic's order (month first when {@code monthFirst}); null when it is no date.
	 */
	public static String determineDateFormat(String text, boolean monthFirst) {
		if (text == null) {
			return null;
		}
		String value = text.trim();
		if (value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return "yyyy-MM-dd";
		}
		if (value.matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
			return "yyyy/MM/dd";
		}
		if (value.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
			return monthFirst ? "MM/dd/yyyy" : "dd/MM/yyyy";
		}
		if (value.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
			return monthFirst ? "MM-dd-yyyy" : "dd-MM-yyyy";
		}
		if (value.matches("\\d{8}")) {
			return "yyyyMMdd";
		}
		return null;
	}

	/**
	 * True when the typed birth date is a date in the clinic's date pattern, not in the future.
	 * A blank date passes unless the birth date field's required status is 2 (required; 1 only
	 * warns on saving) or, with no status given, when <code>blankAllowed</code> (the entry panels
	 * pass true for their optional field; form readers pass false with a value always given).
	 */
	public static boolean isValidDOB(String text, Number requiredStatus, boolean blankAllowed) {
		// a masked field left blank holds only its separators ("  /  /    "): it counts as empty
		if (text == null || digitsOnly(text) == null) {
			return requiredStatus != null ? requiredStatus.intValue() != 2 : blankAllowed;
		}
		String pattern = guiLabels != null && guiLabels.containsKey("GENERIC_DATE_FORMAT") ? guiLabels.getString("GENERIC_DATE_FORMAT") : null;
		DateTime date = parseDateTime(text, pattern != null ? pattern : "yyyy-MM-dd");
		return date != null && date.lteq(DateTime.today(TimeZone.getDefault()));
	}

	/** The age in whole years of someone born on the date, as text. */
	public static String getAgeFromDOB(DateTime birthDate) {
		if (birthDate == null) {
			return "";
		}
		DateTime today = DateTime.today(TimeZone.getDefault());
		int age = today.getYear() - birthDate.getYear();
		if (today.getMonth() < birthDate.getMonth() || (today.getMonth().equals(birthDate.getMonth()) && today.getDay() < birthDate.getDay())) {
			age--;
		}
		return String.valueOf(age);
	}

	/** True when both dates fall on the same calendar day. */
	public static boolean sameDay(Date first, Date second) {
		if (first == null || second == null) {
			return first == second;
		}
		Calendar a = Calendar.getInstance();
		a.setTime(first);
		Calendar b = Calendar.getInstance();
		b.setTime(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** True while a journal entry is younger than the edit window (hours; none means always). */
	public static boolean isJournalEditable(Date entryTime, Integer editWindowHours) {
		if (entryTime == null || editWindowHours == null || editWindowHours.intValue() <= 0) {
			return true;
		}
		return System.currentTimeMillis() - entryTime.getTime() < editWindowHours.longValue() * 3600000L;
	}

	/** "#rrggbb" (or "rrggbb") to a colour; null when it is no colour code. */
	public static Color convertHexColorCodeToColor(String code) {
		if (code == null || code.trim().isEmpty()) {
			return null;
		}
		try {
			return Color.decode(code.trim().startsWith("#") ? code.trim() : "#" + code.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Color convertColorCodeToColor(String code) {
		return convertHexColorCodeToColor(code);
	}

	/** A colour as "rrggbb", with a leading '#' when asked. */
	public static String convertColorToHexColorCode(Color color, boolean withHash) {
		if (color == null) {
			return null;
		}
		String code = String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
		return withHash ? "#" + code : code;
	}

	/**
	 * Width and height that fit an image of the given size into the box, keeping its shape; an
	 * image that already fits keeps its size.
	 */
	public static float[] scaleImageDimension(float width, float height, float maxWidth, float maxHeight) {
		float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
		return new float[] { width * scale, height * scale };
	}

	/** The file with the extension, added when it lacks it. */
	public static File updateFileExtension(File file, String extension) {
		if (file == null || extension == null) {
			return file;
		}
		String suffix = extension.startsWith(".") ? extension : "." + extension;
		return file.getName().toLowerCase().endsWith(suffix.toLowerCase()) ? file : new File(file.getParentFile(), file.getName() + suffix);
	}

	/** The object as serialized bytes. */
	public static byte[] convertObjectToByteArray(Serializable object) {
		return SerializationUtils.serialize(object);
	}

	/** The image held in Base64 text (e.g. a report's sample page), or null when there is none. */
	public static BufferedImage decodeBase64String(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(text.trim())));
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * An icon named by a key of the label bundle, whose value is the image's resource path.
	 */
	public static ImageIcon loadIcon(String key) {
		String path = guiLabels != null && guiLabels.containsKey(key) ? guiLabels.getString(key) : key;
		URL url = OMSUtil.class.getResource(path.startsWith("/") ? path : "/" + path);
		return url != null ? new ImageIcon(url) : new ImageIcon();
	}

	/** The street number at the start of an address line ("12A Main St" gives "12A"), or null. */
	public static String getStreetNumber(String addressLine) {
		String[] parts = splitAddressLine(addressLine);
		return parts[1];
	}

	/** The street of an address line, without its unit and number. */
	public static String getStreetName(String addressLine) {
		String[] parts = splitAddressLine(addressLine);
		return parts[2];
	}

	/** The unit of an address line written "unit-number street" ("5-12 Main St" gives "5"), or null. */
	public static String getUnit(String addressLine) {
		String[] parts = splitAddressLine(addressLine);
		return parts[0];
	}

	private static String[] splitAddressLine(String addressLine) {
		String[] result = new String[3];
		if (addressLine == null) {
			return result;
		}
		String line = addressLine.trim();
		int space = line.indexOf(' ');
		String first = space > 0 ? line.substring(0, space) : line;
		if (space > 0 && Character.isDigit(first.charAt(0))) {
			int dash = first.indexOf('-');
			if (dash > 0) {
				result[0] = first.substring(0, dash);
				result[1] = first.substring(dash + 1);
			} else {
				result[1] = first;
			}
			result[2] = line.substring(space + 1).trim();
		} else {
			result[2] = line;
		}
		return result;
	}

	/** A client id as shown with a location's external id: "EXT-123", or the id alone. */
	public static String getClientIDString(String externalLocationID, Object clientId) {
		String id = String.valueOf(clientId);
		return externalLocationID != null && !externalLocationID.trim().isEmpty() ? externalLocationID.trim() + "-" + id : id;
	}

	/** The gender (combo index: 0 unknown, 1 male, 2 female) a salutation implies. */
	public static int getGenderFromTitle(long salutationId) {
		GlobalSettings settings = getGlobalSettings();
		Salutation salutation = settings != null ? settings.getSalutation((int) salutationId) : null;
		String title = salutation != null && salutation.getDescription() != null ? salutation.getDescription().toLowerCase().replace(".", "").trim() : "";
		if (title.equals("mr")) {
			return 1;
		}
		if (title.equals("mrs") || title.equals("ms") || title.equals("miss")) {
			return 2;
		}
		return 0;
	}

	/** The gender id of a card's gender letter: 1 male ('M' or '1'), 2 female ('F' or '2'), else 0. */
	public static int getGenderId(char code) {
		switch (Character.toUpperCase(code)) {
		case 'M':
		case '1':
			return 1;
		case 'F':
		case '2':
			return 2;
		default:
			return 0;
		}
	}

	/** The client's merchant number: that of the client's location. */
	public static String getMerchantNumberByTripId(Long tripId) {
		GlobalSettings settings = getGlobalSettings();
		Trip trip = settings != null && tripId != null ? settings.getTrip(tripId) : null;
		return trip != null ? trip.getMerchantNumber() : null;
	}

	/** The client's ALDs that are of the accessory. */
	public static List<ClientALD> getALDsByAccessoryId(List alds, Long accessoryId) {
		List<ClientALD> result = new ArrayList<ClientALD>();
		if (alds != null && accessoryId != null) {
			for (Object ald : alds) {
				if (((ClientALD) ald).getAccessoryId() == accessoryId.longValue()) {
					result.add((ClientALD) ald);
				}
			}
		}
		return result;
	}

	/**
	 * Tells the user which privileges an action needs (by their names), in a message dialog.
	 */
	public static void showRequiredPrivilegesDialog(Collection<? extends Number> privilegeIds) {
		StringBuilder names = new StringBuilder();
		for (Number id : privilegeIds) {
			String key = "PRIVILEGE_" + id;
			names.append("\n - ").append(guiLabels != null && guiLabels.containsKey(key) ? guiLabels.getString(key) : key);
		}
		String message = (guiLabels != null && guiLabels.containsKey("REQUIRED_PRIVILEGES_MESSAGE") ? guiLabels.getString("REQUIRED_PRIVILEGES_MESSAGE")
				: "REQUIRED_PRIVILEGES_MESSAGE") + names;
		JOptionPane.showMessageDialog(null, message, guiLabels != null && guiLabels.containsKey("REQUIRED_PRIVILEGES_TITLE")
				? guiLabels.getString("REQUIRED_PRIVILEGES_TITLE") : "REQUIRED_PRIVILEGES_TITLE", JOptionPane.WARNING_MESSAGE);
	}

	public static void showRequiredPrivilegesDialog(Number privilegeId) {
		showRequiredPrivilegesDialog(Collections.singletonList(privilegeId));
	}

	/**
	 * The clients as scheduling entities (a client is one), in the two forms SchedulingEntityRegistry
	 * reads: element 0 the list to keep (all the clients given), element 1 the list without the
	 * clients not listed for booking; a client carries no such mark, so both hold every client.
	 */
	public static List<List<ExternalSchedulingEntity>> createExternalSchedulingEntities(List<TargetedClientInformation> clients) {
		List<ExternalSchedulingEntity> entities = clients == null ? new ArrayList<>() : new ArrayList<ExternalSchedulingEntity>(clients);
		return List.of(entities, new ArrayList<>(entities));
	}

	/**
	 * Writes a location logo to the temporary folder as temp_logo_ and its id .png, where the
	 * merge documents pick it up.
	 */
	public static void createLogoTempFile(Logo logo) {
		if (logo == null || logo.getLogoImage() == null) {
			return;
		}
		File file = new File(OMSConstants.TEMP_DIRECTORY + "temp_logo_" + logo.getItemId() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(logo.getLogoImage());
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
	}

	/** A client's address on one line or on two. */
	public static String formatAddress(TargetedClientInformation client, boolean multiLine) {
		return new AddressFormatter().prettyFormatAddress(client.getUnit(), client.getStreetNo(), client.getStreet(), client.getCity(),
				client.getProvinceId(), client.getCountryId(), client.getPostalCode(), multiLine);
	}

	public static String formatAddress(Addressable address, boolean multiLine) {
		return new AddressFormatter().prettyFormatAddress(address.getUnit(), address.getStreetNo(), address.getStreet(), address.getCity(),
				address.getProvinceId(), address.getCountryId(), address.getPostalCode(), multiLine);
	}

	/**
	 * A health card number laid out with the card mask of the client's location (or province),
	 * whose '#' are the card's characters; a number that does not fit the mask is left as it is.
	 */
	public static String formatHealthCardNo(String healthCardNo, String locationKey) {
		if (healthCardNo == null || healthCardFormatting == null || locationKey == null) {
			return healthCardNo;
		}
		Object mask = healthCardFormatting.get(locationKey);
		if (mask == null) {
			return healthCardNo;
		}
		String raw = healthCardNo.replaceAll("[^A-Za-z0-9]", "");
		String pattern = mask.toString();
		int places = pattern.replaceAll("[^#]", "").length();
		if (places != raw.length()) {
			return healthCardNo;
		}
		StringBuilder result = new StringBuilder();
		int next = 0;
		for (char c : pattern.toCharArray()) {
			result.append(c == '#' ? raw.charAt(next++) : c);
		}
		return result.toString();
	}

	/**
	 * The client's audiology test for a date: the one of that day when {@code sameDayOnly}, else
	 * the latest taken on or before it; null when there is none.
	 */
	public static ClientAudiologyStatus getClientAudiologyStatus(Collection history, Date date, boolean sameDayOnly) {
		ClientAudiologyStatus found = null;
		if (history == null || date == null) {
			return null;
		}
		for (Object o : history) {
			ClientAudiologyStatus status = (ClientAudiologyStatus) o;
			Date taken = status.getEntryTime();
			if (taken == null) {
				continue;
			}
			boolean matches = sameDayOnly ? sameDay(taken, date) : !taken.after(date) || sameDay(taken, date);
			if (matches && (found == null || taken.after(found.getEntryTime()))) {
				found = status;
			}
		}
		return found;
	}

	/**
	 * Merges the tone thresholds of an imported NOAH audiogram into the status: each curve (test
	 * and side) the audiogram holds replaces the status' tone points of that test and side; the
	 * status' other tone points stay. Merging the same audiogram again changes nothing. Does
	 * nothing when there is no audiogram.
	 */
	/** As the two-argument form; the audiogram is imported for the client's own location. */
	public static void updateAudiologyStatusWithNoahData(HIMSAAudiometricStandard audiogram, ClientAudiologyStatus status, Long tripId) {
		updateAudiologyStatusWithNoahData(audiogram, status);
	}

	public static void updateAudiologyStatusWithNoahData(HIMSAAudiometricStandard audiogram, ClientAudiologyStatus status) {
		if (audiogram == null) {
			return;
		}
		Set<List<Integer>> importedCurves = new HashSet<List<Integer>>();
		for (ToneThresholdPoint_Type point : audiogram.getToneThresholdPointAsReference()) {
			importedCurves.add(Arrays.asList(point.getTestType(), point.getSide()));
		}
		Set<TonePoint> tonePoints = status.getTonePoints() != null ? status.getTonePoints() : new HashSet<TonePoint>();
		for (Iterator<TonePoint> it = tonePoints.iterator(); it.hasNext();) {
			TonePoint tonePoint = it.next();
			if (importedCurves.contains(Arrays.asList(tonePoint.getTonePointType(), tonePoint.getSide()))) {
				it.remove();
			}
		}
		for (ToneThresholdPoint_Type point : audiogram.getToneThresholdPointAsReference()) {
			TonePoint tonePoint = new TonePoint();
			tonePoint.setTonePointType(point.getTestType());
			tonePoint.setSide(point.getSide());
			tonePoint.setStimulusFrequency(point.getStimulusFrequency());
			tonePoint.setStimulusLevel(point.getStimulusLevel());
			tonePoint.setTonePointStatus(point.getStatus());
			tonePoint.setMaskingLevel(point.getMaskingLevel());
			tonePoints.add(tonePoint);
		}
		status.setTonePoints(tonePoints);
	}

	/**
	 * A message naming two clients: "{0}" becomes the first client's name and "{1}" the second's.
	 */
	public static String updateWarningMessage(String message, TargetedClientInformation first, TargetedClientInformation second) {
		if (message == null) {
			return null;
		}
		return message.replace("{0}", first != null ? String.valueOf(first) : "").replace("{1}", second != null ? String.valueOf(second) : "");
	}

	/** The aid state label, followed by the vendor's order status in brackets. */
	public static String generateAidStateWithVendorStatus(String vendorStatus) {
		String key = "VENDOR_ORDER_STATUS_" + (vendorStatus != null ? vendorStatus.trim().toUpperCase().replace(' ', '_') : "");
		return guiLabels != null && guiLabels.containsKey(key) ? guiLabels.getString(key) : vendorStatus;
	}

	public static String formatAddress(Insurer insurer, boolean multiLine) {
		return new AddressFormatter().prettyFormatAddress(insurer.getUnit(), insurer.getStreetNo(), insurer.getStreet(), insurer.getCity(),
				insurer.getProvinceId(), insurer.getCountryId(), insurer.getPostalCode(), multiLine);
	}

	/**
	 * The event state a status stands for in messages (label suffix): the status's name from the
	 * settings, in capitals with underscores.
	 */
	public static String getEventStateByStatus(int status) {
		GlobalSettings settings = getGlobalSettings();
		SchedulingEventStatus eventStatus = settings != null ? settings.getSchedulingEventStatus(status) : null;
		return eventStatus != null && eventStatus.getEventStatusName() != null
				? eventStatus.getEventStatusName().trim().toUpperCase().replace(' ', '_') : String.valueOf(status);
	}

	/**
	 * The interactions of the last {@code days} days, newest first, and the one given by referrer
	 * type and id (the current referral) even when older.
	 */
	public static List<Interaction> getRecentInteractions(List<? extends Interaction> interactions, Long referrerTypeId, Long referralSourceId,
			int days) {
		long since = System.currentTimeMillis() - days * 86400000L;
		List<Interaction> recent = new ArrayList<Interaction>();
		for (Interaction interaction : interactions) {
			boolean current = referrerTypeId != null && referralSourceId != null && interaction.getInteractionType() == referrerTypeId.longValue()
					&& interaction.getInteractionId() == referralSourceId.longValue();
			DateTime date = interaction.getInteractionDate();
			if (current || (date != null && date.getMilliseconds(TimeZone.getDefault()) >= since)) {
				recent.add(interaction);
			}
		}
		recent.sort(Comparator.comparing(Interaction::getInteractionDate, Comparator.nullsLast(Comparator.reverseOrder())));
		return recent;
	}

	/**
	 * How a referral is shown: "referrer type: source", the source looked up by id among the
	 * given referral sources, physicians, campaigns and clients (scheduling entities).
	 */
	public static String getReferralSourceString(ReferrerType referrerType, Long referralSourceId, Collection referralSources,
			Collection physicians, Collection campaigns, Object entities) {
		String source = null;
		if (referralSourceId != null) {
			Collection[] lists = { referralSources, physicians, campaigns, entities instanceof Collection ? (Collection) entities : null };
			for (Collection list : lists) {
				if (list == null || source != null) {
					continue;
				}
				for (Object o : list) {
					GenericReferralSource candidate = o instanceof ExternalSchedulingEntity ? ((ExternalSchedulingEntity) o).getEntityID()
							: o instanceof GenericReferralSource ? (GenericReferralSource) o : null;
					if (candidate != null && candidate.getGenericReferralSourceId() == referralSourceId.longValue()) {
						source = candidate.getGenericReferralSourceDesc();
						break;
					}
				}
			}
		}
		String type = referrerType != null ? referrerType.getDescription() : null;
		if (type == null) {
			return source;
		}
		return source != null ? type + ": " + source : type;
	}

	/**
	 * True when the QuickBooks Online mapping file is the US one (its name carries "US" as a
	 * word, e.g. "qbo_mapping_request_US.xml").
	 */
	public static boolean isUSMappingFile(String fileName) {
		return fileName != null && fileName.matches("(?i).*(^|[^a-z])us([^a-z]|$).*");
	}

	/**
	 * True when a transaction may carry the date: not in the future unless future dating is
	 * allowed, and not before the accounting lock date (when the context is one; a grace period
	 * moves it back by the grace days) nor before the backdate limit (the latest similar
	 * transaction, when given).
	 */
	public static boolean isTransactionDateValid(Date date, Object context, boolean gracePeriod, int graceDays, boolean futureAllowed,
			Date backdateLimit) {
		if (date == null) {
			return false;
		}
		Calendar endOfToday = Calendar.getInstance();
		endOfToday.set(Calendar.HOUR_OF_DAY, 23);
		endOfToday.set(Calendar.MINUTE, 59);
		endOfToday.set(Calendar.SECOND, 59);
		endOfToday.set(Calendar.MILLISECOND, 999);
		if (!futureAllowed && date.after(endOfToday.getTime())) {
			return false;
		}
		Date earliest = null;
		if (context instanceof Date) {
			Calendar lock = Calendar.getInstance();
			lock.setTime((Date) context);
			if (gracePeriod) {
				lock.add(Calendar.DAY_OF_YEAR, -graceDays);
			}
			earliest = lock.getTime();
		}
		if (backdateLimit != null && (earliest == null || backdateLimit.after(earliest))) {
			earliest = backdateLimit;
		}
		return earliest == null || !date.before(startOfDay(earliest));
	}

	private static Date startOfDay(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTime();
	}

	/** The aid state's label, with the repair reason in brackets when there is one. */
	public static String generateAidStateWithRepairReason(int state, RepairReason repairReason) {
		String key = "AID_STATE_" + state;
		String label = guiLabels != null && guiLabels.containsKey(key) ? guiLabels.getString(key) : key;
		return repairReason != null && repairReason.getDescription() != null ? label + " (" + repairReason.getDescription() + ")" : label;
	}

	/** As above, with the repair reason given by its id (looked up in the settings). */
	public static String generateAidStateWithRepairReason(int state, Integer repairReasonId) {
		return generateAidStateWithRepairReason(state,
				repairReasonId != null && globalSettings != null ? globalSettings.getRepairReasonById(repairReasonId) : null);
	}

	/**
	 * A new, unique id for a client document in the document store: the client id, a random
	 * unique part and the document type as extension.
	 */
	public static String generateDocumentRepositoryID(long clientId, Object folder, String title, String documentType) {
		String extension = documentType != null && !documentType.trim().isEmpty() ? "." + documentType.trim().toLowerCase() : "";
		return clientId + "_" + UUID.randomUUID() + extension;
	}

	/** The options Word documents are saved to PDF with. */
	public static PdfSaveOptions getDefaultPdfSaveOptions() {
		return new PdfSaveOptions();
	}

	/** A Word document (DOC/DOCX bytes) converted to PDF bytes. */
	public static byte[] convertDocumentToPDF(byte[] wordDocument) {
		try {
			Document document = new Document(new ByteArrayInputStream(wordDocument));
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			document.save(pdf, getDefaultPdfSaveOptions());
			return pdf.toByteArray();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("The document could not be converted to PDF", e);
		}
	}

	/**
	 * The lines a claim for the order bills, one per line of the sale, all included: the item's
	 * description, its catalog number as the CPT code, its kind, and the line's price (unit price
	 * times quantity, less its discount). An aid is an aid order line whose binaural code is its
	 * own and whose binaural price is all aids' together.
	 */
	public static List createInsuranceClaimItemsForClientOrder(ClientOrder_US clientOrder) {
		List<InsuranceClaimItem> items = new ArrayList<InsuranceClaimItem>();
		BigDecimal aidsPrice = BigDecimal.ZERO;
		for (SaleableSale line : clientOrder.allOrderItems()) {
			InsuranceClaimItem item = line instanceof AidOrder ? new InsuranceClaimAidOrder() : new InsuranceClaimItem();
			item.setItemDescription(line.getDescription());
			item.setClientPrice(line.calculateSubtotal());
			item.setQuantity(line.getQuantity());
			item.setIncludeOnClaim(true);
			if (line.getSaleable() != null) {
				item.setCptCode(line.getSaleable().getCatalogNo());
				item.setItemType(line.getSaleable().getItemType());
			}
			if (item instanceof InsuranceClaimAidOrder) {
				aidsPrice = aidsPrice.add(item.getClientPrice());
				((InsuranceClaimAidOrder) item).setBinauralCptCode(item.getCptCode());
				((InsuranceClaimAidOrder) item).setSide(((AidOrder) line).getSide());
			}
			items.add(item);
		}
		for (InsuranceClaimItem item : items) {
			if (item instanceof InsuranceClaimAidOrder) {
				((InsuranceClaimAidOrder) item).setBinauralPrice(aidsPrice);
			}
		}
		return items;
	}

	/** The template a transaction is printed with, from its accounting template; null for none. */
	public static TransactionTemplate createTransactionTemplate(AccountingTemplate accountingTemplate) {
		if (accountingTemplate == null) {
			return null;
		}
		TransactionTemplate template = new TransactionTemplate();
		template.setFilename(accountingTemplate.getFilename());
		return template;
	}

	/**
	 * The public insurer (insurer type 1) among the insurers covering the order, or null when no
	 * public insurer covers it.
	 */
	public static InsurerID determinePublicInsurer(ClientOrder order) {
		if (order == null) {
			return null;
		}
		for (InsurerID insurer : order.getInsurers()) {
			if (insurer != null && insurer.getInsurerType() == 1) {
				return insurer;
			}
		}
		return null;
	}

	/**
	 * A new, still incomplete form of a forms request made from a form template: a merge template
	 * (its repository id is kept) or an HTML form (its id and UUID are kept), added by the request's
	 * creator. The last value is null at every caller and is not used.
	 */
	public static FormsRequestForm generateFormsRequestFormFromTemplate(Object template, long creatorId, Object unused) {
		FormsRequestForm form = new FormsRequestForm();
		if (template instanceof MergeTemplate) {
			MergeTemplate mergeTemplate = (MergeTemplate) template;
			form.setTemplateRepositoryID(mergeTemplate.getRepositoryID());
			form.setTitle(mergeTemplate.getTitle() != null ? mergeTemplate.getTitle() : mergeTemplate.getDescription());
			form.setDocumentType(mergeTemplate.getDocumentType());
		} else if (template instanceof HTMLForm) {
			HTMLForm htmlForm = (HTMLForm) template;
			form.setHtmlFormId(Long.valueOf(htmlForm.getItemId()));
			form.setTemplateRepositoryID(htmlForm.getHtmlFormUUID() != null ? htmlForm.getHtmlFormUUID().toString() : null);
			form.setTitle(htmlForm.getDescription());
		}
		form.setAddedByUserId(creatorId);
		form.setState(OMSConstants.FormsRequestFormState.INCOMPLETE);
		return form;
	}

	/**
	 * The address of an online form on the clinic's server (the service URL the client logged on
	 * to): the form, tablet or request it opens, the trip it belongs to and the date format its date
	 * fields take. With <code>embedded</code> the page is asked for in its frame-less form, for an
	 * iframe on the clinic's web site. Values that are null are left out.
	 */
	public static String generateFormsRequestURL(boolean embedded, Object requestUUID, Object tabletUUID, String formUUID, long tripId, String dateFormat) {
		StringBuilder url = new StringBuilder(blankIfNull(serviceUrl)).append("/jsp/OnlineForm.jsp");
		char separator = '?';
		separator = appendParameter(url, separator, "request", requestUUID);
		separator = appendParameter(url, separator, "tablet", tabletUUID);
		separator = appendParameter(url, separator, "form", formUUID);
		separator = appendParameter(url, separator, "trip", Long.valueOf(tripId));
		separator = appendParameter(url, separator, "dateFormat", dateFormat);
		if (embedded) {
			appendParameter(url, separator, "embedded", Boolean.TRUE);
		}
		return url.toString();
	}

	/** Appends name=value (URL-encoded) when the value is not null; returns the next separator. */
	private static char appendParameter(StringBuilder url, char separator, String name, Object value) {
		if (value == null) {
			return separator;
		}
		url.append(separator).append(name).append('=').append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
		return '&';
	}

	/**
	 * The address of the clinic's online booking page on its server (the service URL the client
	 * logged on to); with a scheduling location, the page books at that location only. With
	 * <code>embedded</code> the page is asked for in its frame-less form, for an iframe.
	 * The client, event type and resource values are null at every caller and are sent only when
	 * given.
	 */
	public static String generateOnlineBookingURL(boolean embedded, Object clientUUID, Object eventTypeId, Object resourceId, Object locationId) {
		StringBuilder url = new StringBuilder(blankIfNull(serviceUrl)).append("/jsp/OnlineBooking.jsp");
		char separator = '?';
		separator = appendParameter(url, separator, "client", clientUUID);
		separator = appendParameter(url, separator, "eventType", eventTypeId);
		separator = appendParameter(url, separator, "resource", resourceId);
		separator = appendParameter(url, separator, "location", locationId);
		if (embedded) {
			appendParameter(url, separator, "embedded", Boolean.TRUE);
		}
		return url.toString();
	}

	/** The memo of a payment on the order: its invoice number, with its label. */
	public static String getClientOrderMemo(ClientOrder order) {
		if (order == null || order.getInvoiceNumber() == null) {
			return "";
		}
		String label = guiLabels != null && guiLabels.containsKey("INVOICE_NUMBER_LABEL") ? guiLabels.getString("INVOICE_NUMBER_LABEL") : "Invoice #";
		return label + order.getInvoiceNumber();
	}

	/**
	 * The referral source the order was credited to, found in the settings' referral sources;
	 * null when the order names none.
	 */
	public static Object getClientOrderReferral(ClientOrder order, Object settings) {
		if (order.getReferrerTypeId() == null || order.getReferralSourceId() == null) {
			return null;
		}
		for (com.norvaza.oms.common.marketing.ReferralSource source : ((GlobalSettings) settings).getReferralSourcesByType(order.getReferrerTypeId())) {
			if (source.getItemId() == order.getReferralSourceId()) {
				return source;
			}
		}
		return null;
	}

	public static Locale getClinicLocale() {
		return clinicLocale;
	}

	public static String getGenericDateFormatStr() {
		return genericDateFormatStr;
	}

	public static GlobalSettings getGlobalSettings() {
		return globalSettings;
	}

	public static ResourceBundle getGuiLabels() {
		return guiLabels;
	}

	public static HashMap getHealthCardFormatting() {
		return healthCardFormatting;
	}

	public static String getPostalCodeValidationExpression() {
		return postalCodeValidationExpression;
	}

	public static String getServiceUrl() {
		return serviceUrl;
	}

	/**
	 * Not written yet: what it must do is not settled from its callers.
	 */
	public static boolean isClientPQRSEligible(Client client) {
		throw new UnsupportedOperationException("OMSUtil.isClientPQRSEligible is not written yet");
	}

	public static boolean isClientPractitionerRequired() {
		return clientPractitionerRequired;
	}

	/**
	 * True when an aid in the state can be sent for a new repair: the aid state transitions lead
	 * from it to sent for repair (7, an added aid 13), as from delivered (6) and added (12).
	 */
	public static boolean isEligibleForNewRepair(int state) {
		if (state < 0 || state >= OMSConstants.AID_STATE_TRANSITIONS.length) {
			return false;
		}
		for (int next : OMSConstants.AID_STATE_TRANSITIONS[state]) {
			if (next == 7 || next == 13) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmailRequired() {
		return emailRequired;
	}

	public static boolean isNoahInstalledOnLocalComputer() {
		return noahInstalledOnLocalComputer;
	}

	public static boolean isNoahIntegrationEnabled() {
		return noahIntegrationEnabled;
	}

	public static boolean isPostalCodeRequired() {
		return postalCodeRequired;
	}

	public static boolean isSendCommericalMessageOptInRequired() {
		return sendCommericalMessageOptInRequired;
	}

	/**
	 * Merges the template with each record of the data source, one copy of the template per
	 * record on pages of its own, and writes the result.
	 *
	 * @param template the prepared template; left as it is
	 * @param dataSource answers each merge field of each record
	 * @param mergedDocument gets the merged document: a .docx document, or a PDF with {@code pdfOnly}
	 * @param finalPdf gets the merged document as PDF, or null when no PDF is wanted besides
	 * @param tempDirectory the client's folder for temporary files (the conversion here is done in memory)
	 * @param pdfOnly true when the merged document itself is wanted as PDF
	 */
	public static void mergeDocumentAndSave(Document template, GenericMailMergeDataSource dataSource, ByteArrayOutputStream mergedDocument,
			ByteArrayOutputStream finalPdf, String tempDirectory, boolean pdfOnly) throws Exception {
		Set<String> fieldNames = template.getMergeFieldNames();
		Document merged = null;
		for (int record = 0; record < dataSource.getRecordCount(); record++) {
			Document copy = template.deepClone();
			copy.replaceMergeFields(dataSource.getFieldValues(record, fieldNames));
			if (merged == null) {
				merged = copy;
			} else {
				merged.appendDocument(copy);
			}
		}
		if (merged == null) {
			merged = template.deepClone();
		}
		// Read back, so the appended records are part of the document the PDF is drawn from.
		ByteArrayOutputStream docx = new ByteArrayOutputStream();
		merged.save(docx, 10);
		merged = new Document(new ByteArrayInputStream(docx.toByteArray()));
		if (pdfOnly) {
			merged.save(mergedDocument, getDefaultPdfSaveOptions());
		} else {
			docx.writeTo(mergedDocument);
		}
		if (finalPdf != null) {
			merged.save(finalPdf, getDefaultPdfSaveOptions());
		}
	}

	/**
	 * Fills the client merge fields (*|NAME|*) of an e-mail template for a preview sent to the
	 * user: the names are the user's, the appointment and warranty dates today's and the
	 * appointment time the present time, in the given formats; the auxiliary fields are empty.
	 * Other merge fields stay as they are.
	 *
	 * @param content the template's HTML
	 * @param user the user the preview is for
	 * @param dateFormat the format of the dates
	 * @param apptTimeFormat the format of the appointment time
	 * @return the HTML with the fields filled
	 */
	public static String replaceGenericMergeFields(String content, String subject, String senderEmail, String source, String specificLetter,
			Trip trip, User user, AddressFormatter addressFormatter, String dateFormat, String apptTimeFormat, boolean email, Long id) {
		if (content == null) {
			return null;
		}
		Date now = new Date();
		String name = user == null ? "" : ((user.getFirstname() != null ? user.getFirstname() : "") + " "
				+ (user.getLastname() != null ? user.getLastname() : "")).trim();
		String date = new SimpleDateFormat(dateFormat).format(now);
		Map<String, String> values = new HashMap<String, String>();
		values.put("NAME", name);
		values.put("PATIENT_NAME", name);
		values.put("APPT_DATE", date);
		values.put("APPT_TIME", new SimpleDateFormat(apptTimeFormat).format(now));
		values.put("WARRANTY_EXP_DATE", date);
		values.put("AUX1", "");
		values.put("AUX2", "");
		for (Map.Entry<String, String> value : values.entrySet()) {
			content = content.replace("*|" + value.getKey() + "|*", value.getValue());
		}
		return content;
	}

	/**
	 * Puts the location's logo in place of each *|LOGO|* merge field of an e-mail template, as
	 * an image; no logo leaves the field empty.
	 *
	 * @param content the template's HTML
	 * @param trip the location whose logo is shown
	 * @param email true for an e-mail carrying the logo as an inline attachment (content id
	 *            "logo"); false for a page that holds the image itself (a preview)
	 * @return the HTML with the logo in place
	 */
	public static String replaceLogoMergeFields(String content, Trip trip, boolean email) {
		if (content == null || !content.contains("*|LOGO|*")) {
			return content;
		}
		Logo logo = trip == null || globalSettings == null ? null : globalSettings.getTripLogo(trip.getItemId());
		String image = "";
		if (logo != null && logo.isLogoImageAvailable()) {
			String source = email ? "cid:logo" : "data:image/png;base64," + Base64.getEncoder().encodeToString(logo.getLogoImage());
			image = "<img src=\"" + source + "\" alt=\"\"/>";
		}
		return content.replace("*|LOGO|*", image);
	}

	public static void setClientPractitionerRequired(boolean clientPractitionerRequired) {
		OMSUtil.clientPractitionerRequired = clientPractitionerRequired;
	}

	public static void setEmailRequired(boolean emailRequired) {
		OMSUtil.emailRequired = emailRequired;
	}

	public static void setGlobalSettings(GlobalSettings globalSettings) {
		OMSUtil.globalSettings = globalSettings;
	}

	/**
	 * @return the clinic's feature settings, feature key to value; null until they are loaded
	 */
	public static Map<String, String> getFeatureMap() {
		return featureMap;
	}

	public static void setFeatureMap(Map<String, String> featureMap) {
		OMSUtil.featureMap = featureMap;
	}

	public static void setGuiLabels(ResourceBundle guiLabels) {
		OMSUtil.guiLabels = guiLabels;
		// the clinic's date pattern (GENERIC_DATE_FORMAT, e.g. MM/dd/yyyy) in date4j's letters
		// (MM/DD/YYYY), for DateTime.format
		if (guiLabels != null && guiLabels.containsKey("GENERIC_DATE_FORMAT")) {
			genericDateFormatStr = guiLabels.getString("GENERIC_DATE_FORMAT").toUpperCase();
		}
	}

	public static void setHealthCardFormatting(HashMap healthCardFormatting) {
		OMSUtil.healthCardFormatting = healthCardFormatting;
	}

	public static void setNoahInstalledOnLocalComputer(boolean noahInstalledOnLocalComputer) {
		OMSUtil.noahInstalledOnLocalComputer = noahInstalledOnLocalComputer;
	}

	public static void setNoahIntegrationEnabled(boolean noahIntegrationEnabled) {
		OMSUtil.noahIntegrationEnabled = noahIntegrationEnabled;
	}

	public static void setOrderSummaryFactoryWordClassStr(String orderSummaryFactoryWordClassStr) {
		OMSUtil.orderSummaryFactoryWordClassStr = orderSummaryFactoryWordClassStr;
	}

	public static void setPaymentCreditFactoryWordClassStr(String paymentCreditFactoryWordClassStr) {
		OMSUtil.paymentCreditFactoryWordClassStr = paymentCreditFactoryWordClassStr;
	}

	public static void setPostalCodeRequired(boolean postalCodeRequired) {
		OMSUtil.postalCodeRequired = postalCodeRequired;
	}

	public static void setPostalCodeValidationExpression(String postalCodeValidationExpression) {
		OMSUtil.postalCodeValidationExpression = postalCodeValidationExpression;
	}

	public static void setSendCommericalMessageOptInRequired(boolean sendCommericalMessageOptInRequired) {
		OMSUtil.sendCommericalMessageOptInRequired = sendCommericalMessageOptInRequired;
	}

	public static void setServiceUrl(String serviceUrl) {
		OMSUtil.serviceUrl = serviceUrl;
	}

	/**
	 * True when a form of the same template that the client was already sent should be sent again:
	 * the earlier one is no longer waiting to be filled in.
	 */
	public static boolean shouldSendRecentFormsRequestForm(FormsRequestForm form) {
		return form == null || !form.isIncomplete();
	}
}
