/*
 * Static view helpers: show, hide, enable and disable groups of views while skipping nulls, and
 * set margins and list-row layout params. They also inflate rows, format counts compactly,
 * estimate how many characters fit on a few lines, and turn URLs in a TextView into links with
 * custom tap handling. Most of the lower methods are other names that forward unchanged to a few
 * core methods, so a change to a core method reaches every alias. No method keeps state between
 * calls.
 */
package app.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import app.comment2.ConversationListener;
import app.feed5.HomeCallbacks;
import app.model2.UrlSchemes;
import app.text.ClickableLinkMovement;
import app.ui.BaseActivity;
import logging.Logger2;

public final class ViewUtils
{
    // Rough number of characters that fit in n screen-wide lines, 100 if it can't be measured
    public static int calculateMaxWidth(final TextView textView, final Context context, final int n) {
        int charsPerLine;
        try {
            // The width of one "a" is cast down to an int and divides the screen width: 1080 px at
            // 18 px per char gives 60, so n = 3 returns 3 * 60 - 20 = 160. A char narrower than 1
            // px makes the divisor 0, and the ArithmeticException is caught, returning 100.
            final int charWidth = (int)textView.getPaint().measureText("a", 0, 1);
            charsPerLine = context.getResources().getDisplayMetrics().widthPixels / charWidth;
        }
        catch (Exception ex) {
            return 100;
        }
        // The 20 comes off the total once, not per line.
        return n * charsPerLine - 20;
    }
    
    /**
     * The GONE state is kept, and the params are replaced with a 0 by 0 RecyclerView.LayoutParams
     * so the row takes no space; showViewWithBottomMargin later sets fresh params.
     */
    public static void collapseView(final View view) {
        if (view != null) {
            hideViewsGone(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }
    
    /**
     * Null entries are skipped; the 0.5 alpha is the only visual sign of the disabled state, and
     * enableViews restores 1.0.
     */
    public static void disableViews(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setEnabled(false);
                view.setAlpha(0.5f);
            }
        }
    }
    
