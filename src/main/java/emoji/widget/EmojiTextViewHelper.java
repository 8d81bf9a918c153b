/*
 * Adds emoji handling to a TextView by editing its input filter array and wrapping its
 * transformation method. The public helper is always a DisabledHelper. While EmojiCompat.j is
 * null, DisabledHelper returns inputs unchanged or only records the flag; otherwise it forwards
 * each call to an inner EnabledHelper. EnabledHelper adds or removes its EmojiInputFilter and
 * wraps or unwraps EmojiTransformationMethod according to its enabled field. Its setEnabled
 * applies both changes to the view in one call.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Adds emoji processing to a {@link TextView} through its input filters and its
 * transformation method.
 */
public final class EmojiTextViewHelper {

    /**
     * The {@code helper} contains the actual logic.
     */
    public final HelperBase helper;

    /**
     * Constructs the helper class for the provided {@link TextView}.
     *
     * @param textView the {@link TextView}
     */
    public EmojiTextViewHelper(TextView textView) {
        // Fails at once on null, so this constructor never builds helpers around a missing view.
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        // The DisabledHelper wrapper lets calls arrive before EmojiCompat.j is set without
        // changing the view.
        helper = new DisabledHelper(textView);
    }

    /**
     * Base of the helpers; every method is meant to be overridden.
     */
    public static class HelperBase {
        /**
         * Each base method throws a NullPointerException through throw null, so a subclass must
         * override every method that gets called on it.
         */
        public void setEnabled(boolean enabled) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public InputFilter[] processFilters(InputFilter[] filter) {
            throw null;
        }

        public TransformationMethod wrapTransformation(
                TransformationMethod transformationMethod) {
            throw null;
        }

        public void updateTransformation(boolean adapt) {
            throw null;
        }
    }

    /**
     * Works directly on the view. Because enabled starts true, the first processFilters or
     * wrapTransformation call adds the filter and wraps the transformation.
     */
    public static final class EnabledHelper extends HelperBase {
        /**
         * {@code true} if support is enabled.
         */
        public boolean enabled = true;

        /**
         * Target {@link TextView}.
         */
        public final TextView textView;

        /**
         * {@link InputFilter} that replaces the text.
         */
        public final EmojiInputFilter filter;

        /**
         * Constructs the helper class for the provided {@link TextView}.
         *
         * @param textView the {@link TextView}
         */
        public EnabledHelper(final TextView textView) {
            this.textView = textView;
            enabled = true;

            // One filter instance per helper; when enabled, processFilters finds it in the array
            // by identity.
            filter = new EmojiInputFilter(textView);
        }

