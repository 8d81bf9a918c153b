/*
 * Ad-load failure callback for a search ad row: it logs the error's message and bumps adRetryCount
 * on the adapter that owns the row.
 */
package com.eltelor.presentation.search;

import events.MessageEvent;
import events.MessageListener;
import logging.Logger2;

public final class CountingListener extends MessageListener {

    public final SearchAdapter.AdViewHolder owner;

    public CountingListener(SearchAdapter.AdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError msg) {
        Logger2.log(msg.getMessage());
        owner.adapter.adRetryCount++;
    }

}
