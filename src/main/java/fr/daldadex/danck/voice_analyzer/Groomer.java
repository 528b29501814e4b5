/*
 * Turns the windows of one WindowMaker into Fields. Each pass takes an MFCC from the Extractor.
 * While the Cleaner has no noise estimate, the MFCC goes only to inform. Otherwise its noise is
 * removed through MFCCHelper and it is passed to the Sorter, which returns null until a Field is
 * complete.
 */
package fr.daldadex.danck.voice_analyzer;

class Groomer {

    private final WindowMaker windowMaker;
    /**
     * Each Groomer keeps the clones it gets at construction, so a later setExtractor, setCleaner
     * or setSorter does not change an existing Groomer.
     */
    private final Extractor extractor = Extractor.getExtractor();
    private final MFCCHelper mfccHelper;
    private final Cleaner cleaner = Cleaner.getCleaner();
    private final Sorter sorter = Sorter.getSorter();

    Groomer(WindowMaker windowMaker) {
        this.windowMaker = windowMaker;
        this.mfccHelper = MFCCHelper.getMfccHelper();
    }

    int getMFCCNumberForSilence(){
        return this.sorter.getMFCCNumberForSilence();
    }

    // Donne un unique Field (enregistrement)
    Field nextField() throws InterruptedException {
        Field nextField = null;
        while (nextField == null) {
            MFCC nextMFCC = extractor.nextMFCC(windowMaker);
            MFCC noise;
            try {
                noise = cleaner.getNoise();
            } catch (NoiseUndefinedException e) {
                cleaner.inform(nextMFCC);
                // The MFCCs used to learn the noise never reach the Sorter, so they are not part
                // of any Field.
                continue;
            }
            nextMFCC = mfccHelper.unnoise(nextMFCC, noise);
            nextField = sorter.process(nextMFCC);
        }
        return nextField;
    }
}
