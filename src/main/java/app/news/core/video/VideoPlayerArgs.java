package app.news.core.video;

/** The video screen's navigation arguments; the screen names only this class. */
public final class VideoPlayerArgs {
}
