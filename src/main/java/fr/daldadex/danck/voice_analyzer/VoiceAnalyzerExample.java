package fr.daldadex.danck.voice_analyzer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An example of a caller: learns the words of some audio files, then recognizes the words of
 * others.
 * <p>
 * Arguments: DATABASE SPEAKER FILE_TO_LEARN... -- FILE_TO_RECOGNIZE..., the files named as
 * MultipleFileWindowMaker takes them ("/test_res/audio/Alpha.csv"). Each file to learn holds one
 * word, named after the file: Alpha.csv gives the Token and Order ALPHA.
 *
 */
public final class VoiceAnalyzerExample {

    private VoiceAnalyzerExample() {
    }

    public static void main(final String[] args) throws Exception {
        List<String> arguments = Arrays.asList(args);
        int separator = arguments.indexOf("--");
        List<String> toLearn = arguments.subList(2, separator);
        List<String> toRecognize = arguments.subList(separator + 1, args.length);

        List<Token> tokens = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        for (String fileName : toLearn) {
            String word = new File(fileName).getName().replaceFirst("\\.[^.]*$", "");
            tokens.add(new Token(word.toUpperCase()));
            orders.add(new OrderDefault(word.toUpperCase(), word));
        }
        // The Token FinderDefault gives when no stored word is near; it has no Order.
        tokens.add(new Token("XXX"));
        Token.setValues(tokens.toArray(new Token[0]));
        Order.setValues(orders.toArray(new Order[0]));

        Connector connector = new SQliteConnector(args[0]);
        Parser parser = new ParserUnit();
        MetaTokenListener listener = metaToken -> System.out.println("Heard " + metaToken);

        VoiceAnalyzer learner = new VoiceAnalyzer(new MultipleFileWindowMaker(toLearn), connector,
                parser, listener);
        // The files are joined by 250 ms of noise: the next word comes before 3 s of silence,
        // and 1 s of silence ends a word.
        learner.setTimeForNothing(3000);
        learner.setTimeAfterRecord(1000);
        for (int i = 0; i < toLearn.size(); i++) {
            Token token = tokens.get(i);
            try {
                float[] signal = learner.record(token);
                System.out.println("Recorded " + token + ": " + signal.length + " samples");
            } catch (VoiceAnalyzerRecordException e) {
                System.out.println("Not recorded " + token + ": " + e.getMessage());
            }
        }
        learner.commit(args[1]);

        VoiceAnalyzer recognizer = new VoiceAnalyzer(new MultipleFileWindowMaker(toRecognize),
                connector, parser, listener);
        Map<String, String> criterias = new HashMap<>();
        criterias.put("speaker", args[1]);
        for (String fileName : toRecognize) {
            try {
                System.out.println(fileName + ": " + recognizer.nextOrder(criterias));
            } catch (UnknownOrderException e) {
                System.out.println(fileName + ": unknown word");
            }
        }
    }
}
