/*
 * Touch handling for a TextView's clickable spans. It tracks one gesture from ACTION_DOWN to
 * ACTION_UP or ACTION_CANCEL, using fields that persist between events. On down it remembers the
 * span under the finger, highlights it with a background span and selection, and, when a
 * long-press listener is set, schedules a LongPressRunnable after the system long-press timeout.
 * On up over the same span, it reports a click to urlListener or to the span itself. When the
 * long-press runnable fires first, it sets longPressFired so that the up does not also click.
 * ClickTarget turns a span into the URL or text passed on.
 */
package app.text;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.eltelor.R;

/**
 * 스팬에 대한 무빙 메소드.
 */

public final class ClickableLinkMovement extends LinkMovementMethod {
    /**
     * Pending long-press runnable posted to the widget; it is null when none is scheduled, and it
     * is removed on up, on cancel, and when the finger moves off the pressed span.
     */
    public LongPressRunnable longPressTask;
    /**
     * Span under the finger at ACTION_DOWN, or null if the down missed every span; later events in
     * the gesture compare against it.
     */
    public ClickableSpan pressedSpan;
    /**
     * Hash of the last widget seen, so the auto-link mask is cleared once per widget change rather
     * than on every event.
     */
    public int lastViewHash;
    /**
     * Set by LongPressRunnable when it fires; it suppresses the click on the following ACTION_UP
     * and is reset at the end of each gesture.
     */
    public boolean longPressFired;
    /**
     * Guards highlight and removeHighlight so that at most one background span is added and it is
     * removed only once.
     */
    public boolean isHighlighting;
    /**
     * Reused for every event to hold the touched line's bounds.
     */
    public final RectF lineBounds = new RectF();
    public UrlClickListener urlListener;
    public LongPressListener longPressListener;

    public interface UrlClickListener {
        void onUrlClicked(String url);
    }

    public interface LongPressListener {
        void onLongPress();
    }

