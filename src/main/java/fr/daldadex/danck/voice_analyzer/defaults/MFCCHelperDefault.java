package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.MFCC;
import fr.daldadex.danck.voice_analyzer.MFCCHelper;

/**
 * This is an example implementation of {@link MFCCHelper}. The purpose is to
 * provide an implementation of this interface. It will not be the most
 * efficient way to do this, but it will be usable.
 * 
 */
public class MFCCHelperDefault extends MFCCHelper {

	@Override
	public MFCC unnoise(MFCC mfcc, MFCC noise) {
		float[] coefs= new float[mfcc.getLength()];
		for(int i= 0; i<mfcc.getLength(); i++) {
			// noise must have at least as many coefficients as mfcc.
			coefs[i]= mfcc.getCoef(i) - noise.getCoef(i);
		}
		return new MFCC(coefs, mfcc.getSignal());
	}

	@Override
	public float norm(MFCC mfcc) {
		// Coefficient 0 serves as the norm, which distance leaves out.
		return mfcc.getCoef(0);
	}

	@Override
	public float distance(MFCC mfcc1, MFCC mfcc2) {
		/* mfcc1 and mfcc2 are assumed to have the same length; the first
		 * coefficient (the norm) is left out of the distance.
		 */
		float sum= 0;
		// Starts at 1 to skip the norm coefficient.
		for(int i= 1; i<mfcc1.getLength(); i++) {
			sum+= Math.pow(mfcc1.getCoef(i)-mfcc2.getCoef(i), 2);
		}
		return (float) Math.sqrt(sum);
	}
}
