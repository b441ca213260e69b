/*
 * Wires a playlist row's holder to its layout. The constructor finds four required views in the
 * row view and casts them to TextView or ImageView, then reads a gray color, a loading drawable, a
 * default drawable and four strings from the row's context into the holder's fields. unbind clears
 * only the four view fields and leaves the resource values in place; it can succeed only once per
 * binding.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that is how a second unbind is detected.
   */
  private PlaylistAdapter.ViewHolder target;

  @UiThread
  public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPlaylistTitle'", TextView.class);
    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivPlaylist'", ImageView.class);
    target.tvCountVideo = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCountVideo'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'ivOption'", ImageView.class);

    // Resources come from the row view's own context, so the colors, drawables and strings follow
    // that context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray);
    target.imgLoading = ContextCompat.getDrawable(context, R.drawable.img_loading);
    target.imageDefault = ContextCompat.getDrawable(context, R.drawable.ic_playlist_play_orange);
    target.thumbnailNull = res.getString(R.string.no_image);
    target.noVideo = res.getString(R.string.no_video);
    target.video1 = res.getString(R.string.video_1);
    target.videoMany = res.getString(R.string.video_many);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.ViewHolder target = this.target;
    // A second call finds the field already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaylistTitle = null;
    target.ivPlaylist = null;
    target.tvCountVideo = null;
    target.ivOption = null;
  }
}
