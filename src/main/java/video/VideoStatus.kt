package video

import pl.welratec.wosp.feature.network.model.VideoStatusResult

/** An ordered video: its code, the address of its stream, and how far it is. */
data class VideoStatus(val id: String, val videoUrl: String, val status: VideoStatusResult)
