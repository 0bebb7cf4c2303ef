// Stand-in for the Flowplayer SDK, which is not served: a video hosted by Flowplayer.
package com.flowplayer.android.player.media.video;

public final class FlowplayerVideo {
    public final String mediaId;
    public final String playerId;

    public FlowplayerVideo(String mediaId, String playerId) {
        this.mediaId = mediaId;
        this.playerId = playerId;
    }
}
