/*
 * Binds the activity_demo layout into an object that keeps typed references to its pager and tab
 * layout, so callers look those views up only once. Both inflate overloads build the view tree and
 * pass it to bind, and bind can also be called on a tree inflated elsewhere. bind returns an
 * instance only when every required child is found; otherwise it throws. The fields never change
 * after construction.
 */
package ru.jallaro.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.jallaro.config.R;

/**
 * Binding for {@code activity_demo.xml}.
 *
 * Field names mirror the view IDs in the layout.
 */
public final class ActivityDemoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    private ActivityDemoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 pager,
            @NonNull TabLayout tabLayout
    ) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is fixed at false, so parent only supplies layout params and the addView
        // branch does the attaching; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                return new ActivityDemoBinding((ConstraintLayout) rootView, pager, tabLayout);
            }
        }
        // id still holds the lookup that failed, so if pager was found but tab_layout was not, the
        // message gives tab_layout's full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
