/*
 * Supplies a language code; LanguageManager holds one as its provider.
 */
package app.language;

public interface LanguageSource {
  String languageCode();
}
