package app.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links (web addresses, #tags and @users) are handed to a listener when tapped.
 */
public class LinkTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClicked(String link);
    }

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
