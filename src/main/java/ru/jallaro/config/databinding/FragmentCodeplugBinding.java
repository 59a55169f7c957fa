/*
 * Binds the fragment_codeplug layout, a FrameLayout root over a ScrollView and twenty-seven
 * required child views, most of them TextViews. Callers inflate through either inflate overload or
 * pass an existing tree to bind, and only bind calls the private constructor. bind resolves the
 * IDs one at a time in a nested chain, in string order of field name, and builds the binding only
 * when every lookup returned a view. If any view is absent it throws NullPointerException naming
 * that ID, and no partial binding is returned. The fields are final and public, so callers read
 * and update the views directly but cannot reassign them.
 */
package ru.jallaro.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jallaro.config.R;

/**
 * Binding for {@code fragment_codeplug.xml}.
 *
 * <p>Field names mirror the view IDs in the layout.
 */
public final class FragmentCodeplugBinding implements ViewBinding {

    /**
     * Declared as FrameLayout because bind casts its argument to that type; getRoot returns this
     * same object.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the first ID bind checks, so a tree lacking every bound view is reported as missing
     * aes256Text.
     */
    @NonNull
    public final TextView aes256Text;

    /**
     * Typed ScrollView here, while other bindings give the ID content a different widget type;
     * each binding reads content from its own root, so the shared ID does not clash.
     */
    @NonNull
    public final ScrollView content;

    @NonNull
    public final TextView deviceIdText;

    /**
     * emergencyRemoteMonitorText and remoteMonitorText are separate views with separate IDs; bind
     * checks the longer name fourth and the shorter one tenth.
     */
    @NonNull
    public final TextView emergencyRemoteMonitorText;

    @NonNull
    public final TextView modelDisplayText;

    @NonNull
    public final TextView platformText;

    @NonNull
    public final TextView radioDisableText;

    @NonNull
    public final TextView radioIdText;

    @NonNull
    public final TextView radioNameText;

    @NonNull
    public final TextView remoteMonitorText;

    /**
     * The keyplug binding also has a sourceText field; each binding resolves it under its own
     * root, so the two fields refer to different views.
     */
    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    /**
     * Second-to-last lookup in bind; a missing updatedAtText is reported only if all twenty-five
     * earlier views were found.
     */
    @NonNull
    public final TextView updatedAtText;

    @NonNull
    public final TextView versionText;