    @Override
    public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        // Clearing the mask stops the TextView's own auto-linking from adding URL spans on later
        // setText calls for this view.
        if (lastViewHash != widget.hashCode()) {
            lastViewHash = widget.hashCode();
            widget.setAutoLinkMask(0);
        }
        // Converts the raw touch point into layout coordinates by removing padding and adding
        // scroll; for example, x 120 with left padding 20 and scroll 0 gives 100.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        layout.getOffsetForHorizontal(line, x);
        // Bounds of the text actually drawn on the touched line, so a touch in the empty space
        // past a short line's end does not pick the span at the line's last offset.
        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = lineBounds.left + layout.getLineWidth(line);
        lineBounds.bottom = layout.getLineBottom(line);
        // Recomputes the same layout offset; this offset is used to look up spans.
        final int eventX = (int) event.getX() - widget.getTotalPaddingLeft();
        final int eventY = (int) event.getY() - widget.getTotalPaddingTop();
        final int scrolledXEvent = eventX + widget.getScrollX();
        final int lineEvent = layout.getLineForVertical(widget.getScrollY() + eventY);
        final int offEvent = layout.getOffsetForHorizontal(lineEvent, scrolledXEvent);
        ClickableSpan eventSpan = null;
        // Takes the first non-null span at the offset, and only when the point lies inside the
        // line's text bounds.
        if (lineBounds.contains(x, y)) {
            for (ClickableSpan candidate : buffer.getSpans(offEvent, offEvent, ClickableSpan.class)) {
                if (candidate != null) {
                    eventSpan = candidate;
                    break;
                }
            }
        }
        // The pressed span is captured only on ACTION_DOWN; up and move events use it to check
        // that the finger is still on the span it started on.
        boolean isTouchEventStart = event.getAction() == MotionEvent.ACTION_DOWN;
        if (isTouchEventStart) {
            pressedSpan = eventSpan;
        }
        ClickableSpan touchedSpan = pressedSpan;
        boolean touchedNonNullSpan = touchedSpan != null;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (eventSpan != null) {
                    highlight(widget, eventSpan, buffer);
                }
                // A long press is scheduled only when a listener exists; without one, holding the
                // finger down still ends in an ordinary click on ACTION_UP.
                if (touchedNonNullSpan && longPressListener != null) {
                    LongPressRunnable.LongPressCallback callback =
                            new LongPressRunnable.LongPressCallback(this, widget, eventSpan);

                    longPressTask = new LongPressRunnable();
                    longPressTask.callback = callback;

                    widget.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                break;
            // Resets all gesture state and returns false, whatever span was pressed.
            case MotionEvent.ACTION_CANCEL:
                longPressFired = false;
                pressedSpan = null;
                removeHighlight(widget);
                if (longPressTask != null) {
                    widget.removeCallbacks(longPressTask);
                    longPressTask = null;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // Clicks only when no long press fired and the finger lifts over the same span it
                // went down on. A listener takes the URL in place of the span's own onClick.
                if (!longPressFired && touchedNonNullSpan && eventSpan == touchedSpan) {
                    ClickTarget target = ClickTarget.create(widget, eventSpan);
                    boolean handled = urlListener != null;
                    if (handled) {
                        urlListener.onUrlClicked(target.url);
                    }
                    if (!handled) {
                        target.span.onClick(widget);
                    }
                }
                // Always runs on up, clicked or not, so the next gesture starts with no pressed
                // span, highlight or pending long press.
                longPressFired = false;
                pressedSpan = null;
                removeHighlight(widget);
                if (longPressTask != null) {
                    widget.removeCallbacks(longPressTask);
                    longPressTask = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the pressed span cancels the long press, so drifting to other text does
                // not fire it.
                if (eventSpan != pressedSpan && longPressTask != null) {
                    widget.removeCallbacks(longPressTask);
                    longPressTask = null;
                }
                // After a long press has fired, the highlight is left as the runnable set it.
                if (!longPressFired) {
                    if (eventSpan != null) {
                        highlight(widget, eventSpan, buffer);
                    } else {
                        removeHighlight(widget);
                    }
                }
                break;
            default:
                return false;
        }
        // True when the gesture began on a span, so the TextView consumes the event; other touches
        // pass through.
        return touchedNonNullSpan;
    }

    /**
     * Adds a BackgroundColorSpan in the widget's highlight color over the span's range, selects
     * that range, and stores the span in the view tag so that removeHighlight can find it later.
     */
    public final void highlight(TextView widget, ClickableSpan span, Spannable buffer) {
        if (isHighlighting) {
            return;
        }
        isHighlighting = true;
        int spanStart = buffer.getSpanStart(span);
        int spanEnd = buffer.getSpanEnd(span);
        BackgroundColorSpan highlightSpan = new BackgroundColorSpan(widget.getHighlightColor());
        buffer.setSpan(highlightSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        widget.setTag(R.id.bettermovementmethod_highlight_background_span, highlightSpan);
        Selection.setSelection(buffer, spanStart, spanEnd);
    }

    /**
     * Reads the background span back from the view tag set by highlight, removes it and clears the
     * selection; the isHighlighting flag keeps it from running without a matching highlight call.
     */
    public final void removeHighlight(TextView widget) {
        if (!isHighlighting) {
            return;
        }
        isHighlighting = false;

        final Spannable buffer = (Spannable) widget.getText();
        BackgroundColorSpan highlightSpan = (BackgroundColorSpan) widget.getTag(R.id.bettermovementmethod_highlight_background_span);
        buffer.removeSpan(highlightSpan);
        Selection.removeSelection(buffer);
    }

    public static final class ClickTarget {
        public final ClickableSpan span;
        public final String url;

        public ClickTarget(ClickableSpan span, String url) {
            this.span = span;
            this.url = url;
        }

        /**
         * A URLSpan yields its URL; any other clickable span yields the text it covers, so a span
         * over "#news" gives "#news".
         */
        public static ClickTarget create(TextView widget, ClickableSpan span) {
            Spanned text = (Spanned) widget.getText();
            String url = (span instanceof URLSpan) ?
                    ((URLSpan) span).getURL() :
                    text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            return new ClickTarget(span, url);
        }
    }

    public static final class LongPressRunnable implements Runnable {
        public LongPressRunnable.LongPressCallback callback;

        /**
         * Sets longPressFired before anything else so that the later ACTION_UP skips its click,
         * then gives haptic feedback and drops the highlight before notifying.
         */
        @Override
        public final void run() {
            LongPressCallback safeCallback = this.callback;
            safeCallback.outer.longPressFired = true;
            safeCallback.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            safeCallback.outer.removeHighlight(safeCallback.view);
            ClickTarget target = ClickTarget.create(safeCallback.view, safeCallback.span);
            boolean handled = safeCallback.outer.longPressListener != null;
            if (handled) {
                safeCallback.outer.longPressListener.onLongPress();
            }
            if (!handled) {
                target.span.onClick(safeCallback.view);
            }
        }

        /**
         * Holds the movement method, the view and the span pressed when the long press was scheduled.
         */
        public static final class LongPressCallback {
            private final ClickableLinkMovement outer;
            private final TextView view;
            private final ClickableSpan span;

            public LongPressCallback(ClickableLinkMovement outer, TextView view, ClickableSpan span) {
                this.outer = outer;
                this.view = view;
                this.span = span;
            }
        }

    }
}
