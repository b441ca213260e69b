/*
 * Resolves the four views of a FollowAdapter.ViewHolder from its item layout and reads five
 * message strings from the context's resources into the holder. These strings are the Snackbar
 * texts the adapter shows after a follow attempt. unbind clears only the view fields, leaves the
 * strings set, and throws if called a second time.
 */
package com.belmevex.pikasmart.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FollowAdapter.ViewHolder target;

    @UiThread
    public FollowAdapter$ViewHolder_ViewBinding(FollowAdapter.ViewHolder target, View source) {
        this.target = target;
        // A missing id or a wrong view type makes this lookup throw, with the quoted field name in
        // the message.
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
        // The avatar view is a CircleImageView, which the adapter's Picasso call loads into.
        target.iv_follower = Utils.findRequiredViewAsType(source, R.id.iv_follower, "field 'iv_follower'", CircleImageView.class);
        target.tv_name_follower = Utils.findRequiredViewAsType(source, R.id.tv_name_follower, "field 'tv_name_follower'", TextView.class);
        target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", ImageView.class);

        // The strings are fixed when the holder is bound, so they come from the resources in
        // effect at that moment.
        Resources resources = source.getContext().getResources();
        target.sign_in = resources.getString(R.string.sign_in);
        target.not_logged_in = resources.getString(R.string.not_logged_in);
        target.something_wrong = resources.getString(R.string.something_wrong);
        target.follow_success = resources.getString(R.string.follow_success);
        target.no_internet = resources.getString(R.string.no_internet);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the null check above.
        this.target = null;

        target.root_view = null;
        target.iv_follower = null;
        target.tv_name_follower = null;
        target.btn_follow = null;
    }
}
