package app.dialog2;

import android.content.Intent;

import app.adapters.CountryAdapter;
import app.feed4.ForYouFragment;
import app.model2.CountryModel;
import app.model2.Post;

/**
 * One class serving two owners: country clicks need a CountriesDialog owner and result callbacks
 * need a ForYouFragment owner.
 */
public final class SelectionResultListener

        implements CountryAdapter.OnCountryClickListener,

                    androidx.activity.result.b_2,

                    x9.q0_2.e_2{

    public final Object owner;

    public SelectionResultListener( Object owner ) {

        super();

        this.owner = owner;
    }

    @Override
    public void onCountryClicked( CountryModel model, int position ) {

        CountriesDialog countriesDialog = ( CountriesDialog ) owner;

        // The listener hears the selection before p0 is called, and a listener left null by G
        // throws here.
        countriesDialog.listener.onCountrySelected(model);
        countriesDialog.dismiss();
    }

    @Override
    public void d( Object result ) {

        ForYouFragment forYouFragment = ( ForYouFragment ) owner;

        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;

        Intent data = activityResult.z;

        // Only result code -1 carries a post, and any other code leaves the feed unchanged.
        if (activityResult.y == -1) {

            Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");

            forYouFragment.feedAdapter.addPinned(post);

            forYouFragment.seenUserIds.add(post.id);

            forYouFragment.feedList.k0(0);
        }
    }
}
