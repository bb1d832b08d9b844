/*
 * Builds a media player on every resume and releases it on every pause. onResume logs a screen
 * view and an event, then builds player j_2 from a PlayerBuilder with fresh components and
 * attaches it to exoPlayerView. It then assembles an HLS media item for rewardUrl, wraps it in an
 * HlsMediaSource and replaces the player's playlist with that one source. Last it calls d() and
 * adds a StreamPlayerListener. onPause tears the player down field by field, sets its playback
 * info to idle and nulls the field, so no player outlives a pause.
 */
package pl.welratec.wosp.ui.video;

import analytics.AnalyticsTracker;
import android.media.AudioTrack;
import android.support.v4.media.d_2;
import android.view.Surface;
import bandwidth.BandwidthMeter;
import butterknife.BindView;
import collector.EventCollector;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.s_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import events.ListenerEvent;
import events.PlaylistTrackerFactory;
import hlsplaylist.DefaultPlaylistParserFactory;
import hlsplaylist.FilteringPlaylistParserFactory;
import hlsplaylist.PlaylistParserFactory;
import hlssource.DataSourceFactory;
import hlssource.ExtractorFactory;
import java.util.HashSet;
import mediasource.MaskingSource;
import mediasource.MediaSource;
import mediasource.MediaSourceFactory;
import mediasource.ShuffleOrder;
import playback.InternalPlayerCondition;
import playback.LoadControl;
import playback.PlaybackInfo;
import playback.PlayerBuilder;
import playback.PlayerLibraryInfo;
import playback.PlaylistTimeline;
import playback.RenderersFactory;
import precondition.Preconditions;
import subtitle.CueGroup;
import trackselection.TrackSelector;
import util.Assertions;
import util.Log;
import util.Util;

/**
 * The first-commit form of the members of StreamVideoActivity that inlined library internals (under
 * their obfuscated names) and are now written with the libraries' public API. Kept aside as a
 * library copy: it is not compiled (see build-exclude/).
 */
final class StreamVideoActivityLibraryCopy {
    /**
     * This is non-null only between onResume and the next onPause, which sets it to null after the
     * release.
     */
    public j_2 player;

    public AnalyticsTracker analytics;

