/*
 * Shows a list of followed users, each row with an avatar loaded by Picasso and a name. Tapping a
 * row plays a short scale animation on the avatar and then reports the row's position to an
 * ItemClickListener, which can fetch the user through getItem.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private Context context;
    private List<UserJSONObject.ListFolow> items;

    private ItemClickListener listener;
    private PreferenceHelper preferenceHelper;

    public UserAdapter(Context context, List<UserJSONObject.ListFolow> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        try {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
        } catch (InflateException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserAdapter.ViewHolder holder, int position) {

        if (position < items.size()) {
            final UserJSONObject.ListFolow item = items.get(position);

            // Picasso rejects an empty path, so an empty avatar is replaced with a non-empty
            // placeholder string and the row falls back to the default avatar image.
            if (item.getAvatar().length()==0) item.setAvatar("abc");

            Picasso.get().load(item.getAvatar()).placeholder(R.drawable.avatar_default).into(holder.iv_follower);
            holder.tv_name_follower.setText(item.getName());

            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar shrinks to 94% and the click is reported through the callback;
                    // position is the one captured at bind time, not the holder's current
                    // position.
                    AnimationHelper.ScaleAnimation(holder.iv_follower, new VoidCallback() {
                        @Override
                        public void execute() {
                            listener.itemClicked(position);
                        }
                    }, 0.94f);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public UserJSONObject.ListFolow getItem(int position) {
        return items.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layout_item;

        @BindView(R.id.iv_follower)
        CircleImageView iv_follower;

        @BindView(R.id.tv_name_follower)
        TextView tv_name_follower;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
