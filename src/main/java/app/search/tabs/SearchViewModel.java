package app.search.tabs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SearchViewModel extends ViewModel {
    /**
     * One query holder, shared by every tab that obtains this model from the same owner.
     */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    // The same holder under the name the results screen uses.
    public final MutableLiveData<String> query = searchQuery;
}
