/*
 * Measures how far an unknown Field is from a known one by dynamic time warping. It first fills a
 * matrix of per-MFCC distances from the MFCC helper, then accumulates the cheapest monotone path
 * from the first pair to the last pair, moving diagonally, vertically or horizontally, and scales
 * the result by the matrix diagonal.
 */
package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.DTWHelper;
import fr.daldadex.danck.voice_analyzer.Field;
import fr.daldadex.danck.voice_analyzer.MFCCHelper;

/**
 * This is an example implementation of the {@link DTWHelper}.
 * 
 */
public class DTWHelperDefault extends DTWHelper {

	/**
	 * The {@link MFCCHelper} given by {@link MFCCHelper#getMfccHelper(boolean)}.
	 */
	private final MFCCHelper mfccHelper= MFCCHelper.getMfccHelper(false);
	
	@Override
	public float DTWDistance(Field unknownField, Field knownField) {
		int lUnknown= unknownField.getLength();
		int lKnown= knownField.getLength();
		// Rows index the known MFCCs and columns the unknown ones; an empty Field makes the final
		// lookup index -1 and throw.
		float[][] matDistances= new float[lKnown][lUnknown];
		for(int i= 0; i<lKnown; i++) {
			for(int j= 0; j<lUnknown; j++) {
				matDistances[i][j]= mfccHelper.distance(knownField.getMFCC(i),
						unknownField.getMFCC(j));
			}
		}

		/**
		 * Compute the shortest length to go from the bottom left to the top
		 * right by Dynamic Programming.
		 */
		float[][] matLength= new float[lKnown][lUnknown];
		for(int i= 0; i<lKnown; i++) {
			for(int j= 0; j<lUnknown; j++) {
				float diag, vert, hori;
				
				// Infinity stands for moves that would start outside the matrix, so the corner
				// cell holds only its own distance and each edge cell sums along its edge.
				if(i==0) {
					if(j==0) {
						diag= 0;
						vert= Float.POSITIVE_INFINITY;
						hori= Float.POSITIVE_INFINITY;
					}
					else {
						diag= Float.POSITIVE_INFINITY;
						vert= Float.POSITIVE_INFINITY;
						hori= matLength[i][j-1];
					}
				}
				else {
					if(j==0) {
						diag= Float.POSITIVE_INFINITY;
						vert= matLength[i-1][j];
						hori= Float.POSITIVE_INFINITY;						
					}
					else {
						diag= matLength[i-1][j-1];
						vert= matLength[i-1][j];
						hori= matLength[i][j-1];						
					}
				}
				
				diag+= matDistances[i][j];
				vert+= matDistances[i][j];
				hori+= matDistances[i][j];
				matLength[i][j]= Math.min(diag, Math.min(vert, hori));
			}
		}

		// Dividing by the diagonal length lets fields of different lengths be compared, e.g. 3
		// known and 4 unknown MFCCs divide by 5.
		float dist= (float) Math.sqrt(lKnown*lKnown+lUnknown*lUnknown);

		return matLength[lKnown-1][lUnknown-1]/dist;
	}

}
