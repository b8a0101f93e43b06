/*
 * Opens a video player from a fragment's activity and shows a short error toast for any resource
 * type other than TYPE_VIDEO; nothing happens when the fragment has no activity.
 */
package cn.galvizo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.MYicaiVideoPlayer;
import cn.galvizo.level2.VideoPlayerAty;

public final class VideoLauncher {
    public static int TYPE_TEXT = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_VIDEO = 4;

    public static void playVideo(final BaseFragment fragment, int resourceType, final String title, final String url) {

        Activity context = fragment.getActivity();

        if (context != null) {
            if (resourceType == TYPE_VIDEO) {
                // From API 14 the player starts through VideoPlayerAty.start; older releases
                // launch MYicaiVideoPlayer with the title and url as the video_title and video_url
                // extras.
                if (Build.VERSION.SDK_INT >= 14) {
                    VideoPlayerAty.start(context, title, url);
                } else {
                    Intent intent = new Intent(context, MYicaiVideoPlayer.class);
                    intent.putExtra("video_title", title);
                    intent.putExtra("video_url", url);
                    context.startActivity(intent);
                }
            } else {
                Toast.makeText(context, "invalide videoresourcetype", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
