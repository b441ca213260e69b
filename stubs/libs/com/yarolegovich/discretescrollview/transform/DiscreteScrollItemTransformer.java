/* Stand-in for the DiscreteScrollView library interface of the same name: changes an item view by its distance from the centre. */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * @param item     a laid-out item view
     * @param position the item's centre offset from the list centre, in item sizes: 0 is the
     *                 current item, -1 the one before, 1 the one after (may go beyond)
     */
    void transformItem(View item, float position);
}
