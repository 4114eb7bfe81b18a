/*
 * Looks up Android string resources and replaces embedded markers of the form
 * ###keyword#default### with a translation for the current language. The Builder collects rows of
 * keyword, language and text. The constructor groups these rows into a map from keyword to
 * language to text and sets the locale, which setLocale reduces to its primary language. Every
 * getString and getQuantityString call passes the resolved resource text through
 * translateIfNeeded, so texts without markers come back unchanged.
 */
package de.dorvibex.mm.ui.controllers;

import android.content.Context;

import de.dorvibex.mm.util.LocaleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ResourceProvider {
    private final Context context;
    /**
     * Keyword to language tag to text; language keys are compared only by their part before a
     * hyphen.
     */
    private final HashMap<String, HashMap<String, String>> translations;
    private Locale locale;
    /**
     * Holds only the primary language after setLocale, for example "de" for a de-DE locale.
     */
    private String languageTag;
    private static final int INDEX_KEYWORD = 0;
    private static final int INDEX_LANGUAGE = 1;
    private static final int INDEX_TRANSLATION = 2;

    /**
     * Rows are read by position as keyword, language and text. A second row for the same keyword
     * and language replaces the first one.
     */
    private ResourceProvider(final Context context, final Locale locale, final List<String[]> translations) {
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        HashMap<String, String> translationsForKeyword;
        for (String[] translation : translations) {
            if (!result.containsKey(translation[INDEX_KEYWORD])) {
                translationsForKeyword = new HashMap<>();
                result.put(translation[INDEX_KEYWORD], translationsForKeyword);
            } else {
                translationsForKeyword = result.get(translation[INDEX_KEYWORD]);
            }
            translationsForKeyword.put(translation[INDEX_LANGUAGE], translation[INDEX_TRANSLATION]);
        }
        this.context = context;
        this.translations = result;
        setLocale(locale);
    }

    /**
     * Uses the given map as it is and keeps the full language tag, without the trimming that
     * setLocale applies.
     */
    private ResourceProvider(final Context context, final Locale locale, final HashMap<String, HashMap<String, String>> translations) {
        this.context = context;
        this.translations = translations;
        this.locale = locale;
        languageTag = LocaleUtil.getLanguageTag(locale);
    }

    public String getQuantityString(final int id, final int quantity) {
        return translateIfNeeded(context.getResources().getQuantityString(id, quantity));
    }

    public String getQuantityString(final int id, final int quantity, final Object... formatArgs) {
        return translateIfNeeded(context.getResources().getQuantityString(id, quantity, formatArgs));
    }

    public String getString(final int id) {
        return translateIfNeeded(context.getString(id));
    }

    public String getString(final int id, final Object... formatArgs) {
        return translateIfNeeded(context.getString(id, formatArgs));
    }

    /**
     * Returns the live map, so changes made to it affect later lookups.
     */
    public HashMap<String, HashMap<String, String>> getTranslations() {
        return translations;
    }

    public void setLocale(final Locale locale) {
        this.locale = locale;
        languageTag = LocaleUtil.getLanguageTag(locale);
        if (languageTag.contains("-")) {
            final String[] split = LocaleUtil.getLanguageTag(locale).split("-");
            languageTag = split[0];
        }
    }

    // Replaces every "###keyword#default###" block with the translation for the current language or the default text
    private String translateIfNeeded(final String str) {
        String result = str;
        // Example: with a row greet, de-DE, Hallo and locale de, "Say ###greet#Hi###!" becomes
        // "Say Hallo!", and with locale en it becomes "Say Hi!". The search restarts from the
        // beginning after each replacement, so markers inside inserted text are processed too.
        int open = result.indexOf("###");
        int divider = 0;
        int close = 0;
        while (open != -1) {
            // Expects the complete form "###keyword#text###"; without a "#" and a closing "###"
            // the rest of the text is left as it is.
            divider = result.indexOf("#", open + 3);
            close = result.indexOf("###", divider + 1);
            if (divider == -1 || close == -1) {
                break;
            }

            final String keyword = result.substring(open + 3, divider);
            final String originalValue = result.substring(divider + 1, close);
            String translatedValue = null;
            if (translations.containsKey(keyword)) {
                String bestLanguageMatch = "";
                final HashMap<String, String> translationsForKeyword = translations.get(keyword);
                // Only language keys that contain a hyphen are compared, and the first whose
                // prefix matches, in HashMap order, wins. With languageTag "de", a "de-AT" key can
                // match but a plain "de" key cannot.
                for (String language : translationsForKeyword.keySet()) {
                    if (language.contains("-")) {
                        if (language.split("-")[0].equals(languageTag)) {
                            bestLanguageMatch = language;
                            break;
                        }
                    }
                }

                if (translationsForKeyword.containsKey(bestLanguageMatch)) {
                    translatedValue = translationsForKeyword.get(bestLanguageMatch);
                }
            }

            result = result.substring(0, open) + (translatedValue != null ? translatedValue : originalValue) + result.substring(close + 3, result.length());
            open = result.indexOf("###");
        }
        return result;
    }

    public static class Builder {

        private final Context context;
        private final List<String[]> translations = new ArrayList<>();
        /**
         * Defaults to the device locale at the time the Builder is created.
         */
        private Locale locale = Locale.getDefault();

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder addTranslation(final String keyword, final String language, final String value) {
            translations.add(new String[]{keyword, language, value});
            return this;
        }

        public ResourceProvider build() {
            return new ResourceProvider(context, locale, translations);
        }

        public Builder setLocale(final Locale locale) {
            this.locale = locale;
            return this;
        }

    }
}
