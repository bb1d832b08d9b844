/*
 * Parse object mapped to the RSSEntry class, whose publication time is stored under the date key.
 */
package pl.welratec.wosp.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("RSSEntry")
public class ParseRssEntry extends ParseObject {

    public final Date getPublishedDate() {
        return getDate("date");
    }
}
