/*
 * Fills the fields of a contribution-row holder in two steps. First it looks up seventeen views by
 * id in the row's view. Then it reads two drawables and twenty-four strings from the resources of
 * that view's context. unbind releases the holder and nulls only the view fields, and it can run
 * once per binding object.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemContributeAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null and uses that null to recognise a
   * binding that was already cleared.
   */
  private ItemContributeAdapter.ViewHolder_2 target;

  @UiThread
  public ItemContributeAdapter$ViewHolder_2_ViewBinding(ItemContributeAdapter.ViewHolder_2 target,
      View source) {
    // Stored before any lookup so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup requires the id to exist in the row's view and the view to be of the given
    // class, otherwise the binding fails. The quoted text names the field in that failure message.
    target.ln_item_contribute = Utils.findRequiredViewAsType(source, R.id.ln_item_contribute, "field 'ln_item_contribute'", LinearLayout.class);
    target.linear_item_contribute = Utils.findRequiredViewAsType(source, R.id.linear_item_contribute, "field 'linear_item_contribute'", LinearLayout.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tx_share = Utils.findRequiredViewAsType(source, R.id.tx_share, "field 'tx_share'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.play_video_btn = Utils.findRequiredViewAsType(source, R.id.play_video_btn, "field 'play_video_btn'", ImageView.class);
    target.layout_votes = Utils.findRequiredViewAsType(source, R.id.layout_votes, "field 'layout_votes'", LinearLayout.class);
    target.iv_votes = Utils.findRequiredViewAsType(source, R.id.iv_votes, "field 'iv_votes'", ImageView.class);
    target.tv_number_vote = Utils.findRequiredViewAsType(source, R.id.tv_number_vote, "field 'tv_number_vote'", TextView.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", LinearLayout.class);
    target.tv_number_comment = Utils.findRequiredViewAsType(source, R.id.tv_number_comment, "field 'tv_number_comment'", TextView.class);
    target.tv_name_video = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tv_name_video'", TextView.class);
    target.tv_name_singer = Utils.findRequiredViewAsType(source, R.id.tv_name_singer, "field 'tv_name_singer'", TextView.class);
    target.layout_translated = Utils.findRequiredViewAsType(source, R.id.layout_translated, "field 'layout_translated'", LinearLayout.class);
    // The field name and the layout id differ here: the field is containerAdViewMedium while the
    // id is adViewMedium.
    target.containerAdViewMedium = Utils.findRequiredViewAsType(source, R.id.adViewMedium, "field 'containerAdViewMedium'", LinearLayout.class);
    // Resources come from the row view's own context, so the drawables and strings follow that
    // context's configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These are the two vote icons that the adapter swaps on iv_votes when the like state changes.
    target.like = ContextCompat.getDrawable(context, R.drawable.ic_like);
    target.unlike = ContextCompat.getDrawable(context, R.drawable.ic_unlike);
    // The strings are read once per holder. The adapter formats or concatenates several of them
    // (likes, comments, time ago) each time it binds a row.
    target.sign_in = res.getString(R.string.sign_in);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.no_internet = res.getString(R.string.no_internet);
    target.you_like_this_video = res.getString(R.string.you_like_this_video);
    target.like_ = res.getString(R.string.like);
    target.likes = res.getString(R.string.likes);
    target.you_and_other = res.getString(R.string.you_and_other);
    target.you_and_others = res.getString(R.string.you_and_others);
    target.comments = res.getString(R.string.comments);
    target.comment_ = res.getString(R.string.comment_);
    target.year_ago = res.getString(R.string.year_ago);
    target.years_ago = res.getString(R.string.years_ago);
    target.month_ago = res.getString(R.string.month_ago);
    target.months_ago = res.getString(R.string.months_ago);
    target.day_ago = res.getString(R.string.day_ago);
    target.days_ago = res.getString(R.string.days_ago);
    target.hour_ago = res.getString(R.string.hour_ago);
    target.hours_ago = res.getString(R.string.hours_ago);
    target.minute_ago = res.getString(R.string.minute_ago);
    target.minutes_ago = res.getString(R.string.minutes_ago);
    target.second_ago = res.getString(R.string.second_ago);
    target.seconds_ago = res.getString(R.string.seconds_ago);
    target.just_now = res.getString(R.string.just_now);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the holder.
    ItemContributeAdapter.ViewHolder_2 target = this.target;
    // A second unbind on the same binding object throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the drawable and string fields set in the constructor
    // keep their values.
    target.ln_item_contribute = null;
    target.linear_item_contribute = null;
    target.iv_user = null;
    target.tv_user_name = null;
    target.tx_share = null;
    target.tv_create = null;
    target.iv_video = null;
    target.play_video_btn = null;
    target.layout_votes = null;
    target.iv_votes = null;
    target.tv_number_vote = null;
    target.layout_comment = null;
    target.tv_number_comment = null;
    target.tv_name_video = null;
    target.tv_name_singer = null;
    target.layout_translated = null;
    target.containerAdViewMedium = null;
  }
}
