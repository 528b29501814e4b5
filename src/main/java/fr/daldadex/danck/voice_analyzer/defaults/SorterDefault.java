package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.Field;
import fr.daldadex.danck.voice_analyzer.MFCC;
import fr.daldadex.danck.voice_analyzer.MFCCHelper;
import fr.daldadex.danck.voice_analyzer.Sorter;
import fr.daldadex.danck.voice_analyzer.VoiceListener;

import java.util.ArrayList;

/**
 * This class is an example implementation of a {@link Sorter}.
 * <p>
 * The attribute {@link #MFCCNumberForTruePositive} may be too high, depending on the quality of
 * your microphone. If it is too high, then true positive are likely to be rejected. The default
 * value is quite low, but you can modify it.
 * </p>
 *
 */
public class SorterDefault extends Sorter {

	/**
	 * The {@link MFCCHelper} given by {@link MFCCHelper#getMfccHelper(boolean)}.
	 */
	private final MFCCHelper mfccHelper= MFCCHelper.getMfccHelper(false);

	/**
	 * The list in which the voice {@link MFCC} is stored.
	 */
	protected final ArrayList<MFCC> voice;

	/**
	 * The list in which the silence {@link MFCC} are stored.
	 */
	protected final ArrayList<MFCC> silences;

	/**
	 * The {@link VoiceListener} that will be informed by this instance through its
	 * {@link VoiceListener#signal} method of whether it is being talked (the microphone is
	 * receiving a signal) or not.
	 */
	protected final VoiceListener voiceListener;

	/**
	 * The minimum norm to consider.
	 */
	protected final float normSilence;

	/**
	 * The number of {@link MFCC} considered to be noise in order to accept a {@link MFCC}.
	 */
	protected int MFCCNumberForSpace;

	/**
	 * The number of {@link MFCC} we wait until we consider a scene to be too noisy to be interested
	 * in it.
	 */
	protected final int MFCCNumberForSilence;

	/**
	 * If the number of {@link MFCC} considered to be voice after a period of
	 * {@link #MFCCNumberForSpace} noise {@link MFCC} is less than {@link #MFCCNumberForTruePositive}
	 * then the set is considered to be a false positive.
	 * <p>
	 * This attribute should be greater than {@link #MFCCNumberForSpace}.
	 * </p>
	 */
	protected final int MFCCNumberForTruePositive;

	/**
	 * Constructs a {@link SorterDefault} without any {@link VoiceListener}.
	 */
	public SorterDefault() {
		this(null);
	}

	/**
	 * Constructs a {@link SorterDefault} with a {@link VoiceListener}.
	 *
	 * @param voiceListener
	 *            The {@link VoiceListener} to inform of the status voice ongoing.
	 */
	public SorterDefault(VoiceListener voiceListener) {
		// Defaults: normSilence 10, 12 frames of space before a scene, 30 frames of silence, 4
		// frames for a true positive.
		this(voiceListener, 10, 12, 30, 4);
	}

	/**
	 * Constructs a {@link SorterDefault} with a {@link VoiceListener} and the constants of this
	 * class.
	 *
	 * @param voiceListener
	 *            The {@link VoiceListener} to inform of the status voice ongoing.
	 * @param normSilence
	 *            The minimum norm to compare to.
	 * @param MFCCNumberSpaceBeforeScene
	 *            The minimum number of {@link MFCC} to wait after a silence to take a {@link MFCC}
	 *            into account.
	 * @param MFCCNumberSpaceBeforeEnd
	 *            The maximum number of {@link MFCC} of {@code MFCCNumberSpaceBeforeEnd} in silence
	 *            after voice until we decide that it is too long space to continue counting it as
	 *            voice. This value must be greater than {@code MFCCNumberSpaceBeforeScene}.<br>
	 *            It also must be greater than {@code MFCCNumberForTruePositive} otherwise it may
	 *            trash very short signals.
	 * @param MFCCNumberForTruePositive
	 *            The minimum number of {@link MFCC} to consider a set of voice {@link MFCC} not to
	 *            be a just a tremor of noise.
	 */
	public SorterDefault(VoiceListener voiceListener, float normSilence,
			int MFCCNumberSpaceBeforeScene, int MFCCNumberSpaceBeforeEnd,
			int MFCCNumberForTruePositive) {
		this.voice= new ArrayList<>(100);
		// Sized to the silence limit, the most silent frames expected between reports.
		this.silences= new ArrayList<>(MFCCNumberSpaceBeforeEnd);
		this.voiceListener= voiceListener;
		this.normSilence= normSilence;
		this.MFCCNumberForSpace= MFCCNumberSpaceBeforeScene;
		this.MFCCNumberForSilence= MFCCNumberSpaceBeforeEnd;
		this.MFCCNumberForTruePositive= MFCCNumberForTruePositive;
	}

	/**
	 * Clone the {@link SorterDefault} without copying its {@link #silences} or {@link #voice}. The
	 * cloned version is therefore to be considered in the initial state.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The clone keeps the listener and the constants given to this instance.
		return new SorterDefault(voiceListener, normSilence, MFCCNumberForSpace,
				MFCCNumberForSilence, MFCCNumberForTruePositive);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMFCCNumberForSilence() {
		return MFCCNumberForSilence;
	}

	@Override
	public Field process(MFCC nextMFCC) {
		Field field= null;
		float norm= mfccHelper.norm(nextMFCC);

		// Strictly greater, so a norm equal to normSilence counts as silence.
		boolean isVoice= norm > normSilence;
		if (voiceListener != null) {
			// The listener hears about every frame, before the buffers change.
			voiceListener.signal(isVoice);
		}

		if (isVoice) {
			/*
			 * This code is an implementation of a voice MFCC detector. The main difficulty with
			 * simple ones is the difficulty to get rid of noise or near-silence background noises.
			 */
			if (voice.size() > 0 && silences.size() > 0 && silences.size() <= MFCCNumberForSpace) {
				// If the human has opened his mouth then the voice already captured isn't lost.
				voice.addAll(silences);
			} else if (silences.size() > MFCCNumberForSilence) {
				// Nothing is done when the space before this voice was too long.
			}
			// Silences are cleared on every voice frame. A gap of 1 to MFCCNumberForSpace frames
			// after voice is merged into it, and a longer gap is dropped.
			silences.clear();
			voice.add(nextMFCC);
		} else {
			if (voice.size() > 0 && voice.size() < MFCCNumberForTruePositive) {
				// The voice was too short to be a true positive, so the voice
				// buffer is moved to the silences.
				silences.addAll(voice);
				// Fewer than 4 voice frames are moved into silences at the first silent frame, so
				// they count toward the gap.
				voice.clear();
			} else if (voice.size() > 0 && silences.size() == MFCCNumberForSpace) {
				// This is the end of a detection so the voice buffer must be
				// sent to the nearest token.
				field = new Field(voice.toArray(new MFCC[0]));
				// Reached when 12 silent frames are already buffered after voice, so the Field is
				// returned on the 13th.
				voice.clear();
			} else if (silences.size() % MFCCNumberForSilence == 0 && silences.size() > 0) {
				// If the number of silence MFCC has been long enough then we
				// can assume that it is useless to continue to analyze the read MFCC.
				field = new Field(null);
			}
			// Added after the checks above, so those sizes exclude this frame. With the defaults,
			// the empty Field is returned when 30, 60, ... frames are already buffered.
			silences.add(nextMFCC);
		}

		// null means nothing to report for this frame.
		return field;

	}

}
