/*
 * Stand-in for the outside machine-translation service (a cloud "translate text" call) that the
 * app's chat and call screens use through helper.TranslateMessage. No translation engine and no
 * settings: the answer follows one fixed local rule, so callers and tests see a predictable result.
 *
 * Rule: the text comes back prefixed with the target language code in brackets, for example
 * ("hello", "auto", "fr") -> "[fr] hello". When the source is a language code equal to the target,
 * the text comes back unchanged. Empty text or an empty target language is refused.
 */
package translate;

public class TranslateService {

    public String translateText(String text, String sourceLanguageCode, String targetLanguageCode) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("text is empty");
        }
        if (targetLanguageCode == null || targetLanguageCode.trim().isEmpty()) {
            throw new IllegalArgumentException("target language is empty");
        }
        if (targetLanguageCode.equals(sourceLanguageCode)) {
            return text;
        }
        return "[" + targetLanguageCode + "] " + text;
    }
}
