package app.posting.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.audio.AudioData;

public final class PostingViewModel extends ViewModel {
    public final MutableLiveData<AudioData> stateLiveData = new MutableLiveData<>();
    /**
     * This is the same LiveData instance as stateLiveData, so a value set through either reaches
     * observers of both.
     */
    public final MutableLiveData<AudioData> audioData = stateLiveData;
    /** The name the player screens' close handlers use; the same instance again. */
    public final MutableLiveData<AudioData> selectedAudioLiveData = stateLiveData;
}
