package fr.daldadex.danck.voice_analyzer;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Classe définissant le champs correspondant à un token. Un champs sera créé à partir d'une liste de
 * MFCC
 *
 * @see Extractor
 */
public final class Field implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Liste des MFCC correspondants à l'enregistrement d'un champ
     */
    private final MFCC[] MFCCs;
    private final float[] signal;

    public Field(MFCC[] MFCCs) {
        // A null array builds the silence field. Signal and MFCCs both stay null.
        if (MFCCs != null) {
            this.MFCCs = new MFCC[MFCCs.length];
            System.arraycopy(MFCCs, 0, this.MFCCs, 0, MFCCs.length);
            // Even-indexed windows of 512 samples are written at 256*i. For 5 MFCCs the size is
            // 512*(5/2+1) = 1536, and windows 0, 2 and 4 fill it exactly. Each MFCC must carry a
            // signal of at least 512 samples.
            int size = WindowMaker.WINDOW_SIZE * (MFCCs.length / 2 + 1); // la taille du signal en space

            this.signal = new float[size];

            for (int i = 0; i < MFCCs.length; i += 2) {
                System.arraycopy(MFCCs[i].getSignal(), 0, this.signal,
                        WindowMaker.WINDOW_SIZE * i / 2, WindowMaker.WINDOW_SIZE);
            }

            // With an even count, the last window starts at 256*(count-1), so its samples
            // 256..511 are written at 256*count. For 4 MFCCs: size 1536, windows 0 and 2 fill
            // 0..1023, window 3's second half goes to 1024..1279, and 1280..1535 stay zero. An
            // empty array reaches index -1 here.
            if (MFCCs.length % 2 == 0) {
                int index = MFCCs.length - 1;
                int demi = 256;
                System.arraycopy(MFCCs[index].getSignal(), demi, this.signal, demi * (index + 1), demi);
            }
        } else {
            this.MFCCs = null;
            this.signal = null;
        }
    }

    /**
     * @return The signal
     */
    float[] getSignal() {
        return this.signal;
    }

    /**
     * Silence has no MFCCs, so getLength and getMFCC must not be called on it.
     */
    boolean isSilence() {
        return this.MFCCs == null;
    }

    public int getLength() {
        return MFCCs.length;
    }

    public MFCC getMFCC(int index) {
        return MFCCs[index];
    }

    @Override
    public String toString() {
        if (MFCCs == null) {
            return "Silence";
        } else {
            return "<Field:" + MFCCs.length + ">";
        }
    }

    /**
     * Equality and hash depend only on the MFCCs, which compare by coefficients. The signal plays
     * no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            Field other = (Field) o;
            return Arrays.equals(other.MFCCs, this.MFCCs);
        } catch (java.lang.ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.MFCCs);
    }

}