    public static void enableViews(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setEnabled(true);
                view.setAlpha(1.0f);
            }
        }
    }
    
    /**
     * floor(log10) is the digit count minus one, and dividing it by 3 gives the unit index. 15300
     * gives 4, then 1, so 15.3 plus k makes "15.3k". 999 gives 2, which is below 3, so the result
     * is the grouped "999". Integer max gives "2.1B". A null n throws at longValue.
     */
    public static String formatCompactNumber(final Integer n) {
        final char[] array = { ' ', 'k', 'M', 'B', 'T', 'P', 'E' };
        final long longValue = n.longValue();
        final int n2 = (int)Math.floor(Math.log10((double)longValue));
        final long n3 = n2 / 3L;
        // log10 of 0 is -Infinity and of a negative is NaN; the int casts make these
        // Integer.MIN_VALUE and 0, both below 3. So 0 and negatives take the grouped pattern:
        // -5000 gives "-5,000".
        if (n2 < 3 || n3 >= array.length) {
            return new DecimalFormat("#,##0").format(longValue);
        }
        return new DecimalFormat("#0.0").format(longValue / Math.pow(10.0, n3 * 3L)) + array[(int)n3];
    }
    
    /**
     * 8 is View.GONE, which keeps no space; an exception from one view is recorded and the loop
     * goes on with the rest.
     */
    public static void hideViewsGone(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                try {
                    view.setVisibility(8);
                    continue;
                }
                catch (Exception ex) {
                    Logger2.recordException(ex);
                }
            }
        }
    }
    
    /**
     * 4 is View.INVISIBLE, which keeps the view's space; unlike hideViewsGone, an exception here
     * stops the loop.
     */
    public static void hideViewsInvisible(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setVisibility(4);
            }
        }
    }
    
    /**
     * With attachToRoot false the parent supplies layout params, but adding the view is left to
     * the caller.
     */
    public static View inflateView(final ViewGroup viewGroup, final int n) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(n, viewGroup, false);
    }
    
    public static void linkifyText(final TextView textView) {
        // Flag 32 is DOTALL, so a tag is found across line breaks; any text holding something like
        // <b> takes the HTML path.
        if (Pattern.compile(".*\\<[^>]+>.*", 32).matcher(textView.getText().toString()).matches()) {
            // HTML text: keep its own links and add web links found in the plain text
            textView.setLinkTextColor(Color.parseColor("#E74C3C"));
            final String string = textView.getText().toString();
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= 24) {
                // 63 is FROM_HTML_MODE_COMPACT.
                spanned = Html.fromHtml(string, 63);
            }
            else {
                spanned = Html.fromHtml(string);
            }
            // The HTML's own URLSpans are collected before Linkify runs, because Linkify.addLinks
            // on a Spannable removes existing URLSpans; the loop below puts them back at their
            // original ranges.
            final URLSpan[] array = spanned.getSpans(0, spanned.length(), URLSpan.class);
            try {
                final SpannableString text = new SpannableString(spanned);
                final CharSequence[] array2 = { text };
                final ClickableLinkMovement clickableLinkMovement = new ClickableLinkMovement();
                for (int i = 0; i < 1; ++i) {
                    // Mask 1 is WEB_URLS, so only web addresses are added here.
                    Linkify.addLinks((Spannable)array2[i], 1);
                }
                // Link taps in HTML text go to ConversationListener; the plain-text branch below
                // uses HomeCallbacks instead.
                clickableLinkMovement.urlListener = new ConversationListener(textView);
                for (int length = array.length, j = 0; j < length; ++j) {
                    final URLSpan urlSpan = array[j];
                    text.setSpan(urlSpan, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), 0);
                }
                textView.setText(text);
                textView.setMovementMethod(clickableLinkMovement);
            }
            catch (Exception ex) {
                // setText comes last in the try, so any failure leaves the view's text and
                // movement method as they were.
                Logger2.logException(ex);
            }
        }
        else if (textView.getText().toString().contains(UrlSchemes.getSchemeName(1)) || textView.getText().toString().contains(UrlSchemes.getSchemeName(2))) {
            // Plain text is linkified only when it contains one of the two UrlSchemes scheme
            // names; text with neither of them and no tags is left unchanged.
            textView.setLinkTextColor(Color.parseColor("#E74C3C"));
            final TextView[] array3 = { textView };
            final ClickableLinkMovement clickableLinkMovement2 = new ClickableLinkMovement();
            for (int k = 0; k < 1; ++k) {
                final TextView textView2 = array3[k];
                textView2.setMovementMethod(clickableLinkMovement2);
                // Mask 15 is ALL: web addresses, emails, phone numbers and map addresses.
                Linkify.addLinks(textView2, 15);
            }
            clickableLinkMovement2.urlListener = new HomeCallbacks(textView);
            // Set again after addLinks, which on a TextView can install its own movement method,
            // so the custom one is what stays in place.
            textView.setMovementMethod(clickableLinkMovement2);
        }
    }
    
    public static void requestFocusWithKeyboard(final BaseActivity baseActivity, final TextInputLayout textInputLayout) {
        if (textInputLayout.requestFocus()) {
            // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, and it is applied only when the field actually
            // took focus.
            baseActivity.getWindow().setSoftInputMode(5);
        }
    }
    
    public static void setViewMargins(final View view, final int n, final int n2, final int n3, final int n4) {
        // Views whose params don't carry margins are left untouched; setLayoutParams makes the new
        // margins take effect in the next layout.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            layoutParams.setMargins(n, n2, n3, n4);
            layoutParams.bottomMargin = n4;
            view.setLayoutParams(layoutParams);
        }
    }
    
    public static void setViewMarginsForced(final View view, final int n, final int n2, final int n3, final int n4) {
        // Unlike setViewMargins this casts without a check: params without margins throw
        // ClassCastException, and a view with no params yet throws NullPointerException.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.setMargins(n, n2, n3, n4);
        view.setLayoutParams(layoutParams);
    }
    
    public static void showViews(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                try {
                    // 0 is View.VISIBLE; as in hideViewsGone, a failure is recorded for that view
                    // and the loop continues.
                    view.setVisibility(0);
                    continue;
                }
                catch (Exception ex) {
                    Logger2.recordException(ex);
                }
            }
        }
    }
    
    public static void showViewWithBottomMargin(final View view, final int n) {
        if (view != null) {
            showViews(view);
            // The old params are replaced by ones with MATCH_PARENT width, WRAP_CONTENT height and
            // every margin 0 except the bottom. n is in dp: 8 at density 2.0 gives 16 px.
            final ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
            layoutParams.bottomMargin = DisplayUtils.resourceDpToPx(view.getContext().getResources(), n);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * show, hide and every name below forward unchanged to a core method above, so each alias
     * behaves exactly as its target.
     */
    public static void show(final View... array) {
        showViews(array);
    }

    public static void hide(final View... array) {
        hideViewsGone(array);
    }

    // The names below are the ones the callers use for the helpers above.

    public static void showView(final View... array) {
        showViews(array);
    }

    public static void visible(final View... array) {
        showViews(array);
    }

    public static void showProgress(final View... array) {
        showViews(array);
    }

    public static void i(final View... array) {
        showViews(array);
    }

    public static void hideViews(final View... array) {
        hideViewsGone(array);
    }

    public static void hideView(final View... array) {
        hideViewsGone(array);
    }

    public static void gone(final View... array) {
        hideViewsGone(array);
    }

    public static void d(final View... array) {
        hideViewsGone(array);
    }

    public static void collapse(final View view) {
        collapseView(view);
    }

    /** showViewWithBottomMargin under the name the explore and search rows call: shown, n dp below. */
    public static void setVisibility(final View view, final int n) {
        showViewWithBottomMargin(view, n);
    }

    public static String formatCount(final Integer n) {
        return formatCompactNumber(n);
    }

    /**
     * The int is boxed to an Integer, so this alias never reaches the null case.
     */
    public static String e(final int n) {
        return formatCompactNumber(n);
    }

    public static int getMaxChars(final TextView textView, final Context context, final int n) {
        return calculateMaxWidth(textView, context, n);
    }

    public static int maxChars(final TextView textView, final Context context, final int n) {
        return calculateMaxWidth(textView, context, n);
    }

    public static void linkify(final TextView textView) {
        linkifyText(textView);
    }

    public static void refreshText(final TextView textView) {
        linkifyText(textView);
    }

    public static void formatText(final TextView textView) {
        linkifyText(textView);
    }

    public static void styleText(final TextView textView) {
        linkifyText(textView);
    }

    public static void applyTextFormatting(final TextView textView) {
        linkifyText(textView);
    }

    public static void applyTitleStyle(final TextView textView) {
        linkifyText(textView);
    }

    public static void setMargin(final View view, final int n) {
        showViewWithBottomMargin(view, n);
    }

    public static void requestFocus(final BaseActivity baseActivity, final TextInputLayout textInputLayout) {
        requestFocusWithKeyboard(baseActivity, textInputLayout);
    }

    public static void focusField(final BaseActivity baseActivity, final TextInputLayout textInputLayout) {
        requestFocusWithKeyboard(baseActivity, textInputLayout);
    }

    /**
     * Takes the view out of its parent, so it can be attached elsewhere.
     */
    public static void detach(final View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static View inflate(final ViewGroup viewGroup, final int n) {
        return inflateView(viewGroup, n);
    }

    /**
     * For a single view: true shows it, and false sets it GONE so it takes no space.
     */
    public static void setVisibleIf(final View view, final boolean visible) {
        if (visible) {
            showViews(view);
        } else {
            hideViewsGone(view);
        }
    }
}