    @Override
    public final void onPause() {
        j_2 player = this.player;
        if (player != null) {
            // Release the player and everything it holds
            StringBuilder builder = d_2.j("Release ").append(Integer.toHexString(System.identityHashCode(player)))
                    .append(" [").append("ExoPlayerLib/2.18.2").append("] [").append(Util.deviceDebugInfo).append("] [");
            HashSet<String> registeredModules = PlayerLibraryInfo.registeredModules;
            String modules;
            // The module string is read while holding the PlayerLibraryInfo class monitor; the log
            // line joins the identity hash, library version, device info and these modules.
            synchronized (PlayerLibraryInfo.class) {
                modules = PlayerLibraryInfo.registeredModulesString;
            }
            Log.info("ExoPlayerImpl", builder.append(modules).append("]").toString());
            player.s0();
            // Only on API levels below 21 is a kept AudioTrack released and its field cleared.
            if (Util.sdkInt < 21) {
                AudioTrack track = player.P;
                if (track != null) {
                    track.release();
                    player.P = null;
                }
            }
            player.z.a();
            a0_2 volumeManager = player.B;
            a0_2.b_2 volumeReceiver = volumeManager.e;
            // The volume receiver is unregistered only if one is set. A RuntimeException from
            // unregisterReceiver is logged as a warning instead of stopping the release, and the
            // field is cleared either way.
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    Log.warn("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            player.C.getClass();
            player.D.getClass();
            com.google.android.exoplayer2.c_2 audioFocusManager = player.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            l_2 internalPlayer = player.k;
            boolean released;
            // Inside a block synchronized on the internal player, y.h(7) and g0 run only when Q is
            // false and z is alive, and released is then read back from Q. A set Q or a dead z
            // counts as released.
            synchronized (internalPlayer) {
                if (!internalPlayer.Q && internalPlayer.z.isAlive()) {
                    internalPlayer.y.h(7);
                    internalPlayer.g0(new InternalPlayerCondition(1, internalPlayer), internalPlayer.M);
                    released = internalPlayer.Q;
                } else {
                    released = true;
                }
            }
            // Only when released stays false does l.e send event 10 with a ListenerEvent(8).
            if (!released) {
                player.l.e(10, new ListenerEvent(8));
            }
            player.l.d();
            player.i.f();
            player.t.a(player.r);
            // The info is replaced by copies: first with state 1, Player.STATE_IDLE, then with its
            // loading period id set to the current period id. The buffered position is then set to
            // the current position and the total buffered duration to 0, so nothing counts as
            // buffered ahead.
            PlaybackInfo idleInfo = player.i0.copyWithPlaybackState(1);
            player.i0 = idleInfo;
            PlaybackInfo releasedInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId);
            player.i0 = releasedInfo;
            releasedInfo.bufferedPositionUs = releasedInfo.positionUs;
            player.i0.totalBufferedDurationUs = 0L;
            player.r.a();
            player.h.b();
            player.i0();
            // The surface is released only if one was set. Cues reset to CueGroup.EMPTY and the
            // field is nulled, so a second onPause without a resume skips this whole block.
            Surface surface = player.R;
            if (surface != null) {
                surface.release();
                player.R = null;
            }
            player.c0 = CueGroup.EMPTY;
            this.player = null;
        }

        // super.onPause runs after the release, whether or not a player existed.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume logs the transfer_video screen and a transfer_video_view event, so every
        // return to the activity logs again.
        AnalyticsTracker tracker = this.analytics;
        tracker.events.setScreen(this, "transfer_video");
        tracker.events.logEvent("transfer_video_view");

        Context context = this.getApplicationContext();

        // New factories and components are built on every resume, to go with the new player that
        // replaces the one onPause nulled.
        RenderersFactory renderersFactory = new RenderersFactory(this);
        MediaSourceFactory defaultSourceFactory = new MediaSourceFactory(this);
        TrackSelector trackSelector = new TrackSelector(this);
        LoadControl loadControl = new LoadControl();
        BandwidthMeter bandwidthMeter = new BandwidthMeter();
        EventCollector eventCollector = new EventCollector();
        PlayerBuilder playerBuilder = new PlayerBuilder(
                context,
                renderersFactory,
                defaultSourceFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                eventCollector
        );
        // A PlayerBuilder builds only once: checkState throws IllegalStateException if buildCalled
        // is already set, and the flag is then set.
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;

        (this.player = new j_2(playerBuilder)).m0(true);

        // The view gets the new player, and then, if the view has a controller, c() is called on
        // it.
        exoPlayerView.setPlayer(this.player);

        com.google.android.exoplayer2.ui.c_2 controller = exoPlayerView.A;
        if(controller != null) {
            controller.c();
        }

        // HLS media item for the reward stream
        Uri uri = Uri.parse(this.rewardUrl);
        // The media item is assembled by hand: an empty media id, default clipping, a local
        // configuration with the HLS MIME type, no stream keys and no subtitles. Its live
        // configuration gets three times of Long.MIN_VALUE + 1 and two floats of -Float.MAX_VALUE.
        p.a_2.a_3 clippingBuilder = new p.a_2.a_3();
        ImmutableMap.f();
        ImmutableList.u();
        List streamKeys = Collections.emptyList();
        ImmutableList subtitles = ImmutableList.u();
        p.f_2 requestMetadata = p.f_2.t;
        // localConfiguration is null only for a null uri.
        p.e localConfiguration = uri != null ? new p.e(uri, "application/x-mpegURL", streamKeys, subtitles) : null;
        Object defaultItem = p.x;
        p.b_2 clipping = new p.b_2(clippingBuilder);
        p.c_2 liveConfiguration = new p.c_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                -3.4028235E38F, -3.4028235E38F);
        q_2 mediaMetadata = q_2.X;
        p mediaItem = new p("", clipping, localConfiguration, liveConfiguration, mediaMetadata, requestMetadata);

        StreamDataSourceFactory dataSourceFactory = new StreamDataSourceFactory();
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        // getClass() acts as a null check here: a null configuration throws NullPointerException
        // before any source is built.
        localConfiguration.getClass();
        DefaultPlaylistParserFactory defaultParserFactory = mediaSourceFactory.c;
        List<StreamKey> keys = localConfiguration.c;
        // With stream keys, the default parser factory is wrapped to filter by them; here keys is
        // the empty list, so the default is used as is.
        PlaylistParserFactory playlistParserFactory = !keys.isEmpty()
                ? new FilteringPlaylistParserFactory(defaultParserFactory, keys) : defaultParserFactory;
        DataSourceFactory hlsDataSourceFactory = mediaSourceFactory.a;
        ExtractorFactory extractorFactory = mediaSourceFactory.b;
        Preconditions loaderFactory = mediaSourceFactory.e;
        mediaSourceFactory.f.getClass();
        localConfiguration.getClass();
        com.google.android.exoplayer2.upstream.a_2 loadErrorPolicy = mediaSourceFactory.g;
        PlaylistTrackerFactory trackerFactory = mediaSourceFactory.d;
        DataSourceFactory trackerDataSourceFactory = mediaSourceFactory.a;
        trackerFactory.getClass();
        com.google.android.exoplayer2.source.hls.playlist.a_2 playlistTracker = new com.google.android.exoplayer2.source.hls.playlist.a_2(
                trackerDataSourceFactory, loadErrorPolicy, playlistParserFactory);
        long elapsedRealTimeOffsetMs = mediaSourceFactory.j;
        boolean allowChunklessPreparation = mediaSourceFactory.h;
        int metadataType = mediaSourceFactory.i;

