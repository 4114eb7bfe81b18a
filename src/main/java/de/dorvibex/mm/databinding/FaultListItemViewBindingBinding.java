/*
 * Gives typed access to the twenty-six child views of the fault_list_item_view_binding layout, so
 * callers skip repeated ID lookups. Every path to an instance runs through bind. Inflating only
 * adds the step of creating the view tree from the layout and, when asked, adding it to a parent.
 * The lookups are checked one by one before the private constructor runs, so no half-built binding
 * can exist. The declared type of each local and field has to match the class the layout gives
 * that ID, because the generic lookup is cast on assignment.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Class for managing binding.
 */
public final class FaultListItemViewBindingBinding implements ViewBinding {
    /** Root view. */
    @NonNull
    private final FrameLayout rootView;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageButton btnMenu;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView description;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final LinearLayout faultItemImageHolder;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final ImageView iconLock;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final View indicator;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView iv1;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView iv2;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivActivities;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivCompany;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivCountImages;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivCraft;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivDate;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivLastActivityCO;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageView ivLastActivityCT;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final View popupAnchor;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final HorizontalScrollView scrollContainer;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final View selection;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvCompany;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatTextView tvCountActivities;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatTextView tvCountImages;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvCraft;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvDate;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvLastActivityCO;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvLastActivityCT;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView tvStructure;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final View view;

