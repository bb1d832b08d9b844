package callbacks;

import java.util.List;

/**
 * Receives one list of results, for example one page of map events.
 */
public interface ListCallback<T> {
    void onResult(List<T> list);
}
