package callbacks;

import androidx.core.util.Consumer;

/**
 * A callback that receives one value, such as the dialog whose button was pressed.
 */
public interface Callback<T> extends Consumer<T> {
}
