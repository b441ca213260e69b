/*
 * Fills the view and color fields of an ExampleAdapter.ViewHolder from its inflated item view,
 * matching the @BindView and @BindColor fields the holder declares. unbind later drops the view
 * references so the holder no longer points at the layout.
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
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class ExampleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExampleAdapter.ViewHolder target;

    @UiThread
    public ExampleAdapter$ViewHolder_ViewBinding(ExampleAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name appears in that error.
        target.exampleFuriganaView = Utils.findRequiredViewAsType(source, R.id.example_fv, "field 'exampleFuriganaView'", FuriganaView.class);
        target.exampleMeanTV = Utils.findRequiredViewAsType(source, R.id.example_mean, "field 'exampleMeanTV'", TextView.class);

        Context context = source.getContext();
        target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
        // The field named for night gray is read from the colorTextWhite resource, as the holder's
        // @BindColor declares.
        target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextWhite);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExampleAdapter.ViewHolder target = this.target;
        // A binding can be cleared only once, and a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled, while the resolved color ints stay on the holder.
        target.exampleFuriganaView = null;
        target.exampleMeanTV = null;
    }
}
