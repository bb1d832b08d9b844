/*
 * Adds nothing to its superclass; it only gives it a name in this package.
 */
package text.base;

import kotlin.text.a_2;

public class KotlinTextBase extends a_2 {
}
