/*
 * Binds the games menu layout. It inflates the layout without a parent and requires a message
 * header text view and a profile icon image view to be present. Both are exposed as fields, and
 * both getters return the root constraint layout.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

public final class GamesMenuLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView messageHeader;
    public final ImageView profileIconImageView;

    private GamesMenuLayoutBinding(ConstraintLayout rootView, TextView messageHeader, ImageView profileIconImageView) {
        this.rootView = rootView;
        this.messageHeader = messageHeader;
        this.profileIconImageView = profileIconImageView;
    }

    /**
     * Inflation uses a null parent, so no container layout params apply. id always holds the ID
     * being looked up, so the exception names whichever view is missing. For example, a header
     * that is found with a missing icon skips the else branch and reaches the last throw with id
     * set to profile_icon_image_view.
     */
    public static GamesMenuLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.games_menu_layout, null, false);
        int id = R.id.message_header;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message_header);
        if (textView != null) {
            id = R.id.profile_icon_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.profile_icon_image_view);
            if (imageView != null) {
                // The cast assumes the layout's top element is a ConstraintLayout.
                return new GamesMenuLayoutBinding((ConstraintLayout) view, textView, imageView);
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
