/*
 * Topic item listener with an empty body that adds no behavior.
 */
package com.eltelor.presentation.topic;

public final class NoOpTopicItemListener implements TopicAdapter.TopicItemListener {
}
