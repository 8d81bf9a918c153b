/*
 * Click handler whose kind, fixed at construction, decides how holder and item are cast. The
 * comment branch builds the reactions dialog from a Bundle and shows it on the adapter's fragment
 * manager. The source branch starts ProfileSourceActivity with the source's name and id as extras
 * and applies the slide-in transition.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import java.io.Serializable;

import app.model2.Comment;
import app.model2.UserBrief;
import app.navigation.Navigator;
import app.reactions.ReactionsDialogFragment;
import cydenex.CydenexAdapter;

/**
 * Kind 0 lists who reacted to a comment. Any other kind opens the profile of a cydenex source.
 */
public final class SourceClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    public SourceClickListener(RecyclerView.ViewHolder holder, Serializable item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                var retentionUtil = (CommentAdapter.CommentViewHolder) holder;
                var content = (Comment) item;
                // With zero likes the click does nothing, so no empty reactions list is opened.
                if (content.likes > 0) {
                    var controller = new ReactionsDialogFragment();
                    var controllerFactory = new Bundle();
                    controllerFactory.putSerializable("com.example.hmo.bns.KEY_COMMENT", content);
                    // The reaction key stores whatever ResultHelper.mapState returns for 1, not 1
                    // itself.
                    controllerFactory.putInt("com.example.hmo.bns.KEY_REACTION", app.model.ResultHelper.mapState(1));
                    // Arguments are set before the dialog is shown, as Fragment.setArguments is
                    // not allowed once the fragment's state has been saved.
                    controller.setArguments(controllerFactory);
                    controller.showDialog(retentionUtil.adapter.fragmentManager);
                }
                break;
            default:
                var utilCache = (CydenexAdapter.CydenexViewHolder) holder;
                var item = (UserBrief) this.item;
                var activity = utilCache.adapter.activity;
                // The extra named KEY_SOURCE_NAME carries the username field.
                var fullName = item.username;
                var id = item.id;
                // When the adapter's activity is already a ProfileSourceActivity the click does
                // nothing, whichever source that activity shows, so profile screens do not stack.
                if (!(activity instanceof ProfileSourceActivity)){
                    var intent = new Intent(activity, ProfileSourceActivity.class);
                    intent.putExtra("com.example.hmo.bns.KEY_SOURCE_NAME", fullName);
                    intent.putExtra("com.example.hmo.bns.KEY_SOURCE_ID", id);
                    activity.startActivity(intent);
                    Navigator.applySlideInTransition(activity);
                }
        }
    }
}
