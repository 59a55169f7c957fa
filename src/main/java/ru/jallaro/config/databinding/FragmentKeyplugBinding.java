/*
 * Binds the fragment_keyplug layout: a FrameLayout root holding a LinearLayout content area, five
 * row LinearLayouts, five count TextViews, a source TextView and five numbered TextViews. Either
 * inflate overload feeds bind, and only bind calls the private constructor, after all seventeen
 * child lookups succeed. Lookups go in alphabetical field-name order and stop at the first absent
 * ID, which the thrown NullPointerException names. Rows and count texts are bound as independent
 * fields; bind does not check that a count text sits inside its row.
 */
package ru.jallaro.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jallaro.config.R;

/**
 * Binding for {@code fragment_keyplug.xml}.
 *
 * Field names mirror the view IDs in the layout.
 */
public final class FragmentKeyplugBinding implements ViewBinding {

    /**
     * Cast from bind's argument, so the root of fragment_keyplug must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the first ID bind tries, so a tree with none of the bound views reports
     * aes128KeyCountText.
     */
    @NonNull
    public final TextView aes128KeyCountText;

    @NonNull
    public final TextView aes256KeyCountText;

    @NonNull
    public final TextView arc4KeyCountText;

    /**
     * Typed LinearLayout here, while the codeplug binding types its content as a ScrollView; each
     * binding casts to its own type.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView maes512KeyCountText;

    /**
     * noneKeyCountText sorts after maes512KeyCountText, so it is checked sixth, just before the
     * row layouts.
     */
    @NonNull
    public final TextView noneKeyCountText;

    /**
     * Bound from row_aes128: the underscore in the ID is dropped and the next letter is
     * capitalised to form the field name.
     */
    @NonNull
    public final LinearLayout rowAes128;

    @NonNull
    public final LinearLayout rowAes256;

    @NonNull
    public final LinearLayout rowArc4;

    @NonNull
    public final LinearLayout rowMaes512;

    @NonNull
    public final LinearLayout rowNone;

    @NonNull
    public final TextView sourceText;