    /** Private constructor; use inflate or bind. */
    private FaultListItemViewBindingBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton btnMenu,
            @NonNull TextView description,
            @NonNull LinearLayout faultItemImageHolder,
            @NonNull ImageView iconLock,
            @NonNull View indicator,
            @NonNull AppCompatImageView iv1,
            @NonNull AppCompatImageView iv2,
            @NonNull AppCompatImageView ivActivities,
            @NonNull AppCompatImageView ivCompany,
            @NonNull AppCompatImageView ivCountImages,
            @NonNull AppCompatImageView ivCraft,
            @NonNull AppCompatImageView ivDate,
            @NonNull AppCompatImageView ivLastActivityCO,
            @NonNull AppCompatImageView ivLastActivityCT,
            @NonNull View popupAnchor,
            @NonNull HorizontalScrollView scrollContainer,
            @NonNull View selection,
            @NonNull TextView tvCompany,
            @NonNull AppCompatTextView tvCountActivities,
            @NonNull AppCompatTextView tvCountImages,
            @NonNull TextView tvCraft,
            @NonNull TextView tvDate,
            @NonNull TextView tvLastActivityCO,
            @NonNull TextView tvLastActivityCT,
            @NonNull TextView tvStructure,
            @NonNull View view) {
        // Called only from the end of bind, after all twenty-six lookups succeeded, so none of
        // these final fields is ever null.
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.description = description;
        this.faultItemImageHolder = faultItemImageHolder;
        this.iconLock = iconLock;
        this.indicator = indicator;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.ivActivities = ivActivities;
        this.ivCompany = ivCompany;
        this.ivCountImages = ivCountImages;
        this.ivCraft = ivCraft;
        this.ivDate = ivDate;
        this.ivLastActivityCO = ivLastActivityCO;
        this.ivLastActivityCT = ivLastActivityCT;
        this.popupAnchor = popupAnchor;
        this.scrollContainer = scrollContainer;
        this.selection = selection;
        this.tvCompany = tvCompany;
        this.tvCountActivities = tvCountActivities;
        this.tvCountImages = tvCountImages;
        this.tvCraft = tvCraft;
        this.tvDate = tvDate;
        this.tvLastActivityCO = tvLastActivityCO;
        this.tvLastActivityCT = tvLastActivityCT;
        this.tvStructure = tvStructure;
        this.view = view;
    }

    /** Get the root view of the binding. */
    @NonNull
    public FrameLayout getRoot() {
        // The root is narrowed to FrameLayout, the type that bind's cast already enforced, so
        // callers can use FrameLayout members without casting again.
        return rootView;
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultListItemViewBindingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shorthand for inflating with no parent and no attaching. The root's layout params then
        // come from whatever container the caller later adds it to.
        return inflate(layoutInflater, null, false);
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultListItemViewBindingBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root; with true,
        // the inflater would hand back parent and bind would search the wrong tree.
        View root = layoutInflater.inflate(R.layout.fault_list_item_view_binding, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, only on request. When it is requested, a null parent
            // makes this line throw NullPointerException before any lookup happens.
            parent.addView(root);
        }
        // Root goes to bind whether or not it was attached, so the two inflate overloads and a
        // direct bind call all check and build in the same way.
        return bind(root);
    }

    /** Bind a binding from a hierarchy. */
    @NonNull
    public static FaultListItemViewBindingBinding bind(@NonNull View root) {
        // Looks up each required child view; throws naming the first one missing.
        int id;
        // Each break out of this labeled block lands on the error code after it. The shared id
        // variable is set before every lookup, so it always names the view that was not found.
        missingId:
        {
            // Order matters for error reports: with btnMenu and view both absent, the message
            // names btnMenu, because the search stops at the first failure.
            id = R.id.btnMenu;
            AppCompatImageButton btnMenu = ViewBindings.findChildViewById(root, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(root, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.fault_item_image_holder;
            LinearLayout faultItemImageHolder = ViewBindings.findChildViewById(root, id);
            if (faultItemImageHolder == null) {
                break missingId;
            }

            id = R.id.iconLock;
            ImageView iconLock = ViewBindings.findChildViewById(root, id);
            if (iconLock == null) {
                break missingId;
            }

            id = R.id.indicator;
            // Declared as plain View, so any widget class with this ID is accepted. The typed
            // ImageView and TextView lookups, by contrast, throw ClassCastException on assignment
            // if the layout uses an unrelated class.
            View indicator = ViewBindings.findChildViewById(root, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv1;
            // The declared type is AppCompatImageView. A layout element with this ID that is not
            // that class or a subclass fails the implicit cast here, not with the missing-view
            // message.
            AppCompatImageView iv1 = ViewBindings.findChildViewById(root, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv2;
            AppCompatImageView iv2 = ViewBindings.findChildViewById(root, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.ivActivities;
            AppCompatImageView ivActivities = ViewBindings.findChildViewById(root, id);
            if (ivActivities == null) {
                break missingId;
            }

            id = R.id.ivCompany;
            AppCompatImageView ivCompany = ViewBindings.findChildViewById(root, id);
            if (ivCompany == null) {
                break missingId;
            }

            id = R.id.ivCountImages;
            AppCompatImageView ivCountImages = ViewBindings.findChildViewById(root, id);
            if (ivCountImages == null) {
                break missingId;
            }

            id = R.id.ivCraft;
            AppCompatImageView ivCraft = ViewBindings.findChildViewById(root, id);
            if (ivCraft == null) {
                break missingId;
            }

            id = R.id.ivDate;
            AppCompatImageView ivDate = ViewBindings.findChildViewById(root, id);
            if (ivDate == null) {
                break missingId;
            }

            id = R.id.ivLastActivityCO;
            AppCompatImageView ivLastActivityCO = ViewBindings.findChildViewById(root, id);
            if (ivLastActivityCO == null) {
                break missingId;
            }

            id = R.id.ivLastActivityCT;
            AppCompatImageView ivLastActivityCT = ViewBindings.findChildViewById(root, id);
            if (ivLastActivityCT == null) {
                break missingId;
            }

            id = R.id.popupAnchor;
            // Kept as a plain View like indicator, selection and view, so the code here relies
            // only on its existing, not on any widget behaviour.
            View popupAnchor = ViewBindings.findChildViewById(root, id);
            if (popupAnchor == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            // The HorizontalScrollView type is checked only through the cast on assignment, so a
            // layout that swaps this container for another scroll class breaks here.
            HorizontalScrollView scrollContainer = ViewBindings.findChildViewById(root, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.selection;
            View selection = ViewBindings.findChildViewById(root, id);
            if (selection == null) {
                break missingId;
            }

            id = R.id.tvCompany;
            TextView tvCompany = ViewBindings.findChildViewById(root, id);
            if (tvCompany == null) {
                break missingId;
            }

            id = R.id.tvCountActivities;
            AppCompatTextView tvCountActivities = ViewBindings.findChildViewById(root, id);
            if (tvCountActivities == null) {
                break missingId;
            }

            id = R.id.tvCountImages;
            AppCompatTextView tvCountImages = ViewBindings.findChildViewById(root, id);
            if (tvCountImages == null) {
                break missingId;
            }

            id = R.id.tvCraft;
            TextView tvCraft = ViewBindings.findChildViewById(root, id);
            if (tvCraft == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(root, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvLastActivityCO;
            TextView tvLastActivityCO = ViewBindings.findChildViewById(root, id);
            if (tvLastActivityCO == null) {
                break missingId;
            }

            id = R.id.tvLastActivityCT;
            TextView tvLastActivityCT = ViewBindings.findChildViewById(root, id);
            if (tvLastActivityCT == null) {
                break missingId;
            }

            id = R.id.tvStructure;
            TextView tvStructure = ViewBindings.findChildViewById(root, id);
            if (tvStructure == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(root, id);
            if (view == null) {
                break missingId;
            }

            // The final cast needs a FrameLayout root. A root of another class throws
            // ClassCastException here, only after all child lookups have already passed.
            return new FaultListItemViewBindingBinding(
                    (FrameLayout) root,
                    btnMenu,
                    description,
                    faultItemImageHolder,
                    iconLock,
                    indicator,
                    iv1,
                    iv2,
                    ivActivities,
                    ivCompany,
                    ivCountImages,
                    ivCraft,
                    ivDate,
                    ivLastActivityCO,
                    ivLastActivityCT,
                    popupAnchor,
                    scrollContainer,
                    selection,
                    tvCompany,
                    tvCountActivities,
                    tvCountImages,
                    tvCraft,
                    tvDate,
                    tvLastActivityCO,
                    tvLastActivityCT,
                    tvStructure,
                    view);
        }
        // Only a break reaches this line. getResourceName maps the saved int back to its full
        // resource name, so a missing tvStructure gives a name ending in id/tvStructure.
        String missingId = root.getResources().getResourceName(id);
        // A failed check surfaces as NullPointerException with the resource name appended, so code
        // catching that type sees layout mismatches too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
