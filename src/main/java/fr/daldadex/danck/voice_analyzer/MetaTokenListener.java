package fr.daldadex.danck.voice_analyzer;

/**
 * VoiceAnalyzer.interpret calls this on its own thread, before the Parser runs.
 */
public interface MetaTokenListener {

    /**
     * Is called when a new MetaToken is take into account by the Software.
     *
     * @param metaToken the MetaToken observed
     */
    void signal(MetaToken metaToken);
}
