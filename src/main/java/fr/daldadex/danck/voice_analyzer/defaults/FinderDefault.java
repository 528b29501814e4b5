package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.Connector;
import fr.daldadex.danck.voice_analyzer.DTWHelper;
import fr.daldadex.danck.voice_analyzer.Field;
import fr.daldadex.danck.voice_analyzer.Finder;
import fr.daldadex.danck.voice_analyzer.MetaToken;
import fr.daldadex.danck.voice_analyzer.Token;

import java.util.Map;

/**
 * This is an example implementation of the {@link Finder}, scanning every record of the
 * {@link Connector}.
 */
public class FinderDefault extends Finder {

	private final DTWHelper dtwHelper= DTWHelper.getDtwHelper(false);
	
	@Override
	public MetaToken findNearestRecord(Field field, Connector connector,
			Map<String, String> filters, float threshold) {

		MetaToken nearest= null;

		/**
		 * Make a full scan and extract the nearest Field if it is nearer than
		 * threshold.
		 */
		MetaToken[] fullScan= connector.getList(filters);
		// Starting at infinity lets the first token under threshold be accepted.
		float minDistance= Float.POSITIVE_INFINITY;
		for(MetaToken metaToken: fullScan) {
			/* Compute the distance. The current field is the unknown one and
			 * the recorded field is the known one. */
			float currentDist= dtwHelper.DTWDistance(field, metaToken.getField());
			/* The threshold is used as the max border to consider the distance
			 * well-formed. */
			if(currentDist<threshold && currentDist<minDistance) {
				// Both checks are strict, so a distance equal to threshold is rejected and ties
				// keep the earlier token.
				nearest= metaToken;
				minDistance= currentDist;
			}
		}

		if (nearest == null) {
			// With nothing under threshold, or an empty list, a token named XXX is returned
			// instead of null.
			nearest = new MetaToken(Token.valueOf("XXX"));
		}
		return nearest;
	}

}
