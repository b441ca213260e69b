/*
 * Resolves the two text views and four color ints of an ExampleKanjiDSAdapter.ViewHolder from its
 * item view and context, matching the holder's @BindView and @BindColor fields. unbind nulls the
 * view fields once, and a second call throws.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ExampleKanjiDSAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExampleKanjiDSAdapter.ViewHolder target;

    @UiThread
    public ExampleKanjiDSAdapter$ViewHolder_ViewBinding(ExampleKanjiDSAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not a TextView, and the quoted
        // name is used in that message.
        target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentence_tv, "field 'sentenceTv'", TextView.class);
        target.meanExampleTv = Utils.findRequiredViewAsType(source, R.id.mean_example_tv, "field 'meanExampleTv'", TextView.class);

        Context context = source.getContext();
        target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
        // The night gray field comes from colorTextWhite, as the holder declares.
        target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
        // The two accent colors come from separate resources: night from colorWordMatchesNight,
        // day from colorKindMatches.
        target.colorTextAccentNight = ContextCompat.getColor(context, R.color.colorWordMatchesNight);
        target.colorTextAccent = ContextCompat.getColor(context, R.color.colorKindMatches);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExampleKanjiDSAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The color ints are left in place, and only the view references are released.
        target.sentenceTv = null;
        target.meanExampleTv = null;
    }
}
