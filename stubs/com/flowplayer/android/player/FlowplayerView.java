// Stand-in for the Flowplayer SDK, which is not served: a black placeholder that keeps what it is told.
package com.flowplayer.android.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.flowplayer.android.player.media.video.ExternalVideo;
import com.flowplayer.android.player.media.video.FlowplayerVideo;

public class FlowplayerView extends View {
    public Object media;
    public boolean autoStart;
    public boolean playing;
    public boolean fullscreen;

    public FlowplayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void prepare(FlowplayerVideo video, boolean autoStart) {
        media = video;
        this.autoStart = autoStart;
    }

    public void prepare(ExternalVideo video, boolean autoStart) {
        media = video;
        this.autoStart = autoStart;
    }

    /**
     * Only records the call, unlike the Flowplayer SDK's view, which starts the prepared video.
     */
    public void play() {
        playing = true;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
