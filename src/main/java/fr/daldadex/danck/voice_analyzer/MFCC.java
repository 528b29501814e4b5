/*
 * Value class for one window's cepstral coefficients and, optionally, the signal samples they came
 * from. Both arrays are copied in the constructor. Equality, hashing and toString use only the
 * coefficients, and the signal is not serialized.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Classe représentant un set de coefficients Mel Frequency Cepstral Coefficients.
 */
public final class MFCC implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Caractéristiques spectrales d'une window.
     */
    private final float[] coefs;

    /**
     * Signal d'où provient le MFCC. Le Signal est transient car inutile pour un MFCC exporté
     */
    private final transient float[] signal;

    public MFCC(float[] coefs, float[] signal) {
        // coefs must not be null, since its length is read first.
        this.coefs = new float[coefs.length];
        System.arraycopy(coefs, 0, this.coefs, 0, coefs.length);
        // A null signal stays null, so getSignal can return null. A deserialized MFCC also has a
        // null signal because the field is transient.
        if (signal != null) {
            this.signal = new float[signal.length];
            System.arraycopy(signal, 0, this.signal, 0, signal.length);
        } else {
            this.signal = null;
        }
    }

    public int getLength() {
        return this.coefs.length;
    }

    public float getCoef(int i) {
        return this.coefs[i];
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public float[] getSignal() {
        return this.signal;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.coefs);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            MFCC other = (MFCC) o;
            // Two MFCCs with equal coefficients but different signals are equal, which keeps this
            // consistent with hashCode.
            return Arrays.equals(other.coefs, this.coefs);
        } catch (java.lang.ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.coefs);
    }
}
