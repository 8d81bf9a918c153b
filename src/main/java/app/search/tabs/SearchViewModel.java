package app.search.tabs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

public final class SearchViewModel extends ViewModel {
    /**
     * One query holder, shared by every tab that obtains this model from the same owner.
     */
    public final s_2<String> searchQuery = new s_2<>(0);
}
