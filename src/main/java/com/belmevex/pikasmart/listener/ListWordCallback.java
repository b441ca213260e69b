/*
 * Declares a callback that delivers a list of MultiItemEntity rows for adapters.
 */
package com.belmevex.pikasmart.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface ListWordCallback {
    void execute(List<MultiItemEntity> listMultiItemEntity);
}