    /**
     * Twenty-eight positional parameters, twenty-six of them TextView; the compiler cannot catch
     * two TextView arguments given in swapped order, so the call in bind must keep this exact
     * order.
     */
    private FragmentCodeplugBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView aes256Text,
            @NonNull ScrollView content,
            @NonNull TextView deviceIdText,
            @NonNull TextView emergencyRemoteMonitorText,
            @NonNull TextView modelDisplayText,
            @NonNull TextView platformText,
            @NonNull TextView radioDisableText,
            @NonNull TextView radioIdText,
            @NonNull TextView radioNameText,
            @NonNull TextView remoteMonitorText,
            @NonNull TextView sourceText,
            @NonNull TextView textView1,
            @NonNull TextView textView10,
            @NonNull TextView textView11,
            @NonNull TextView textView12,
            @NonNull TextView textView13,
            @NonNull TextView textView15,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull TextView textView4,
            @NonNull TextView textView5,
            @NonNull TextView textView6,
            @NonNull TextView textView7,
            @NonNull TextView textView8,
            @NonNull TextView textView9,
            @NonNull TextView updatedAtText,
            @NonNull TextView versionText
    ) {
        // Plain reference copies with no checks; the fields are non-null only because bind rejects
        // missing views before it calls the constructor.
        this.rootView = rootView;
        this.aes256Text = aes256Text;
        this.content = content;
        this.deviceIdText = deviceIdText;
        this.emergencyRemoteMonitorText = emergencyRemoteMonitorText;
        this.modelDisplayText = modelDisplayText;
        this.platformText = platformText;
        this.radioDisableText = radioDisableText;
        this.radioIdText = radioIdText;
        this.radioNameText = radioNameText;
        this.remoteMonitorText = remoteMonitorText;
        this.sourceText = sourceText;
        this.textView1 = textView1;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView15 = textView15;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.updatedAtText = updatedAtText;
        // The constructor has no validation or side effects, so building a binding does not touch
        // the views themselves.
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind received, not a new wrapper.
        return rootView;
    }

    @NonNull
    public static FragmentCodeplugBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent-based layout params are generated for the root, and it stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodeplugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent makes the inflater build layout params for the root from the parent's
        // type, while attachToRoot false leaves the adding to the branch below.
        View root = inflater.inflate(R.layout.fragment_codeplug, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; this runs before bind, so the
            // root is already in parent when the lookups happen.
            parent.addView(root);
        }
        // Runs the lookups on the freshly inflated tree, so a layout file lacking any bound ID
        // fails at inflate time rather than on first use.
        return bind(root);
    }

    @NonNull
    public static FragmentCodeplugBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being resolved; it is the only local state the throw at the end
        // reads.
        int id;
        // Lookups start here, and each must succeed before the next runs; a null at any depth
        // skips the rest of the chain.
        id = R.id.aes256Text;
        // findChildViewById returns null rather than throwing when it finds no view with this ID,
        // and that null is what sends control to the final throw.
        TextView aes256Text = ViewBindings.findChildViewById(rootView, id);
        if (aes256Text != null) {
            id = R.id.content;
            // The generic result is cast to ScrollView on assignment, so a view of another type
            // under this ID throws ClassCastException instead of reaching the null check.
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.deviceIdText;
                TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
                if (deviceIdText != null) {
                    id = R.id.emergencyRemoteMonitorText;
                    TextView emergencyRemoteMonitorText = ViewBindings.findChildViewById(rootView, id);
                    if (emergencyRemoteMonitorText != null) {
                        id = R.id.modelDisplayText;
                        TextView modelDisplayText = ViewBindings.findChildViewById(rootView, id);
                        if (modelDisplayText != null) {
                            id = R.id.platformText;
                            TextView platformText = ViewBindings.findChildViewById(rootView, id);
                            if (platformText != null) {
                                // String order puts radioDisableText ahead of radioIdText and
                                // radioNameText, so among these three a missing view is reported
                                // in that sequence.
                                id = R.id.radioDisableText;
                                TextView radioDisableText = ViewBindings.findChildViewById(rootView, id);
                                if (radioDisableText != null) {
                                    id = R.id.radioIdText;
                                    TextView radioIdText = ViewBindings.findChildViewById(rootView, id);
                                    if (radioIdText != null) {
                                        id = R.id.radioNameText;
                                        TextView radioNameText = ViewBindings.findChildViewById(rootView, id);
                                        if (radioNameText != null) {
                                            id = R.id.remoteMonitorText;
                                            TextView remoteMonitorText = ViewBindings.findChildViewById(rootView, id);
                                            if (remoteMonitorText != null) {
                                                id = R.id.sourceText;
                                                TextView sourceText = ViewBindings.findChildViewById(rootView, id);
                                                if (sourceText != null) {
                                                    id = R.id.textView1;
                                                    // Eleven lookups have already succeeded before
                                                    // textView1 is checked, so a layout missing both
                                                    // textView1 and sourceText reports sourceText.
                                                    TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView1 != null) {
                                                        id = R.id.textView10;
                                                        // String order puts textView10 right after
                                                        // textView1, ahead of textView2, which comes after
                                                        // the two-digit numbers.
                                                        TextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView10 != null) {
                                                            id = R.id.textView11;
                                                            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView11 != null) {
                                                                id = R.id.textView12;
                                                                TextView textView12 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView12 != null) {
                                                                    id = R.id.textView13;
                                                                    TextView textView13 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView13 != null) {
                                                                        id = R.id.textView15;
                                                                        TextView textView15 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView15 != null) {
                                                                            id = R.id.textView2;
                                                                            // After the two-digit numbers, the chain returns to
                                                                            // textView2 and runs through textView9 in numeric
                                                                            // order.
                                                                            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView2 != null) {
                                                                                id = R.id.textView3;
                                                                                TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView3 != null) {
                                                                                    id = R.id.textView4;
                                                                                    TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView4 != null) {
                                                                                        id = R.id.textView5;
                                                                                        TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView5 != null) {
                                                                                            id = R.id.textView6;
                                                                                            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView6 != null) {
                                                                                                id = R.id.textView7;
                                                                                                TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView7 != null) {
                                                                                                    id = R.id.textView8;
                                                                                                    TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textView8 != null) {
                                                                                                        id = R.id.textView9;
                                                                                                        TextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView9 != null) {
                                                                                                            id = R.id.updatedAtText;
                                                                                                            // updatedAtText and versionText sort after every
                                                                                                            // textView name, so they are the last two checks.
                                                                                                            TextView updatedAtText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (updatedAtText != null) {
                                                                                                                id = R.id.versionText;
                                                                                                                // This is the final lookup; a non-null result here
                                                                                                                // is the only path to construction.
                                                                                                                TextView versionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (versionText != null) {
                                                                                                                    // Reached only when all twenty-seven lookups
                                                                                                                    // succeeded; the cast requires the root of
                                                                                                                    // fragment_codeplug to be a FrameLayout, or
                                                                                                                    // ClassCastException is thrown.
                                                                                                                    return new FragmentCodeplugBinding(
                                                                                                                        (FrameLayout) rootView,
                                                                                                                        aes256Text,
                                                                                                                        content,
                                                                                                                        deviceIdText,
                                                                                                                        emergencyRemoteMonitorText,
                                                                                                                        modelDisplayText,
                                                                                                                        platformText,
                                                                                                                        radioDisableText,
                                                                                                                        radioIdText,
                                                                                                                        radioNameText,
                                                                                                                        remoteMonitorText,
                                                                                                                        sourceText,
                                                                                                                        textView1,
                                                                                                                        textView10,
                                                                                                                        textView11,
                                                                                                                        textView12,
                                                                                                                        textView13,
                                                                                                                        textView15,
                                                                                                                        textView2,
                                                                                                                        textView3,
                                                                                                                        textView4,
                                                                                                                        textView5,
                                                                                                                        textView6,
                                                                                                                        textView7,
                                                                                                                        textView8,
                                                                                                                        textView9,
                                                                                                                        updatedAtText,
                                                                                                                        versionText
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
                        }
                    }
                }
            }
        }
        // Reached from any failed check, with id holding the last value assigned; for example,
        // with only versionText absent, the message carries R.id.versionText's resource name,
        // looked up through rootView's resources.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
