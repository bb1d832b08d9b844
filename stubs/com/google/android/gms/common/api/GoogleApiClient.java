// Stand-in for Google Play services base: common.api.GoogleApiClient. The stand-in services are
// always there, so a client that is auto-managed connects when it is built; stopAutoManage and
// disconnect end the connection.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Api<?>> apis;
    private final int clientId;
    private FragmentActivity autoManagedActivity;
    private boolean connected;

    GoogleApiClient(Builder builder) {
        this.apis = new ArrayList<>(builder.apis);
        this.clientId = builder.clientId;
        this.autoManagedActivity = builder.activity;
    }

    /**
     * This stub connects at once and cannot fail. In Play services, connect() is asynchronous:
     * isConnected() stays false until ConnectionCallbacks.onConnected, and failures go to the
     * OnConnectionFailedListener. This stub never calls that listener.
     */
    public void connect() {
        if (apis.isEmpty()) {
            throw new IllegalStateException("must call addApi() to add at least one API");
        }
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopAutoManage(FragmentActivity activity) {
        if (autoManagedActivity == null || clientId < 0) {
            throw new IllegalStateException("Called stopAutoManage but automatic lifecycle management is not enabled.");
        }
        if (autoManagedActivity == activity) {
            autoManagedActivity = null;
            disconnect();
        }
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<Api<?>> apis = new ArrayList<>();
        private FragmentActivity activity;
        private int clientId = -1;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("Context must not be null");
            }
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            if (clientId < 0) {
                throw new IllegalArgumentException("clientId must be non-negative");
            }
            this.activity = activity;
            this.clientId = clientId;
            this.failedListener = listener;
            return this;
        }

        public Builder addApi(Api<? extends Api.ApiOptions> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            if (activity != null) {
                client.connect();
            }
            return client;
        }
    }
}
