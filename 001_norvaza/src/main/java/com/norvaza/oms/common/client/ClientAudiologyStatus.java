/*
 * Holds one audiology entry for a client: tone points, impedance and reflex measurements, speech
 * test scores, tympanogram results, hearing-loss classifications, ICD codes and raw XML for each
 * ear. Tone points and impedance measurements are stored as flat collections. The query methods
 * filter them by type, side and signal on every call instead of keeping indexes, so results always
 * reflect the current collections. extractTonePointDataByType turns one kind of tone point into
 * the fixed 6 by 20 grid that an audiogram is drawn from. clone gives a serialized copy so a
 * caller can edit without changing the original.
 */
package com.norvaza.oms.common.client;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.ICDCode;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class ClientAudiologyStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The decay, reflex, tympanogram and imported-audiogram XML are kept as plain strings per ear;
	 * nothing in this class parses them or checks them against the numeric fields.
	 */
	private String decayLeftXML;
	private String decayRightXML;
	/**
	 * A raw list with a getter only, kept apart from icdCodes; the two lists are never merged or
	 * kept in step here.
	 */
	private List icd9Codes;
	/** Starts empty: the audiology dialog clears and refills it on each save. */
	private List impedanceMeasurements = new ArrayList();
	private String importedAudiogramXML;
	private String reflexLeftXML;
	private String reflexRightXML;
	private String tympanogramLeftXML;
	private String tympanogramRightXML;
	private boolean highFrequency;
	/**
	 * Shapes, severities and loss types per ear are primitive longs, so an unset value reads as 0.
	 */
	private long audiogramShapeLeft;
	private long audiogramShapeRight;
	/**
	 * An Integer, so the test method may be absent (null).
	 */
	private Integer audiogramTestMethod;
	private Long audiometerId;
	/**
	 * A calibration date stored in the entry; it changes only through its setter, not when an
	 * audiometer record changes.
	 */
	private DateTime audiometerLastCalibrationDate;
	private ClientID clientID;
	private DateTime entryDate;
	private long entryId;
	private Timestamp entryTime;
	private long hearingLossSeverityLeft;
	private long hearingLossSeverityRight;
	private long hearingLossTypeLeft;
	private long hearingLossTypeRight;
	private List<ICDCode> icdCodes;
	private Date noahActionDate;
	/**
	 * Speech, SRT and word-recognition values come in left, right and binaural fields, each a
	 * nullable BigDecimal; nothing ties the binaural value to the two ears.
	 */
	private BigDecimal speechMCLStimulusBinaural;
	private BigDecimal speechMCLStimulusLeft;
	private BigDecimal speechMCLStimulusRight;
	private BigDecimal speechUCLStimulusBinaural;
	private BigDecimal speechUCLStimulusLeft;
	private BigDecimal speechUCLStimulusRight;
	private BigDecimal srtMaskingLeft;
	private BigDecimal srtMaskingRight;
	private BigDecimal srtStimulusBinaural;
	private BigDecimal srtStimulusLeft;
	private BigDecimal srtStimulusRight;
	/**
	 * Stored as a Set, so the order of the points depends on the set implementation; the grid
	 * method depends on that order when two points share a cell.
	 */
	private Set<TonePoint> tonePoints;
	/**
	 * Each tympanogram compliance, volume and width value has a separate unit string. Set both
	 * together, because nothing here converts or checks units.
	 */
	private BigDecimal tympanogramTestComplianceLeft;
	private String tympanogramTestComplianceLeftUnit;
	private BigDecimal tympanogramTestComplianceRight;
	private String tympanogramTestComplianceRightUnit;
	/**
	 * Pressure, probe frequency, type and width are Integers per ear and may be null.
	 */
	private Integer tympanogramTestPressureLeft;
	private Integer tympanogramTestPressureRight;
	private Integer tympanogramTestProbeFrequencyLeft;
	private Integer tympanogramTestProbeFrequencyRight;
	private Integer tympanogramTestTypeLeft;
	private Integer tympanogramTestTypeRight;
	private BigDecimal tympanogramTestVolumeLeft;
	private String tympanogramTestVolumeLeftUnit;
	private BigDecimal tympanogramTestVolumeRight;
	private String tympanogramTestVolumeRightUnit;
	private Integer tympanogramTestWidthLeft;
	private String tympanogramTestWidthLeftUnit;
	private Integer tympanogramTestWidthRight;
	private String tympanogramTestWidthRightUnit;
	private long userId;
	private BigDecimal wrMaskingLeft;
	private BigDecimal wrMaskingRight;
	private BigDecimal wrPercentBinaural;
	private BigDecimal wrPercentLeft;
	private BigDecimal wrPercentRight;
	private BigDecimal wrStimulusBinaural;
	private BigDecimal wrStimulusLeft;
	private BigDecimal wrStimulusRight;
	private BigDecimal wrnNoiseBinaural;
	private BigDecimal wrnNoiseLeft;
	private BigDecimal wrnNoiseRight;
	private BigDecimal wrnPercentBinaural;
	private BigDecimal wrnPercentLeft;
	private BigDecimal wrnPercentRight;
	private BigDecimal wrnStimulusBinaural;
	private BigDecimal wrnStimulusLeft;
	private BigDecimal wrnStimulusRight;

	/** The tone points of one kind (0 air conduction, 1 bone conduction, ...). */
	private List<TonePoint> getTonePointsByType(int tonePointType) {
		// Always returns a new list, empty when there are no tone points, so callers may modify it
		// freely.
		List<TonePoint> result = new ArrayList<TonePoint>();
		if (getTonePoints() != null) {
			// Elements are read as Object and cast, so an element that is not a TonePoint throws
			// ClassCastException here.
			for (Object point : getTonePoints()) {
				// Filters by type on every call, scanning the whole set each time.
				if (((TonePoint) point).getTonePointType() == tonePointType) {
					result.add((TonePoint) point);
				}
			}
		}
		return result;
	}

	/**
	 * The tone points of one kind as the audiogram grid: 6 rows by one column per audiogram
	 * frequency (OMSConstants.AUDIOGRAM_FREQUENCIES). Rows 0, 1 and 2 hold the right (side 1),
	 * left (side 0) and bone (side 2) points; rows 3, 4 and 5 the masked ones (status 3) of the
	 * same sides. Points at a frequency not on the audiogram are left out.
	 */
	public TonePoint[][] extractTonePointDataByType(int tonePointType) {
		// Rows and columns are fixed at 6 by 20. Cells with no point stay null, so the caller must
		// check each cell.
		TonePoint[][] grid = new TonePoint[6][20];
		for (TonePoint point : getTonePointsByType(tonePointType)) {
			int column = -1;
			// The point's column is the index of its frequency in AUDIOGRAM_FREQUENCIES. The i <
			// 20 bound stops at the grid's last column, so a frequency listed after the twentieth
			// entry is treated like one not listed.
			for (int i = 0; i < OMSConstants.AUDIOGRAM_FREQUENCIES.length && i < 20; i++) {
				if (OMSConstants.AUDIOGRAM_FREQUENCIES[i] == point.getStimulusFrequency()) {
					column = i;
					// Stops at the first matching entry, so a frequency listed twice uses its
					// earlier column.
					break;
				}
			}
			// Side 1 goes to row 0 and side 0 to row 1; any other side value, not only 2, lands in
			// row 2.
			int row = point.getSide() == 1 ? 0 : point.getSide() == 0 ? 1 : 2;
			// Status 3 moves the point down three rows, to the masked row of the same side.
			// Example: a side 0 point with status 3 whose frequency is first found as
			// AUDIOGRAM_FREQUENCIES[4] is placed at grid[4][4].
			if (point.getTonePointStatus() == 3) {
				row += 3;
			}
			// A point with no matching column is skipped after its row has been worked out. When
			// two points fall on one cell, the later one in set order replaces the earlier.
			if (column >= 0) {
				grid[row][column] = point;
			}
		}
		// The array is built new on each call, but its cells hold the stored TonePoint objects, so
		// changing a point through the grid changes this entry.
		return grid;
	}

	/** A deep copy: the dialog edits the copy, not the status it was given. */
	public ClientAudiologyStatus clone() throws CloneNotSupportedException {
		// Makes the copy by serializing and reading back, so the tone point set, measurement list,
		// ICD codes and client id are copied too, and every object in them must be Serializable. A
		// failure shows as lang3's unchecked SerializationException, not as
		// CloneNotSupportedException. It never calls Object.clone, so the class does not need
		// Cloneable.
		return SerializationUtils.clone(this);
	}

	/** The tone points of one kind for one ear. */
	public List<TonePoint> getTonePointsBySide(int tonePointType, int side) {
		// Builds on getTonePointsByType, so it also returns a new list and never null; a side with
		// no points gives an empty list.
		List<TonePoint> result = new ArrayList<TonePoint>();
		for (TonePoint point : getTonePointsByType(tonePointType)) {
			// Side is matched exactly; the grid's rule of putting any unknown side in row 2 does
			// not apply here.
			if (point.getSide() == side) {
				result.add(point);
			}
		}
		return result;
	}

	/**
	 * The acoustic-reflex measurements of one probe (0 ipsilateral, 1 contralateral) and ear:
	 * the reflex decay ones (signal type 5) or the threshold ones.
	 */
	public List<ImpedanceMeasurement> getImpedanceMeasurementsBySignalOutputTypeAndSide(int signalOutput, int side, boolean decay) {
		// Returns a new list on each call; it is empty when no measurement matches or the list is
		// null.
		List<ImpedanceMeasurement> result = new ArrayList<ImpedanceMeasurement>();
		if (getImpedanceMeasurements() != null) {
			for (Object o : getImpedanceMeasurements()) {
				ImpedanceMeasurement measurement = (ImpedanceMeasurement) o;
				// Example: signalOutput 0, side 1 and decay true keep only measurements with
				// output 0, side 1 and signal type 5; decay false keeps the same output and side
				// with any other signal type.
				if (measurement.getSignalOutput() == signalOutput && measurement.getSide() == side
						&& (measurement.getSignalType() == 5) == decay) {
					result.add(measurement);
				}
			}
		}
		return result;
	}

	public long getAudiogramShapeLeft() {
		return audiogramShapeLeft;
	}

	public long getAudiogramShapeRight() {
		return audiogramShapeRight;
	}

	public Integer getAudiogramTestMethod() {
		return audiogramTestMethod;
	}

	public Long getAudiometerId() {
		return audiometerId;
	}

	public DateTime getAudiometerLastCalibrationDate() {
		return audiometerLastCalibrationDate;
	}

	public String getDecayLeftXML() {
		return decayLeftXML;
	}

	public String getDecayRightXML() {
		return decayRightXML;
	}

	public long getEntryId() {
		return entryId;
	}

	public Timestamp getEntryTime() {
		return entryTime;
	}

	public long getHearingLossSeverityLeft() {
		return hearingLossSeverityLeft;
	}

	public long getHearingLossSeverityRight() {
		return hearingLossSeverityRight;
	}

	public long getHearingLossTypeLeft() {
		return hearingLossTypeLeft;
	}

	public long getHearingLossTypeRight() {
		return hearingLossTypeRight;
	}

	public List getIcd9Codes() {
		return icd9Codes;
	}

	public List<ICDCode> getIcdCodes() {
		return icdCodes;
	}

	/**
	 * Returns the live list, not a copy, so a caller that clears and refills it changes what the
	 * reflex query sees.
	 */
	public List getImpedanceMeasurements() {
		return impedanceMeasurements;
	}

	public String getImportedAudiogramXML() {
		return importedAudiogramXML;
	}

	public Date getNoahActionDate() {
		return noahActionDate;
	}

	public String getReflexLeftXML() {
		return reflexLeftXML;
	}

	public String getReflexRightXML() {
		return reflexRightXML;
	}

	public BigDecimal getSpeechMCLStimulusBinaural() {
		return speechMCLStimulusBinaural;
	}

	public BigDecimal getSpeechMCLStimulusLeft() {
		return speechMCLStimulusLeft;
	}

	public BigDecimal getSpeechMCLStimulusRight() {
		return speechMCLStimulusRight;
	}

	public BigDecimal getSpeechUCLStimulusBinaural() {
		return speechUCLStimulusBinaural;
	}

	public BigDecimal getSpeechUCLStimulusLeft() {
		return speechUCLStimulusLeft;
	}

	public BigDecimal getSpeechUCLStimulusRight() {
		return speechUCLStimulusRight;
	}

	public BigDecimal getSrtMaskingLeft() {
		return srtMaskingLeft;
	}

	public BigDecimal getSrtMaskingRight() {
		return srtMaskingRight;
	}

	public BigDecimal getSrtStimulusBinaural() {
		return srtStimulusBinaural;
	}

	public BigDecimal getSrtStimulusLeft() {
		return srtStimulusLeft;
	}

	public BigDecimal getSrtStimulusRight() {
		return srtStimulusRight;
	}

	/**
	 * Returns the live set; changes made through it are seen by the tone point queries.
	 */
	public Set<TonePoint> getTonePoints() {
		return tonePoints;
	}

	public String getTympanogramLeftXML() {
		return tympanogramLeftXML;
	}

	public String getTympanogramRightXML() {
		return tympanogramRightXML;
	}

	public BigDecimal getTympanogramTestComplianceLeft() {
		return tympanogramTestComplianceLeft;
	}

	public String getTympanogramTestComplianceLeftUnit() {
		return tympanogramTestComplianceLeftUnit;
	}

	public BigDecimal getTympanogramTestComplianceRight() {
		return tympanogramTestComplianceRight;
	}

	public String getTympanogramTestComplianceRightUnit() {
		return tympanogramTestComplianceRightUnit;
	}

	public Integer getTympanogramTestPressureLeft() {
		return tympanogramTestPressureLeft;
	}

	public Integer getTympanogramTestPressureRight() {
		return tympanogramTestPressureRight;
	}

	public Integer getTympanogramTestProbeFrequencyLeft() {
		return tympanogramTestProbeFrequencyLeft;
	}

	public Integer getTympanogramTestProbeFrequencyRight() {
		return tympanogramTestProbeFrequencyRight;
	}

	public Integer getTympanogramTestTypeLeft() {
		return tympanogramTestTypeLeft;
	}

	public Integer getTympanogramTestTypeRight() {
		return tympanogramTestTypeRight;
	}

	public BigDecimal getTympanogramTestVolumeLeft() {
		return tympanogramTestVolumeLeft;
	}

	public String getTympanogramTestVolumeLeftUnit() {
		return tympanogramTestVolumeLeftUnit;
	}

	public BigDecimal getTympanogramTestVolumeRight() {
		return tympanogramTestVolumeRight;
	}

	public String getTympanogramTestVolumeRightUnit() {
		return tympanogramTestVolumeRightUnit;
	}

	public Integer getTympanogramTestWidthLeft() {
		return tympanogramTestWidthLeft;
	}

	public String getTympanogramTestWidthLeftUnit() {
		return tympanogramTestWidthLeftUnit;
	}

	public Integer getTympanogramTestWidthRight() {
		return tympanogramTestWidthRight;
	}

	public String getTympanogramTestWidthRightUnit() {
		return tympanogramTestWidthRightUnit;
	}

	public long getUserId() {
		return userId;
	}

	public BigDecimal getWrMaskingLeft() {
		return wrMaskingLeft;
	}

	public BigDecimal getWrMaskingRight() {
		return wrMaskingRight;
	}

	public BigDecimal getWrPercentBinaural() {
		return wrPercentBinaural;
	}

	public BigDecimal getWrPercentLeft() {
		return wrPercentLeft;
	}

	public BigDecimal getWrPercentRight() {
		return wrPercentRight;
	}

	public BigDecimal getWrStimulusBinaural() {
		return wrStimulusBinaural;
	}

	public BigDecimal getWrStimulusLeft() {
		return wrStimulusLeft;
	}

	public BigDecimal getWrStimulusRight() {
		return wrStimulusRight;
	}

	public BigDecimal getWrnNoiseBinaural() {
		return wrnNoiseBinaural;
	}

	public BigDecimal getWrnNoiseLeft() {
		return wrnNoiseLeft;
	}

	public BigDecimal getWrnNoiseRight() {
		return wrnNoiseRight;
	}

	public BigDecimal getWrnPercentBinaural() {
		return wrnPercentBinaural;
	}

	public BigDecimal getWrnPercentLeft() {
		return wrnPercentLeft;
	}

	public BigDecimal getWrnPercentRight() {
		return wrnPercentRight;
	}

	public BigDecimal getWrnStimulusBinaural() {
		return wrnStimulusBinaural;
	}

	public BigDecimal getWrnStimulusLeft() {
		return wrnStimulusLeft;
	}

	public BigDecimal getWrnStimulusRight() {
		return wrnStimulusRight;
	}

	public boolean isHighFrequency() {
		return highFrequency;
	}

	public void setAudiogramShapeLeft(long audiogramShapeLeft) {
		this.audiogramShapeLeft = audiogramShapeLeft;
	}

	public void setAudiogramShapeRight(long audiogramShapeRight) {
		this.audiogramShapeRight = audiogramShapeRight;
	}

	public void setAudiogramTestMethod(Integer audiogramTestMethod) {
		this.audiogramTestMethod = audiogramTestMethod;
	}

	public void setAudiometerId(Long audiometerId) {
		this.audiometerId = audiometerId;
	}

	public void setAudiometerLastCalibrationDate(DateTime audiometerLastCalibrationDate) {
		this.audiometerLastCalibrationDate = audiometerLastCalibrationDate;
	}

	public void setClientID(ClientID clientID) {
		this.clientID = clientID;
	}

	public void setEntryDate(DateTime entryDate) {
		this.entryDate = entryDate;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	public void setEntryTime(Timestamp entryTime) {
		this.entryTime = entryTime;
	}

	public void setHearingLossSeverityLeft(long hearingLossSeverityLeft) {
		this.hearingLossSeverityLeft = hearingLossSeverityLeft;
	}

	public void setHearingLossSeverityRight(long hearingLossSeverityRight) {
		this.hearingLossSeverityRight = hearingLossSeverityRight;
	}

	public void setHearingLossTypeLeft(long hearingLossTypeLeft) {
		this.hearingLossTypeLeft = hearingLossTypeLeft;
	}

	public void setHearingLossTypeRight(long hearingLossTypeRight) {
		this.hearingLossTypeRight = hearingLossTypeRight;
	}

	/**
	 * Stores the list as given; the raw icd9Codes list is left untouched.
	 */
	public void setIcdCodes(List<ICDCode> icdCodes) {
		this.icdCodes = icdCodes;
	}

	public void setNoahActionDate(Date noahActionDate) {
		this.noahActionDate = noahActionDate;
	}

	public void setSpeechMCLStimulusBinaural(BigDecimal speechMCLStimulusBinaural) {
		this.speechMCLStimulusBinaural = speechMCLStimulusBinaural;
	}

	public void setSpeechMCLStimulusLeft(BigDecimal speechMCLStimulusLeft) {
		this.speechMCLStimulusLeft = speechMCLStimulusLeft;
	}

	public void setSpeechMCLStimulusRight(BigDecimal speechMCLStimulusRight) {
		this.speechMCLStimulusRight = speechMCLStimulusRight;
	}

	public void setSpeechUCLStimulusBinaural(BigDecimal speechUCLStimulusBinaural) {
		this.speechUCLStimulusBinaural = speechUCLStimulusBinaural;
	}

	public void setSpeechUCLStimulusLeft(BigDecimal speechUCLStimulusLeft) {
		this.speechUCLStimulusLeft = speechUCLStimulusLeft;
	}

	public void setSpeechUCLStimulusRight(BigDecimal speechUCLStimulusRight) {
		this.speechUCLStimulusRight = speechUCLStimulusRight;
	}

	public void setSrtMaskingLeft(BigDecimal srtMaskingLeft) {
		this.srtMaskingLeft = srtMaskingLeft;
	}

	public void setSrtMaskingRight(BigDecimal srtMaskingRight) {
		this.srtMaskingRight = srtMaskingRight;
	}

	public void setSrtStimulusBinaural(BigDecimal srtStimulusBinaural) {
		this.srtStimulusBinaural = srtStimulusBinaural;
	}

	public void setSrtStimulusLeft(BigDecimal srtStimulusLeft) {
		this.srtStimulusLeft = srtStimulusLeft;
	}

	public void setSrtStimulusRight(BigDecimal srtStimulusRight) {
		this.srtStimulusRight = srtStimulusRight;
	}

	/**
	 * Stores the given set itself, so later changes to that set show in the grid and side queries.
	 */
	public void setTonePoints(Set<TonePoint> tonePoints) {
		this.tonePoints = tonePoints;
	}

	public void setTympanogramTestComplianceLeft(BigDecimal tympanogramTestComplianceLeft) {
		this.tympanogramTestComplianceLeft = tympanogramTestComplianceLeft;
	}

	public void setTympanogramTestComplianceLeftUnit(String tympanogramTestComplianceLeftUnit) {
		this.tympanogramTestComplianceLeftUnit = tympanogramTestComplianceLeftUnit;
	}

	public void setTympanogramTestComplianceRight(BigDecimal tympanogramTestComplianceRight) {
		this.tympanogramTestComplianceRight = tympanogramTestComplianceRight;
	}

	public void setTympanogramTestComplianceRightUnit(String tympanogramTestComplianceRightUnit) {
		this.tympanogramTestComplianceRightUnit = tympanogramTestComplianceRightUnit;
	}

	public void setTympanogramTestPressureLeft(Integer tympanogramTestPressureLeft) {
		this.tympanogramTestPressureLeft = tympanogramTestPressureLeft;
	}

	public void setTympanogramTestPressureRight(Integer tympanogramTestPressureRight) {
		this.tympanogramTestPressureRight = tympanogramTestPressureRight;
	}

	public void setTympanogramTestProbeFrequencyLeft(Integer tympanogramTestProbeFrequencyLeft) {
		this.tympanogramTestProbeFrequencyLeft = tympanogramTestProbeFrequencyLeft;
	}

	public void setTympanogramTestProbeFrequencyRight(Integer tympanogramTestProbeFrequencyRight) {
		this.tympanogramTestProbeFrequencyRight = tympanogramTestProbeFrequencyRight;
	}

	public void setTympanogramTestTypeLeft(Integer tympanogramTestTypeLeft) {
		this.tympanogramTestTypeLeft = tympanogramTestTypeLeft;
	}

	public void setTympanogramTestTypeRight(Integer tympanogramTestTypeRight) {
		this.tympanogramTestTypeRight = tympanogramTestTypeRight;
	}

	public void setTympanogramTestVolumeLeft(BigDecimal tympanogramTestVolumeLeft) {
		this.tympanogramTestVolumeLeft = tympanogramTestVolumeLeft;
	}

	public void setTympanogramTestVolumeLeftUnit(String tympanogramTestVolumeLeftUnit) {
		this.tympanogramTestVolumeLeftUnit = tympanogramTestVolumeLeftUnit;
	}

	public void setTympanogramTestVolumeRight(BigDecimal tympanogramTestVolumeRight) {
		this.tympanogramTestVolumeRight = tympanogramTestVolumeRight;
	}

	public void setTympanogramTestVolumeRightUnit(String tympanogramTestVolumeRightUnit) {
		this.tympanogramTestVolumeRightUnit = tympanogramTestVolumeRightUnit;
	}

	public void setTympanogramTestWidthLeft(Integer tympanogramTestWidthLeft) {
		this.tympanogramTestWidthLeft = tympanogramTestWidthLeft;
	}

	public void setTympanogramTestWidthLeftUnit(String tympanogramTestWidthLeftUnit) {
		this.tympanogramTestWidthLeftUnit = tympanogramTestWidthLeftUnit;
	}

	public void setTympanogramTestWidthRight(Integer tympanogramTestWidthRight) {
		this.tympanogramTestWidthRight = tympanogramTestWidthRight;
	}

	public void setTympanogramTestWidthRightUnit(String tympanogramTestWidthRightUnit) {
		this.tympanogramTestWidthRightUnit = tympanogramTestWidthRightUnit;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWrMaskingLeft(BigDecimal wrMaskingLeft) {
		this.wrMaskingLeft = wrMaskingLeft;
	}

	public void setWrMaskingRight(BigDecimal wrMaskingRight) {
		this.wrMaskingRight = wrMaskingRight;
	}

	public void setWrPercentBinaural(BigDecimal wrPercentBinaural) {
		this.wrPercentBinaural = wrPercentBinaural;
	}

	public void setWrPercentLeft(BigDecimal wrPercentLeft) {
		this.wrPercentLeft = wrPercentLeft;
	}

	public void setWrPercentRight(BigDecimal wrPercentRight) {
		this.wrPercentRight = wrPercentRight;
	}

	public void setWrStimulusBinaural(BigDecimal wrStimulusBinaural) {
		this.wrStimulusBinaural = wrStimulusBinaural;
	}

	public void setWrStimulusLeft(BigDecimal wrStimulusLeft) {
		this.wrStimulusLeft = wrStimulusLeft;
	}

	public void setWrStimulusRight(BigDecimal wrStimulusRight) {
		this.wrStimulusRight = wrStimulusRight;
	}

	public void setWrnNoiseBinaural(BigDecimal wrnNoiseBinaural) {
		this.wrnNoiseBinaural = wrnNoiseBinaural;
	}

	public void setWrnNoiseLeft(BigDecimal wrnNoiseLeft) {
		this.wrnNoiseLeft = wrnNoiseLeft;
	}

	public void setWrnNoiseRight(BigDecimal wrnNoiseRight) {
		this.wrnNoiseRight = wrnNoiseRight;
	}

	public void setWrnPercentBinaural(BigDecimal wrnPercentBinaural) {
		this.wrnPercentBinaural = wrnPercentBinaural;
	}

	public void setWrnPercentLeft(BigDecimal wrnPercentLeft) {
		this.wrnPercentLeft = wrnPercentLeft;
	}

	public void setWrnPercentRight(BigDecimal wrnPercentRight) {
		this.wrnPercentRight = wrnPercentRight;
	}

	public void setWrnStimulusBinaural(BigDecimal wrnStimulusBinaural) {
		this.wrnStimulusBinaural = wrnStimulusBinaural;
	}

	public void setWrnStimulusLeft(BigDecimal wrnStimulusLeft) {
		this.wrnStimulusLeft = wrnStimulusLeft;
	}

	public void setWrnStimulusRight(BigDecimal wrnStimulusRight) {
		this.wrnStimulusRight = wrnStimulusRight;
	}
}
