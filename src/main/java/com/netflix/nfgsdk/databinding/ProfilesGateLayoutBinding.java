/*
 * Binds the profiles gate layout, inflating it against an optional parent. A constraint layout, a
 * Flow helper and a text view must all exist. The first two are kept as public fields next to the
 * root NestedScrollView, which both getters return.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

public final class ProfilesGateLayoutBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final Flow profilesFlow;
    private final NestedScrollView rootView;

    private ProfilesGateLayoutBinding(NestedScrollView rootView, ConstraintLayout constraintLayout, Flow profilesFlow) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.profilesFlow = profilesFlow;
    }

    public static ProfilesGateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.profiles_gate_layout, root, false);
        // The lookups run in order, with id tracking the current one, so the thrown message names
        // the first missing view. If only textView2 is missing, no else branch matches and the
        // final throw reports it.
        int id = R.id.constraintLayoutRoot;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayoutRoot);
        if (constraintLayout != null) {
            id = R.id.profilesFlow;
            Flow flow = (Flow) ViewBindings.findChildViewById(view, R.id.profilesFlow);
            if (flow != null) {
                id = R.id.textView2;
                // textView2 is checked for presence only and is not stored in the binding.
                NetflixTextView textView2 = (NetflixTextView) ViewBindings.findChildViewById(view, R.id.textView2);
                if (textView2 != null) {
                    // The constraint layout and flow come from inside the root, and the root must
                    // itself be a NestedScrollView for the cast to pass.
                    return new ProfilesGateLayoutBinding((NestedScrollView) view, constraintLayout, flow);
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
