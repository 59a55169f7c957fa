/*
 * Binds the activity_main layout, holding eleven typed child views plus its ConstraintLayout root.
 * Creation goes through inflate into bind, or straight into bind for an existing tree. The private
 * constructor is reached only after all eleven lookups succeed, so no field of a returned instance
 * is null. bind checks IDs in alphabetical order of field name and stops at the first one it
 * cannot find. A layout missing several views therefore reports only the earliest of them in that
 * order.
 */
package ru.jallaro.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.jallaro.config.R;

/**
 * Binding for {@code activity_main.xml}.
 *
 * <p>Field names mirror the view IDs in the layout.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * This is the same view object that bind received, whether the caller inflated it here or
     * passed it in.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    /**
     * The view with ID content must be a ConstraintLayout in this layout; bind's generic lookup
     * casts it on assignment, so any other widget under that ID fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound from the ID read_button: the snake_case ID becomes a camelCase field name, the same
     * way write_button becomes writeButton.
     */
    @NonNull
    public final AppCompatButton readButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final AppCompatButton writeButton;

    /**
     * Parameters are positional and in the order bind passes them; with four TextView and two
     * AppCompatButton parameters, swapping two of the same type still compiles but wires the wrong
     * views.
     */
    private ActivityMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout buttonsLayout,
            @NonNull ConstraintLayout content,
            @NonNull TextView hintText,
            @NonNull ViewPager2 pager,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatButton readButton,
            @NonNull TextView statusText,
            @NonNull TabLayout tabLayout,
            @NonNull TextView titleText,
            @NonNull TextView versionText,
            @NonNull AppCompatButton writeButton
    ) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.content = content;
        this.hintText = hintText;
        this.pager = pager;
        this.progressBar = progressBar;
        this.readButton = readButton;
        this.statusText = statusText;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.versionText = versionText;
        this.writeButton = writeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no parent-derived layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches the root here; when attachToParent is set, the explicit
        // addView does it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a failure it names the view that was not found.
        int id;
        id = R.id.buttonsLayout;
        LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only inside the success branch of the one before it, so later IDs are
        // never searched once one is missing.
        if (buttonsLayout != null) {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.hintText;
                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                    id = R.id.pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                    if (pager != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.read_button;
                            AppCompatButton readButton = ViewBindings.findChildViewById(rootView, id);
                            if (readButton != null) {
                                id = R.id.statusText;
                                TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    // This layout uses the camelCase ID tabLayout, while the
                                    // activity_demo binding reads tab_layout, so each binding
                                    // reads its own R.id constant.
                                    id = R.id.tabLayout;
                                    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (tabLayout != null) {
                                        id = R.id.titleText;
                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = R.id.versionText;
                                            TextView versionText = ViewBindings.findChildViewById(rootView, id);
                                            if (versionText != null) {
                                                id = R.id.write_button;
                                                AppCompatButton writeButton = ViewBindings.findChildViewById(rootView, id);
                                                if (writeButton != null) {
                                                    // Casting rootView requires the root of
                                                    // activity_main to be a ConstraintLayout.
                                                    return new ActivityMainBinding(
                                                        (ConstraintLayout) rootView,
                                                        buttonsLayout,
                                                        content,
                                                        hintText,
                                                        pager,
                                                        progressBar,
                                                        readButton,
                                                        statusText,
                                                        tabLayout,
                                                        titleText,
                                                        versionText,
                                                        writeButton
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, with only writeButton absent, id
        // equals R.id.write_button and the message ends in that resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
