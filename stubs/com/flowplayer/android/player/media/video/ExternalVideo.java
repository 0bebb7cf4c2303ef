// Stand-in for the Flowplayer SDK, which is not served: a video at a url.
package com.flowplayer.android.player.media.video;

public final class ExternalVideo {
    public final String url;

    public ExternalVideo(String url) {
        this.url = url;
    }
}
