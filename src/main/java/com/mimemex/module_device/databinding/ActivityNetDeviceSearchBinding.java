/*
 * Gives typed access to every view of the network device search screen, a ConstraintLayout root.
 * The screen holds a search header and bar, a history list, a recently purchased list, a search
 * result ListView, a scrolling preview area, and empty, no-purchase and no-authorisation panels.
 * inflate builds the layout and passes its root to bind. bind looks up all twenty-one child ids in
 * alphabetical order of their names and passes them in one call to the private constructor. If any
 * id is absent, bind throws a NullPointerException naming the first missing one, so an instance
 * exists only when every field is a real view. Unlike the gateway guide bindings, this one has no
 * nested title bar binding.
 */
package com.mimemex.module_device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.mimemex.module_device.R;

/**
 * 网络设备 - 搜索页 - net_device_search
 */
public final class ActivityNetDeviceSearchBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout, which is also the type bind casts the root to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First of three ConstraintLayout sections found inside the root, with clNoPurchaseHistory and
     * clSearchHeader. They are distinct from rootView even though they share its type.
     */
    @NonNull
    public final ConstraintLayout clHistorySearch;

    @NonNull
    public final ConstraintLayout clNoPurchaseHistory;

    @NonNull
    public final ConstraintLayout clSearchHeader;

    /**
     * The only input field on this screen.
     */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivDeleteHistory;

    @NonNull
    public final ImageView ivDeletePurchased;

    @NonNull
    public final ImageView ivNoPurchase;

    @NonNull
    public final LinearLayout llDeviceOrderNoAuth;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llSearchBar;

    /**
     * A ListView, while the other two lists are RecyclerViews. Code that sets adapters must use
     * the matching adapter type for each.
     */
    @NonNull
    public final ListView lvSearchDevice;

    /**
     * Typed as the androidx.core NestedScrollView, so the view under this id in the layout must be
     * that class or a subclass.
     */
    @NonNull
    public final NestedScrollView nsvPreviewDevice;

    /**
     * Typed as MaxHeightRecyclerView, not a plain RecyclerView. bind's lookup therefore fails with
     * a ClassCastException if the layout uses another class for this id.
     */
    @NonNull
    public final MaxHeightRecyclerView rvHistorySearch;

    /**
     * A plain RecyclerView, unlike rvHistorySearch above.
     */
    @NonNull
    public final RecyclerView rvRecentlyPurchased;

    /**
     * title1 and title2 keep their id names unchanged from the layout, so any rename there changes
     * these field names too.
     */
    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView tvGoAuth;

    @NonNull
    public final TextView tvNoAuth;

    @NonNull
    public final TextView tvNoPurchase;

    @NonNull
    public final TextView tvSearchCancel;

    @NonNull
    public final TextView tvSeeAll;

    /**
     * Twenty-one positional parameters, seven of them TextViews, three ConstraintLayouts and three
     * LinearLayouts. The call in bind must list arguments in exactly this order, since swapping
     * two of the same type still compiles but wires the wrong views.
     */
    private ActivityNetDeviceSearchBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ConstraintLayout clHistorySearch,
                                           @NonNull ConstraintLayout clNoPurchaseHistory,
                                           @NonNull ConstraintLayout clSearchHeader,
                                           @NonNull EditText etSearch,
                                           @NonNull ImageView ivDeleteHistory,
                                           @NonNull ImageView ivDeletePurchased,
                                           @NonNull ImageView ivNoPurchase,
                                           @NonNull LinearLayout llDeviceOrderNoAuth,
                                           @NonNull LinearLayout llEmpty,
                                           @NonNull LinearLayout llSearchBar,
                                           @NonNull ListView lvSearchDevice,
                                           @NonNull NestedScrollView nsvPreviewDevice,
                                           @NonNull MaxHeightRecyclerView rvHistorySearch,
                                           @NonNull RecyclerView rvRecentlyPurchased,
                                           @NonNull TextView title1,
                                           @NonNull TextView title2,
                                           @NonNull TextView tvGoAuth,
                                           @NonNull TextView tvNoAuth,
                                           @NonNull TextView tvNoPurchase,
                                           @NonNull TextView tvSearchCancel,
                                           @NonNull TextView tvSeeAll) {
        this.rootView = rootView;
        this.clHistorySearch = clHistorySearch;
        this.clNoPurchaseHistory = clNoPurchaseHistory;
        this.clSearchHeader = clSearchHeader;
        this.etSearch = etSearch;
        this.ivDeleteHistory = ivDeleteHistory;
        this.ivDeletePurchased = ivDeletePurchased;
        this.ivNoPurchase = ivNoPurchase;
        this.llDeviceOrderNoAuth = llDeviceOrderNoAuth;
        this.llEmpty = llEmpty;
        this.llSearchBar = llSearchBar;
        this.lvSearchDevice = lvSearchDevice;
        this.nsvPreviewDevice = nsvPreviewDevice;
        this.rvHistorySearch = rvHistorySearch;
        this.rvRecentlyPurchased = rvRecentlyPurchased;
        this.title1 = title1;
        this.title2 = title2;
        this.tvGoAuth = tvGoAuth;
        this.tvNoAuth = tvNoAuth;
        this.tvNoPurchase = tvNoPurchase;
        this.tvSearchCancel = tvSearchCancel;
        this.tvSeeAll = tvSeeAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching. The root then has
        // no layout params from a container until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetDeviceSearchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as this layout's root. Attaching happens
        // separately below so that bind always receives that root.
        View root = inflater.inflate(R.layout.activity_net_device_search, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because parent is used
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetDeviceSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each search. A break therefore exits with id set to the missing
        // view's id. Searching stops at the first null in alphabetical order, so with several ids
        // missing only the alphabetically first is reported.
        missingId:
        {
            id = R.id.cl_history_search;
            // findChildViewById returns a type chosen by the assignment, so each variable's
            // declared type acts as a check. A view of the wrong class under a known id throws a
            // ClassCastException rather than taking the missing-view path.
            ConstraintLayout clHistorySearch = ViewBindings.findChildViewById(rootView, id);
            if (clHistorySearch == null) {
                break missingId;
            }

            id = R.id.cl_no_purchase_history;
            ConstraintLayout clNoPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
            if (clNoPurchaseHistory == null) {
                break missingId;
            }

            id = R.id.cl_search_header;
            ConstraintLayout clSearchHeader = ViewBindings.findChildViewById(rootView, id);
            if (clSearchHeader == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_delete_history;
            ImageView ivDeleteHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteHistory == null) {
                break missingId;
            }

            id = R.id.iv_delete_purchased;
            ImageView ivDeletePurchased = ViewBindings.findChildViewById(rootView, id);
            if (ivDeletePurchased == null) {
                break missingId;
            }

            id = R.id.iv_no_purchase;
            ImageView ivNoPurchase = ViewBindings.findChildViewById(rootView, id);
            if (ivNoPurchase == null) {
                break missingId;
            }

            id = R.id.ll_device_order_no_auth;
            LinearLayout llDeviceOrderNoAuth = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceOrderNoAuth == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.ll_search_bar;
            LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (llSearchBar == null) {
                break missingId;
            }

            id = R.id.lv_search_device;
            ListView lvSearchDevice = ViewBindings.findChildViewById(rootView, id);
            if (lvSearchDevice == null) {
                break missingId;
            }

            id = R.id.nsv_preview_device;
            NestedScrollView nsvPreviewDevice = ViewBindings.findChildViewById(rootView, id);
            if (nsvPreviewDevice == null) {
                break missingId;
            }

            id = R.id.rv_history_search;
            // The declared type here is MaxHeightRecyclerView, so the layout must use that class
            // for rv_history_search.
            MaxHeightRecyclerView rvHistorySearch = ViewBindings.findChildViewById(rootView, id);
            if (rvHistorySearch == null) {
                break missingId;
            }

            id = R.id.rv_recently_purchased;
            RecyclerView rvRecentlyPurchased = ViewBindings.findChildViewById(rootView, id);
            if (rvRecentlyPurchased == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.tv_go_auth;
            TextView tvGoAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvGoAuth == null) {
                break missingId;
            }

            id = R.id.tv_no_auth;
            TextView tvNoAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvNoAuth == null) {
                break missingId;
            }

            id = R.id.tv_no_purchase;
            TextView tvNoPurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPurchase == null) {
                break missingId;
            }

            id = R.id.tv_search_cancel;
            TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchCancel == null) {
                break missingId;
            }

            // tv_see_all sorts last. Reaching the null check below means all twenty-one views were
            // found except possibly this one.
            id = R.id.tv_see_all;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout. That cast is valid for this layout, and would
            // throw ClassCastException if bind were given a tree with a different root type.
            return new ActivityNetDeviceSearchBinding((ConstraintLayout) rootView, clHistorySearch,
                    clNoPurchaseHistory, clSearchHeader, etSearch, ivDeleteHistory, ivDeletePurchased,
                    ivNoPurchase, llDeviceOrderNoAuth, llEmpty, llSearchBar, lvSearchDevice,
                    nsvPreviewDevice, rvHistorySearch, rvRecentlyPurchased, title1, title2, tvGoAuth,
                    tvNoAuth, tvNoPurchase, tvSearchCancel, tvSeeAll);
        }
        // Resolves the numeric id to its package:type/entry name. For example, a missing et_search
        // reports a name ending in id/et_search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
