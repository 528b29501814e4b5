package fr.daldadex.danck.voice_analyzer;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements a Voice analyzer which understand what the user say.
 * The analysis is the following :
 * <ol>
 *   <li>get the signal which transmit voice information (= translation into numbers)</li>
 *   <li>find matching MFCC's</li>
 *   <li>group consecutives MFCC's as a Field</li>
 *   <li>compare the Field's in order to change all of them into a Token</li>
 *   <li>interpret the Token</li>
 *   <li>(apply Order on the system)</li>
 * </ol>
 * <p>
 *
 * The device is divided into 2 parts :
 * <ul>
 *   <li>a repertory part which learn to now what a Token means.</li>
 *   <li>an interpreter part which replace a Token into his meaning.</li>
 * </ul>
 *
 */
public class VoiceAnalyzer {
    /**
     * The WindowMaker used
     */
    protected final WindowMaker windowMaker;
    /**
     * The Grommer wrapping the MFCC extraction and the Sorter in order to
     * always give a Field forwards and considered this field as the next sign
     */
    protected final Groomer groomer;
    /**
     * The API to the DB
     */
    protected final Connector connector;
    /**
     * The algorithm which find MetaToken from a Field
     */
    protected final Finder finder;
    /**
     * Contains all of the MetaTokens recorded
     */
    protected final HashMap<Token, MetaToken> metaTokenCache;
    /**
     * User code to listen new MetaTokens
     */
    protected final MetaTokenListener metaTokenListener;
    /**
     * The algorithm which find Orders from a Token
     */
    protected final Parser parser;

    /**
     * Represent the number of silent fields after which nothing is recorded
     */
    protected int silenceCountForNothing;

    /**
     * Represent the number of silent fields needed after a record
     */
    protected int silenceCountAfterRecord;

    /**
     * Create a new vocal analyzer.
     *
     * @param windowMaker is the WindowMaker instance which provide a signal
     *            stream
     * @param connector is the connector with which can be access to the
     *            database
     * @param parser is the Parser instance
     *
     */
    public VoiceAnalyzer(final WindowMaker windowMaker, final Connector connector, final Parser parser) {
        this(windowMaker, connector, parser, null);
    }

    /**
     * Create a new vocal analyzer.
     *
     * @param windowMaker is the WindowMaker instance which provide a signal
     *            streams
     * @param connector is the connector with which can be access to the
     *            database
     * @param parser is the Parser instance
     * @param metaTokenListener is the code invoked on each new metaToken take
     *            into account
     *
     */
    public VoiceAnalyzer(final WindowMaker windowMaker, final Connector connector, final Parser parser, final MetaTokenListener metaTokenListener) {
        this.finder = Finder.getFinder();
        this.metaTokenListener = metaTokenListener;
        this.windowMaker = windowMaker;
        // Initial capacity comes from the Tokens registered at construction. Tokens added later
        // still fit because HashMap grows.
        this.metaTokenCache = new HashMap<>(Token.values().length);
        this.connector = connector;
        this.parser = parser;

        // Built after windowMaker is assigned, because it reads this.windowMaker.
        this.groomer = new Groomer(this.windowMaker);
    }

    private int millisToSilences(final int timeInMillis) {
        // Milliseconds become samples, then 512-sample windows, then silence units. Example: 1000
        // ms at 16000 Hz with 2 MFCCs per silence gives 16000 / 1024 = 15.6, rounded to 16.
        return Math.round((float) timeInMillis * this.windowMaker.getSampleRateInHz() / (WindowMaker.WINDOW_SIZE * 1000 * this.groomer.getMFCCNumberForSilence()));
    }

    /**
     * Set the silence time after which the recording stops with nothing
     * recorded
     *
     * @param timeInMillis the time in millisecond the user need to wait
     */
    public void setTimeForNothing(final int timeInMillis) {
        // Until this is set the limit is 0, so the first silent field before any voice aborts the
        // record.
        this.silenceCountForNothing = millisToSilences(timeInMillis);
    }

    /**
     * Set the silence time needed after a record
     *
     * @param timeInMillis the time in millisecond the user need to wait
     */
    public void setTimeAfterRecord(final int timeInMillis) {
        // Until this is set it is 0, so record returns as soon as a voice field is found.
        this.silenceCountAfterRecord = millisToSilences(timeInMillis);
    }

    /**
     * Analyze the given field
     *
     * @param nextField the new field to analyze
     * @param voice the future voice if the field is not a silence
     * @param silenceCount array containing one integer giving the number of
     *            received contiguous silent fields since the beginning of the
     *            call. This argument is an array because we cannot adapt it
     *            directly.
     * @return the new value of the voice variable
     * @throws VoiceAnalyzerRecordException if two Fields are found for one
     *             Token or if nothing is recorded
     */
    Field analyze(Field nextField, Field voice, int[] silenceCount) throws VoiceAnalyzerRecordException {
        // Once voice is held, silent fields only add to the count. A second non-silent field
        // throws.
        if(nextField.isSilence() && voice != null) { // We are in a silence
            silenceCount[0]++;
        } else {
            if(!nextField.isSilence()) { // Non empty field
                if(voice != null) { // Two targets for this record
                    throw new VoiceAnalyzerRecordException("Two Fields for one Token");
                }
                voice = nextField;

                // The count restarts at the voice, so silenceCountAfterRecord counts from the end
                // of it.
                silenceCount[0] = 0;
            } else if(++silenceCount[0] > silenceCountForNothing) {
                throw new VoiceAnalyzerRecordException("Nothing to record");
            }
        }

        return voice;
    }

