package assets;

import android.content.res.AssetManager;

import com.google.gson.Gson;

/** The app's assets and the JSON reader for them. */
public final class AssetSource {
    public static final Gson gson = new Gson();
    public final AssetManager assetManager;

    public AssetSource(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
}
