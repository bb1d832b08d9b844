/*
 * Empty subclass of TextCore that adds no members or behavior.
 */
package text.base;

public class TextBase extends TextCore {
}
