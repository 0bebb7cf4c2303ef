/*
 * Plays a video in a Flowplayer view, with the URL taken from the navigation arguments, and
 * switches fullscreen with the screen orientation. onCreate gives the fragment's lifecycle to the
 * player's lifecycle observer. onViewCreated builds a video object from the URL, prepares the view
 * with it and starts playback. onResume lets the activity rotate freely, and onPause locks it back
 * to portrait.
 */
package no.pririno.newsapp.videoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.flowplayer.android.player.FlowplayerView;
import com.flowplayer.android.player.lifecycle.FlowplayerLifecycleObserver;
import com.flowplayer.android.player.media.video.ExternalVideo;
import com.flowplayer.android.player.media.video.FlowplayerVideo;

import app.news.core.video.VideoPlayerArgs;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import no.nyhetsvarsel.sandeavis.R;

public final class VideoPlayerFragment extends Fragment {
   public String videoUrl;

   /**
    * Produces the arguments Bundle that onViewCreated reads the videoUrl key from.
    */
   private final VideoArgumentsProducer argumentProducer;

   /**
    * Id-to-view cache used by findCachedView and cleared in onDestroyView.
    */
   public HashMap viewCache;

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // When the bundle has no videoUrl key, getString returns the current value, so the
      // constructor's default stays in place.
      videoUrl = ((Bundle) argumentProducer.invoke()).getString("videoUrl", videoUrl);
      Intrinsics.checkNotNullParameter(videoUrl, "url");
      Intrinsics.checkNotNullParameter("flowplayer", "mediaType");
      Object video;
      // With media type "flowplayer", the video is a FlowplayerVideo built from the URL and a
      // player id.
      if (Intrinsics.areEqual("flowplayer", "flowplayer")) {
         video = new FlowplayerVideo(videoUrl, "YOUR_FLOWPLAYER_PLAYER_ID");
      } else {
         video = new ExternalVideo(videoUrl);
      }
      // The view's prepare call is chosen by the video's runtime type, and play is then called on
      // the same cached view.
      if (video instanceof FlowplayerVideo) {

         ((FlowplayerView) findCachedView(R.id.flowplayerView)).prepare((FlowplayerVideo) (video), true);

      } else if (video instanceof ExternalVideo) {

         ((FlowplayerView) findCachedView(R.id.flowplayerView)).prepare((ExternalVideo) (video), true);

      }
      ((FlowplayerView) findCachedView(R.id.flowplayerView)).play();
   }

   /**
    * Returns a stored view when one exists; otherwise it searches the current view and stores the
    * result, and it returns null before onCreateView has produced a view.
    */
   public View findCachedView(int id) {
      if (viewCache == null) {
         viewCache = new HashMap();
      }

      View cached = (View) this.viewCache.get(id);

      if (cached == null) {

         View view = getView();
         if (view == null) {
            return null;
         }
         View found = view.findViewById(id);
         viewCache.put(id, found);
         return found;
      }
      return cached;
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();

      if (viewCache != null) {

         viewCache.clear();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered in onCreate so the player observer follows this fragment's lifecycle from the
      // start.
      FlowplayerLifecycleObserver.INSTANCE.registerLifecycle(this.getLifecycle());
   }


   /**
    * Switches the player to fullscreen in landscape and back in portrait.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      super.onConfigurationChanged(newConfig);
      int orientation = newConfig.orientation;
      // Orientations other than portrait and landscape leave the fullscreen state as it was.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
         ((FlowplayerView) findCachedView(R.id.flowplayerView)).setFullscreen(false);
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
         ((FlowplayerView) findCachedView(R.id.flowplayerView)).setFullscreen(true);
      }
   }

   public VideoPlayerFragment() {
      videoUrl = "ba9ee883-206b-4382-ab39-e05d6bc4b37f";
      // The navigation arguments' videoUrl replaces this default when the view is created
      KClass navArgsClass = Reflection.getOrCreateKotlinClass(VideoPlayerArgs.class);
      argumentProducer = new VideoArgumentsProducer(this);
      Intrinsics.checkNotNullParameter(navArgsClass, "navArgsClass");
      Intrinsics.checkNotNullParameter(argumentProducer, "argumentProducer");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_video_player, container, false);
   }

   @Override
   public void onPause() {
      super.onPause();
      Activity activity = getActivity();
      Intrinsics.checkNotNull(activity);
      Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
      // Locks the activity to portrait while the fragment is paused; this throws if the fragment
      // has no activity.
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   }

   @Override
   public void onResume() {
      super.onResume();
      Activity activity = getActivity();
      Intrinsics.checkNotNull(activity);
      Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
      // Lets the activity rotate again, so turning the device to landscape reaches
      // onConfigurationChanged and turns on fullscreen.
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

   }
}
