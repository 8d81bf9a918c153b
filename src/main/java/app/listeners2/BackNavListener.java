package app.listeners2;

import android.view.View;

import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;

/**
 * End-icon clicks of the search boxes and a few other single buttons; {@code kind} selects the
 * screen that {@code owner} is. Kind 0: the city page's back arrow. Kind 1: the comment screen's
 * reply box. Kind 2: the multi-image picker's camera button. Kind 6: the post detail's comment button. Kind 8: the menu of an ad row in the search
 * results. Kind 9: the "see more" list searches again with the typed text. Kind 10: the result tabs
 * get the typed query, trimmed, through their shared view model.
 */
public final class BackNavListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public BackNavListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The city page's back arrow: the same action as app.presentation.handlers.BackClickListener kind 0.
                new app.presentation.handlers.BackClickListener(0, owner).onClick(view);
                return;
            case 1: {
                // The comment screen's reply box: the sign-in guarded comment form.
                com.eltelor.presentation.comment.CommentDetailActivity activity = (com.eltelor.presentation.comment.CommentDetailActivity) owner;
                app.utils.DialogHelper.show(activity, activity.getSupportFragmentManager(), new app.click.CommentDetailLauncher(activity, false));
                return;
            }
            case 2: {
                // With the camera permission the camera opens; otherwise that one permission is
                // asked for first, and the camera opens once it is granted.
                app.dialog.MultiImagePickerDialogFragment fragment = (app.dialog.MultiImagePickerDialogFragment) owner;
                if (app.core.PermissionUtils.hasPermission(fragment.requireActivity(), "android.permission.CAMERA")) {
                    fragment.cameraLauncher.launch(null);
                } else {
                    fragment.pickFilesLauncher.launch(new String[]{"android.permission.CAMERA"});
                }
                return;
            }
            case 6: {
                // The comment button of the post detail: the sign-in guarded comment action of
                // its activity, as the adapter wired it.
                app.postdetail.PostDetailAdapter adapter = ((app.postdetail.PostDetailAdapter.PostViewHolder) owner).outer;
                app.utils.DialogHelper.show(adapter.activity, adapter.fragmentManager, new app.dispatch.MultiActionRunnable(2, adapter.activity));
                return;
            }
            case 8: {
                // The menu of a search-result ad row: its ad goes to the results' ad listener,
                // which opens the report-reason dialog.
                com.eltelor.presentation.search.SearchResultsAdapter.NativeAdViewHolder holder =
                        (com.eltelor.presentation.search.SearchResultsAdapter.NativeAdViewHolder) owner;
                holder.outer.userActions.onReport(holder.outer.nativeAd, holder.getBindingAdapterPosition());
                return;
            }
            case 9:
                ((ExploreMoreActivity) owner).reload();
                return;
            case 10: {
                SearchResultActivity activity = (SearchResultActivity) owner;
                activity.viewModel.searchQuery.setValue(activity.searchEdit.getText().toString().trim());
                return;
            }
            default:
                throw new IllegalArgumentException("no end-icon action of kind " + kind);
        }
    }
}
