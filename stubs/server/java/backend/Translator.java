// Stand-in for the agency's backend, which can't be had here: its translation endpoint (/translate), which the
// app's crawler calls. Vietnamese to Chinese word by word from words.tsv, longest phrase first; unknown words stay.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Translator {
    private final Map<String, String> mWords = new HashMap<>();
    private int mLongest = 1;

    Translator(String tsv) {
        for (String line : tsv.split("\r?\n")) {
            String[] cols = line.split("\t");
            if (cols.length < 2 || line.startsWith("#")) continue;
            String key = Normalizer.normalize(cols[0].trim(), Normalizer.Form.NFC).toLowerCase(Locale.ROOT);
            mWords.put(key, cols[1].trim());
            mLongest = Math.max(mLongest, key.split("\\s+").length);
        }
    }

    /** The answer in the endpoint's form: [[["translated","source"]],null,"vi"]. */
    String answer(String text) {
        JsonArray part = new JsonArray();
        part.add(translate(text));
        part.add(text);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonArray answer = new JsonArray();
        answer.add(parts);
        answer.add(JsonNull.INSTANCE);
        answer.add("vi");
        return answer.toString();
    }

    String translate(String text) {
        String[] words = Normalizer.normalize(text, Normalizer.Form.NFC).trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        boolean lastTranslated = false;
        for (int i = 0; i < words.length && !words[i].isEmpty(); ) {
            int n = Math.min(mLongest, words.length - i);
            String found = null;
            while (n > 0 && (found = mWords.get(String.join(" ", Arrays.copyOfRange(words, i, i + n))
                    .toLowerCase(Locale.ROOT))) == null) {
                n--;
            }
            boolean translated = found != null;
            if (out.length() > 0 && !(translated && lastTranslated)) out.append(' ');
            out.append(translated ? found : words[i]);
            lastTranslated = translated;
            i += translated ? n : 1;
        }
        return curlyQuotes(out.toString());
    }

    /** Straight double quotes come back as Chinese curly quotes, as the real endpoint answers. */
    private static String curlyQuotes(String text) {
        StringBuilder out = new StringBuilder();
        boolean open = true;
        for (char c : text.toCharArray()) {
            if (c == '"') {
                out.append(open ? '\u201C' : '\u201D');
                open = !open;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
