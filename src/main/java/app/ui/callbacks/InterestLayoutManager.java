/*
 * LinearLayoutManager built with the argument 1 whose q() override always returns false.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class InterestLayoutManager extends LinearLayoutManager {
    public InterestLayoutManager() {
        super(1);
    }

    @Override
    public final boolean q() {
        return false;
    }
}