    /**
     * The numbered TextViews are checked last, after sourceText, in the order 14, 16, 17, 18, 19.
     */
    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    /**
     * Seventeen child parameters plus the root, all passed by position; with eleven TextView and
     * six LinearLayout parameters, swapping two of the same type compiles silently, so bind's
     * argument order must match.
     */
    private FragmentKeyplugBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView aes128KeyCountText,
            @NonNull TextView aes256KeyCountText,
            @NonNull TextView arc4KeyCountText,
            @NonNull LinearLayout content,
            @NonNull TextView maes512KeyCountText,
            @NonNull TextView noneKeyCountText,
            @NonNull LinearLayout rowAes128,
            @NonNull LinearLayout rowAes256,
            @NonNull LinearLayout rowArc4,
            @NonNull LinearLayout rowMaes512,
            @NonNull LinearLayout rowNone,
            @NonNull TextView sourceText,
            @NonNull TextView textView14,
            @NonNull TextView textView16,
            @NonNull TextView textView17,
            @NonNull TextView textView18,
            @NonNull TextView textView19
    ) {
        // Only copies references; bind has already confirmed that each one is non-null.
        this.rootView = rootView;
        this.aes128KeyCountText = aes128KeyCountText;
        this.aes256KeyCountText = aes256KeyCountText;
        this.arc4KeyCountText = arc4KeyCountText;
        this.content = content;
        this.maes512KeyCountText = maes512KeyCountText;
        this.noneKeyCountText = noneKeyCountText;
        this.rowAes128 = rowAes128;
        this.rowAes256 = rowAes256;
        this.rowArc4 = rowArc4;
        this.rowMaes512 = rowMaes512;
        this.rowNone = rowNone;
        this.sourceText = sourceText;
        this.textView14 = textView14;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentKeyplugBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKeyplugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false even when a parent is given, so the addView branch below is the
        // only place the root is attached.
        View root = inflater.inflate(R.layout.fragment_keyplug, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; with attachToParent true and parent null, this line
            // throws NullPointerException.
            parent.addView(root);
        }
        // Checks the freshly inflated tree at once, so an incomplete layout fails at inflate time.
        return bind(root);
    }

    @NonNull
    public static FragmentKeyplugBinding bind(@NonNull View rootView) {
        // Each lookup overwrites this before searching, which keeps the error message in step with
        // the failing check.
        int id;
        id = R.id.aes128KeyCountText;
        TextView aes128KeyCountText = ViewBindings.findChildViewById(rootView, id);
        if (aes128KeyCountText != null) {
            id = R.id.aes256KeyCountText;
            TextView aes256KeyCountText = ViewBindings.findChildViewById(rootView, id);
            if (aes256KeyCountText != null) {
                id = R.id.arc4KeyCountText;
                TextView arc4KeyCountText = ViewBindings.findChildViewById(rootView, id);
                if (arc4KeyCountText != null) {
                    id = R.id.content;
                    // The assignment casts the found view to LinearLayout, so a different widget
                    // with ID content throws ClassCastException here.
                    LinearLayout content = ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = R.id.maes512KeyCountText;
                        TextView maes512KeyCountText = ViewBindings.findChildViewById(rootView, id);
                        if (maes512KeyCountText != null) {
                            id = R.id.noneKeyCountText;
                            TextView noneKeyCountText = ViewBindings.findChildViewById(rootView, id);
                            if (noneKeyCountText != null) {
                                id = R.id.row_aes128;
                                // Row lookups begin only after the five count texts and content
                                // are found, so a missing row is reported only when those six
                                // views are present.
                                LinearLayout rowAes128 = ViewBindings.findChildViewById(rootView, id);
                                if (rowAes128 != null) {
                                    id = R.id.row_aes256;
                                    LinearLayout rowAes256 = ViewBindings.findChildViewById(rootView, id);
                                    if (rowAes256 != null) {
                                        id = R.id.row_arc4;
                                        LinearLayout rowArc4 = ViewBindings.findChildViewById(rootView, id);
                                        if (rowArc4 != null) {
                                            id = R.id.row_maes512;
                                            LinearLayout rowMaes512 = ViewBindings.findChildViewById(rootView, id);
                                            if (rowMaes512 != null) {
                                                id = R.id.row_none;
                                                LinearLayout rowNone = ViewBindings.findChildViewById(rootView, id);
                                                if (rowNone != null) {
                                                    id = R.id.sourceText;
                                                    // Resolved under this fragment's root, apart from
                                                    // the field of the same name in the codeplug
                                                    // binding.
                                                    TextView sourceText = ViewBindings.findChildViewById(rootView, id);
                                                    if (sourceText != null) {
                                                        id = R.id.textView14;
                                                        TextView textView14 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView14 != null) {
                                                            id = R.id.textView16;
                                                            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView16 != null) {
                                                                id = R.id.textView17;
                                                                TextView textView17 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView17 != null) {
                                                                    id = R.id.textView18;
                                                                    TextView textView18 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView18 != null) {
                                                                        id = R.id.textView19;
                                                                        // This is the last lookup; only its success leads to
                                                                        // construction.
                                                                        TextView textView19 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView19 != null) {
                                                                            // All seventeen lookups have returned views by this
                                                                            // point, so every constructor argument is non-null.
                                                                            return new FragmentKeyplugBinding(
                                                                                (FrameLayout) rootView,
                                                                                aes128KeyCountText,
                                                                                aes256KeyCountText,
                                                                                arc4KeyCountText,
                                                                                content,
                                                                                maes512KeyCountText,
                                                                                noneKeyCountText,
                                                                                rowAes128,
                                                                                rowAes256,
                                                                                rowArc4,
                                                                                rowMaes512,
                                                                                rowNone,
                                                                                sourceText,
                                                                                textView14,
                                                                                textView16,
                                                                                textView17,
                                                                                textView18,
                                                                                textView19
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
        // With, say, only textView19 absent, sixteen checks pass, id ends as R.id.textView19, and
        // the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
