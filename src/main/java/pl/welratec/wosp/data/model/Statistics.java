/*
 * Parse object bound to the Statistics class, with no typed accessors.
 */
package pl.welratec.wosp.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Statistics")
public class Statistics extends ParseObject {
}