        @Override
        public void setEnabled(boolean enable) {
            // The flag is set first because both wrapTransformation and processFilters branch on
            // it.
            enabled = enable;

            // update transformation and filter methods
            TransformationMethod tm = wrapTransformation(
                    textView.getTransformationMethod());
            // The current method and filter array are read back from the view, so other filters
            // and the inner transformation are kept.
            textView.setTransformationMethod(tm);
            textView.setFilters(processFilters(textView.getFilters()));
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public InputFilter[] processFilters(final InputFilter[] filters) {
            // When enabled, returns the same array if this helper's own filter is already in it.
            // Otherwise it returns a copy one longer with the filter appended, e.g. [A, B] → [A,
            // B, filter].
            if (enabled) {
                // if not already present, add emoji filter at the end of the array
                for (int i = 0, n = filters.length; i < n; i++) {
                    final InputFilter inputFilter = filters[i];
                    if (inputFilter == filter) {
                        return filters;
                    }
                }

                final InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[newFilters.length - 1] = filter;

                return newFilters;
            } else {
                // When disabled, records the index of every EmojiInputFilter, including ones owned
                // by other helpers, in a SparseArray keyed by position.
                final SparseArray<InputFilter> toBeRemoved = new SparseArray<InputFilter>(1);
                for (int i = 0; i < filters.length; i++) {
                    final InputFilter inputFilter = filters[i];
                    if (inputFilter instanceof EmojiInputFilter) {
                        toBeRemoved.put(i, inputFilter);
                    }
                }
                // With no match, the original array is returned rather than a copy.
                if (toBeRemoved.size() == 0) {
                    return filters;
                }

                final int originalLength = filters.length;
                // Copies the remaining filters in order, e.g. [A, E, B] with E at index 1 → [A,
                // B].
                final InputFilter[] newFilters = new InputFilter[filters.length - toBeRemoved.size()];
                for (int i = 0, newIndex = 0; i < originalLength; i++) {
                    if (toBeRemoved.indexOfKey(i) >= 0) {
                        continue;
                    }

                    newFilters[newIndex] = filters[i];
                    newIndex++;
                }

                return newFilters;
            }
        }

        @Override
        public TransformationMethod wrapTransformation(
                TransformationMethod transformationMethod) {
            // Wraps only when the method is neither an EmojiTransformationMethod nor a
            // PasswordTransformationMethod. Password text is therefore left alone, and repeated
            // calls do not nest wrappers. A null method fails both instanceof tests, so it gets
            // wrapped.
            if (enabled) {
                return !(transformationMethod instanceof EmojiTransformationMethod)
                        && !(transformationMethod instanceof PasswordTransformationMethod)
                        ? new EmojiTransformationMethod(transformationMethod)
                        : transformationMethod;
            } else {
                // When disabled, removes one wrapper level and returns the inner method, which may
                // be null; any other method comes back as is.
                return transformationMethod instanceof EmojiTransformationMethod
                        ? ((EmojiTransformationMethod) transformationMethod).transformation
                        : transformationMethod;
            }
        }

        @Override
        public void updateTransformation(final boolean forceUpdate) {
            // Does nothing unless forceUpdate is true. Then it re-wraps or unwraps the current
            // method according to enabled and sets it on the view again.
            if (forceUpdate) {
                final TransformationMethod tm = wrapTransformation(textView.getTransformationMethod());
                textView.setTransformationMethod(tm);
            }
        }
    }

    /**
     * Passes the calls on to {@link EnabledHelper} only once EmojiCompat is configured.
     *
     * @see EmojiTextViewHelper
     */
    public static final class DisabledHelper extends HelperBase {
        /**
         * Helper that the calls are passed on to.
         */
        public final EnabledHelper enabledHelper;

        /**
         * Constructs the helper class for the provided {@link TextView}.
         *
         * @param textView the {@link TextView}
         */
        public DisabledHelper(final TextView textView) {
            // The inner helper is created right away, so its filter exists even before
            // EmojiCompat.j is set.
            enabledHelper = new EnabledHelper(textView);
        }

        @Override
        public void setEnabled(final boolean enabled) {
            // While EmojiCompat.j is null, only the flag is stored and the view is untouched.
            // Later forwarded calls act on the stored value.
            if (EmojiCompat.j == null) {
                enabledHelper.enabled = enabled;
            } else {
                enabledHelper.setEnabled(enabled);
            }
        }

        public boolean isEnabled() {
            // Reads the inner flag directly, so it includes values recorded while EmojiCompat.j
            // was null.
            return enabledHelper.enabled;
        }

        @Override
        public InputFilter[] processFilters(InputFilter[] filters) {
            // The filters are returned unchanged while EmojiCompat.j is null.
            return EmojiCompat.j == null ? filters : enabledHelper.processFilters(filters);
        }

        @Override
        public TransformationMethod wrapTransformation(
                TransformationMethod transformationMethod) {
            return EmojiCompat.j == null ? transformationMethod :
                    enabledHelper.wrapTransformation(transformationMethod);
        }

        @Override
        public void updateTransformation(final boolean forceUpdate) {
            // While EmojiCompat.j is null, the view's transformation is left untouched even when
            // an update is forced.
            if (EmojiCompat.j == null) {
                return;
            }
            enabledHelper.updateTransformation(forceUpdate);
        }
    }
}