    /**
     * Record a new Token linked to the given meaning but no attached data.
     * Invoke the method with the same argument is the same as invoking
     * record(token, null).
     *
     * @param token the Token to be recorded
     * @return the signal associated to the recorded token
     * @throws VoiceAnalyzerRecordException if the analyze is impossible anyway
     * @throws InterruptedException if the thread is interrupted before the next
     *             MFCC is available
     */
    public float[] record(final Token token) throws VoiceAnalyzerRecordException, InterruptedException {
        return record(token, null);
    }

    /**
     * Record a new Token linked to the given meaning with some data associated.
     *
     * @param token the Token to be recorded
     * @param data the data to associate with the Token
     * @return the signal associated to the recorded token
     * @throws VoiceAnalyzerRecordException if the analyze is impossible anyway
     * @throws InterruptedException if the thread is interrupted before the next
     *             MFCC is available
     */
    public float[] record(final Token token, final String data) throws VoiceAnalyzerRecordException, InterruptedException {
        // Waiting the token
        int[] count = { 0 };
        Field voice = null;
        // Ends only when a voice field has been followed by silenceCountAfterRecord silent fields.
        do {
            Field nextField = groomer.nextField();

            voice = analyze(nextField, voice, count);
        } while(voice == null || count[0] < silenceCountAfterRecord);

        MetaToken metaToken = new MetaToken(voice, token, data);

        // Recording the same Token again replaces its cached MetaToken. Nothing reaches the
        // connector until commit.
        metaTokenCache.put(token, metaToken);

        return voice.getSignal();
    }

    /**
     * Store the cached MetaTokens under a speaker's name, then erase the cache.
     *
     * @param speaker the name of the speaker to associate to
     *
     */
    public void commit(final String speaker) {
        // The speaker is set on each cached MetaToken before create, so stored entries carry the
        // name.
        for (MetaToken metaToken : metaTokenCache.values()) {
            metaToken.setSpeaker(speaker);
            this.connector.create(metaToken);
        }

        // If create throws, the loop stops and the cache is not cleared.
        this.metaTokenCache.clear();
    }

    /**
     * Erase the current metaToken cache
     *
     */
    public void clearMetaCache() {
        this.metaTokenCache.clear();
    }

    private void addTokenFilter(final Map<String, String> filters) {
        Token[] tokens = this.parser.nextTokenSet();

        StringBuilder filter = new StringBuilder();
        for (Token token : tokens) {
            // Names are joined with "|": Tokens A and B give "A|B".
            filter.append(token.name()).append("|");
        }

        // Needs at least one Token; with none, substring(0, -1) throws
        // StringIndexOutOfBoundsException. Any "token" key already in the map is overwritten.
        filters.put("token", filter.substring(0, filter.length() - 1));
    }

    /**
     * Allows to search an analogous MetaToken according to metadata and a Field to which you want to compare the MetaToken.
     *
     * @param nextField the Field associated to a MetaToken
     * @param data the map of metadata-values that should hold the searched MetaToken
     * @return the nearest recorded MetaToken
     */
    protected MetaToken search(final Field nextField, final Map<String, String> data) {
        // Protected, so subclasses can replace how the nearest record is looked up.
        return this.finder.findNearestRecord(nextField, this.connector, data, 100);
    }

    /**
     * Interpret the Field as an order if possible
     *
     * @param nextField the Field corresponding to a Token
     * @param criterias the search criterias to use
     * @return the corresponding order or null if the Field is a silence
     * @throws UnknownOrderException if no Order matches the Field
     */
    MetaOrder interpret(final Field nextField, final Map<String, String> criterias) throws UnknownOrderException {
        MetaOrder metaOrder = null;

        if (!nextField.isSilence()) {
            // The caller's map is changed in place: its "token" entry is replaced on every
            // non-silent field.
            addTokenFilter(criterias);
            MetaToken metaToken = search(nextField, criterias);

            if(metaTokenListener != null) {
                // The listener sees the match before parsing, even if parse then throws
                // UnknownOrderException.
                metaTokenListener.signal(metaToken);
            }

            metaOrder = this.parser.parse(metaToken);
        }

        return metaOrder;
    }

    /**
     * Get the next order recognized by the software.
     *
     * @param criterias the search criterias to use
     * @return the order found
     * @throws UnknownOrderException if no Order matches the next Field
     * @throws InterruptedException if the thread is interrupted before the
     *             next Field is available
     */
    public MetaOrder nextOrder(final Map<String, String> criterias) throws UnknownOrderException, InterruptedException {
        MetaOrder metaOrder;

        // Silent fields give null and are skipped. A non-silent field either yields an order or
        // throws, so this returns on the first non-silent field.
        do {
            Field nextField = groomer.nextField();
            metaOrder = interpret(nextField, criterias);
        } while (metaOrder == null);

        return metaOrder;
    }
}