        HlsMediaSource hlsMediaSource = new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory,
                loaderFactory, loadErrorPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation,
                metadataType);

        // Replace the player's playlist with the HLS source
        j_2 player = this.player;
        // s0 is called twice, then c0 and T, and H is incremented once for this playlist change.
        player.s0();
        List sources = Collections.singletonList(hlsMediaSource);
        player.s0();
        player.c0();
        player.T();
        player.H++;
        // Old entries are removed from the end down to index 0, and M is replaced by
        // cloneAndRemove(size); with two old entries, index 1 then index 0 is removed, then
        // cloneAndRemove(2) runs.
        if (!player.o.isEmpty()) {
            int size = player.o.size();
            for (int i = size - 1; i >= 0; i--) {
                player.o.remove(i);
            }
            player.M = player.M.cloneAndRemove(size);
        }
        ArrayList holders = new ArrayList<>();
        // Each source becomes a holder with the player's flag p. A snapshot pairing its masking
        // timeline with its uid is inserted at index i, and M then grows by the holder count, here
        // 1.
        for (int i = 0; i < sources.size(); i++) {
            MediaSource source = (MediaSource) sources.get(i);
            boolean useLazyPreparation = player.p;
            s_2.c_2 holder = new s_2.c_2(source, useLazyPreparation);
            holders.add(holder);
            ArrayList snapshots = player.o;
            Object uid = holder.b;
            MaskingSource.MaskingTimeline maskingTimeline = holder.a.timeline;
            snapshots.add(i + 0, new j_2.d_2(maskingTimeline, uid));
        }
        player.M = player.M.cloneAndInsert(holders.size());
        ArrayList snapshots = player.o;
        ShuffleOrder shuffleOrder = player.M;
        PlaylistTimeline timeline = new PlaylistTimeline(snapshots, shuffleOrder);
        if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
            throw new IllegalSeekPositionException(timeline, -1, -9223372036854775807L);
        }
        // The start window is the timeline's first window for flag G, which is -1 for an empty
        // timeline.
        int startWindowIndex = timeline.getFirstWindowIndex(player.G);
        PlaybackInfo playbackInfo = player.f0(player.i0, timeline,
                player.g0(timeline, startWindowIndex, -9223372036854775807L));
        int playbackState = playbackInfo.playbackState;
        // The state stays as computed when there is no start window or the state is 1 (idle).
        // Otherwise it is 2 (buffering) for a window inside a non-empty timeline, else 4 (ended).
        // With this one source, window 0 of a one-window timeline turns a non-idle state into 2.
        if (startWindowIndex != -1 && playbackState != 1) {
            if (!timeline.isEmpty() && startWindowIndex < timeline.windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        PlaybackInfo maskedInfo = playbackInfo.copyWithPlaybackState(playbackState);
        l_2 internalPlayer = player.k;
        long startPositionUs = Util.msToUs(-9223372036854775807L);
        ShuffleOrder currentShuffleOrder = player.M;
        // The holders, shuffle order, start window and start position go to the internal player in
        // message 17, and a() is called on the result.
        internalPlayer.y.j(17, new l_2.a_2(holders, currentShuffleOrder, startWindowIndex, startPositionUs)).a();
        // q0 gets the masked info; its boolean argument is true only when the period uid changes
        // and the old timeline was not empty.
        player.q0(maskedInfo, 0, 1, false,
                !player.i0.periodId.periodUid.equals(maskedInfo.periodId.periodUid) && !player.i0.timeline.isEmpty(), 4,
                player.b0(maskedInfo), -1, false);

        // d() runs only after the playlist is in place, and the StreamPlayerListener is added
        // last.
        this.player.d();

        j_2 currentPlayer = this.player;
        StreamPlayerListener listener = new StreamPlayerListener(this);
        currentPlayer.l.a(listener);
    }
}
