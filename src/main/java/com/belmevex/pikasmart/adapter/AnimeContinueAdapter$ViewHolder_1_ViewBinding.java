/*
 * Fills the song-row holder of AnimeContinueAdapter. The constructor finds seven child views of
 * the inflated row by id and casts each to its declared widget type. It then reads three colors,
 * three tag backgrounds and three level labels through the row's context. The holder's own
 * constructor needs the colors and drawables to be set before it recolors the tags.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class AnimeContinueAdapter$ViewHolder_1_ViewBinding implements Unbinder {
  private AnimeContinueAdapter.ViewHolder_1 target;

  @UiThread
  public AnimeContinueAdapter$ViewHolder_1_ViewBinding(AnimeContinueAdapter.ViewHolder_1 target,
      View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item_relate, "field 'layout_item'", LinearLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'nameTV'", TextView.class);
    target.nameVN = Utils.findRequiredViewAsType(source, R.id.tv_name_song_vn, "field 'nameVN'", TextView.class);
    target.tagTV = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTV'", TextView.class);
    target.num_seen_tv = Utils.findRequiredViewAsType(source, R.id.num_seen_tv, "field 'num_seen_tv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    // All three backgrounds load the same drawable resource as separate objects; the holder
    // mutates each one so that its fill color does not carry over to the others.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.easy = res.getString(R.string.easy);
    target.difficult = res.getString(R.string.difficult);
    target.medium = res.getString(R.string.medium);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimeContinueAdapter.ViewHolder_1 target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are dropped; the colors, drawables and strings stay on the holder.
    target.layout_item = null;
    target.imageVideo = null;
    target.timeTV = null;
    target.nameTV = null;
    target.nameVN = null;
    target.tagTV = null;
    target.num_seen_tv = null;
  }
}
