package com.eltelor.presentation.topic;

/**
 * The topic screen's marker for the ad rows that TopicAdapter places between posts; the rows
 * themselves are loaded by AdViewHolder.
 */
public final class TopicAdsProvider implements TopicAdapter.TopicMarker {
}
