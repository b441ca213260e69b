/*
 * Fills ViewHolder_2's eight song-row views by id from the inflated layout, then loads its
 * resource values: three level colors, three tag backgrounds and three level labels. The holder's
 * constructor uses these values to tint the backgrounds, so they must be set before it continues.
 * unbind later drops only the view references.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class MoreVideoAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  private MoreVideoAdapter.ViewHolder_2 target;

  @UiThread
  public MoreVideoAdapter$ViewHolder_2_ViewBinding(MoreVideoAdapter.ViewHolder_2 target,
      View source) {
    this.target = target;

    // Every lookup throws when the id is absent or the view is not of the requested class, so
    // item_song_more must define all eight ids with these types.
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", CardView.class);
    target.image_video = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'image_video'", ImageView.class);
    target.num_seen_tv = Utils.findRequiredViewAsType(source, R.id.num_seen_tv, "field 'num_seen_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.tv_name_song = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'tv_name_song'", TextView.class);
    target.tv_name_song_vn = Utils.findRequiredViewAsType(source, R.id.tv_name_song_vn, "field 'tv_name_song_vn'", TextView.class);
    target.tag_tv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tag_tv'", TextView.class);
    target.iv_delete_song = Utils.findRequiredViewAsType(source, R.id.iv_delete_song, "field 'iv_delete_song'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    // The same drawable resource is loaded three times, giving three Drawable objects; the holder
    // mutates each one separately and tints it with its own level color.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    // The labels come from the row's resources, so they follow the resources of the current
    // configuration.
    target.easy = res.getString(R.string.easy);
    target.medium = res.getString(R.string.medium);
    target.difficult = res.getString(R.string.difficult);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoAdapter.ViewHolder_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind throw the state exception; the colors, drawables and
    // strings stay on the holder.
    this.target = null;

    target.layout_image = null;
    target.image_video = null;
    target.num_seen_tv = null;
    target.time_tv = null;
    target.tv_name_song = null;
    target.tv_name_song_vn = null;
    target.tag_tv = null;
    target.iv_delete_song = null;
  }
}
