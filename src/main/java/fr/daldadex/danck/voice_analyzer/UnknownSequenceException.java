package fr.daldadex.danck.voice_analyzer;

/**
 * Exception thrown when you try to parse a MetaToken but no valid Order
 * correspond to it.
 *
 */
final class UnknownSequenceException extends UnknownOrderException {
}
