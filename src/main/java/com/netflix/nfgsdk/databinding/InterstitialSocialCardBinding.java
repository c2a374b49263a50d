/*
 * Binds the interstitial social card layout. Before wrapping the root scroll view, it checks that
 * five named children exist: the invite, online and play rows, a subtitle and a title. The
 * children are only checked and are not kept. The binding holds just the root, which both getters
 * return.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class InterstitialSocialCardBinding implements ViewBinding {
    private final NestedScrollView rootView;

    private InterstitialSocialCardBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    /**
     * The root parent supplies layout params during inflation, but attachToRoot false leaves
     * attaching to the caller. The lookups run in a fixed order and stop at the first missing
     * view.
     */
    public static InterstitialSocialCardBinding inflate(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.interstitial_social_card, root, false);
        // id is advanced before each lookup so the exception names the view that failed. A missing
        // title is the last check, skips every else branch, and reaches the final throw with id
        // set to social_card_title.
        int id = R.id.social_card_invite;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.social_card_invite);
        if (linearLayout != null) {
            id = R.id.social_card_online;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.social_card_online);
            if (linearLayout2 != null) {
                id = R.id.social_card_play;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.social_card_play);
                if (linearLayout3 != null) {
                    id = R.id.social_card_subtitle;
                    NetflixTextView textView = (NetflixTextView) ViewBindings.findChildViewById(view, R.id.social_card_subtitle);
                    if (textView != null) {
                        id = R.id.social_card_title;
                        NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(view, R.id.social_card_title);
                        if (netflixTextView != null) {
                            // None of the five children found above are passed on. Only the root,
                            // cast to NestedScrollView, is stored.
                            return new InterstitialSocialCardBinding((NestedScrollView) view);
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final NestedScrollView getScrollView() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
