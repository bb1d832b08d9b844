// Stand-in for the YouTube Android Player API: YouTubeBaseActivity, the host a YouTubePlayerView
// needs.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
