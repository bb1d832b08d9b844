package pl.welratec.wosp.data.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of table ReadNews: the objectId of an entry the user has opened.
 */
@Entity
public class ReadNews {

    @PrimaryKey
    @NonNull
    public String newsId;

    public ReadNews(@NonNull String newsId) {
        this.newsId = newsId;
    }
}
