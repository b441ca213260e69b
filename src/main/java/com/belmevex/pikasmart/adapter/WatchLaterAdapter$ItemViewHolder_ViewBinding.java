/*
 * Connects the five fields of a watch-later row holder, namely the delete icon, the thumbnail, two
 * title lines and the drag handle, to the views with matching ids in the row, and releases them in
 * unbind. The constructor stores each view it finds under the source view. unbind clears its own
 * target reference before nulling the holder's fields.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class WatchLaterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WatchLaterAdapter.ItemViewHolder target;

  @UiThread
  public WatchLaterAdapter$ItemViewHolder_ViewBinding(WatchLaterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    target.tv_name_video = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tv_name_video'", TextView.class);
    target.tv_name_video_vn = Utils.findRequiredViewAsType(source, R.id.tv_name_video_vn, "field 'tv_name_video_vn'", TextView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchLaterAdapter.ItemViewHolder target = this.target;
    // Because the target was nulled on the first call, a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_delete = null;
    target.iv_thumbnail = null;
    target.tv_name_video = null;
    target.tv_name_video_vn = null;
    target.handle = null;
  }
}
