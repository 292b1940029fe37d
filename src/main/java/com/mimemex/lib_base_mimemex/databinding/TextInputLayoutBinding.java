/*
 * Gives typed access to the text_input_layout views: a ConstraintLayout root holding an edit
 * field, a checkbox, two image views, two text views, a nested ConstraintLayout and a plain View.
 * bind looks up all eight children by id in a fixed order and builds the instance only if every
 * one exists. Otherwise it throws, naming the first id not found. inflate is the usual entry point
 * and passes its result to bind, so both paths fail the same way.
 */
package com.mimemex.lib_base_mimemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimemex.lib_base_mimemex.R;

public final class TextInputLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The lookup result is assigned to a CheckBox, so the view under cb_eye must be a CheckBox or
     * a subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final CheckBox cbEye;

    /**
     * Nested ConstraintLayout found under cl_start. It is a separate view from rootView and is
     * looked up like any other child.
     */
    @NonNull
    public final ConstraintLayout clStart;

    @NonNull
    public final AppCompatEditText etContent;

    @NonNull
    public final AppCompatImageView ivArrowDown;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatTextView tvHintTitle;

    @NonNull
    public final AppCompatTextView tvStartContent;

    /**
     * Declared as a plain View, so any view type under v_line passes the lookup.
     */
    @NonNull
    public final View vLine;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private TextInputLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbEye,
            @NonNull ConstraintLayout clStart, @NonNull AppCompatEditText etContent,
            @NonNull AppCompatImageView ivArrowDown, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatTextView tvHintTitle, @NonNull AppCompatTextView tvStartContent,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.cbEye = cbEye;
        this.clStart = clStart;
        this.etContent = etContent;
        this.ivArrowDown = ivArrowDown;
        this.ivDelete = ivDelete;
        this.tvHintTitle = tvHintTitle;
        this.tvStartContent = tvStartContent;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always sees the layout root. A non-null parent gives
        // layout parameters, and attachToParent true then adds the view by hand, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.text_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so when one returns null and breaks, the code after the
        // block reports exactly that id. Lookups after the first failure are never run.
        missingId: {
            id = R.id.cb_eye;
            CheckBox cbEye = ViewBindings.findChildViewById(rootView, id);
            if (cbEye == null) {
                break missingId;
            }

            id = R.id.cl_start;
            ConstraintLayout clStart = ViewBindings.findChildViewById(rootView, id);
            if (clStart == null) {
                break missingId;
            }

            id = R.id.et_content;
            AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_arrow_down;
            AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowDown == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.tv_hint_title;
            AppCompatTextView tvHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHintTitle == null) {
                break missingId;
            }

            id = R.id.tv_start_content;
            AppCompatTextView tvStartContent = ViewBindings.findChildViewById(rootView, id);
            if (tvStartContent == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast is the last check and
            // throws ClassCastException for a root that is not a ConstraintLayout.
            return new TextInputLayoutBinding((ConstraintLayout) rootView, cbEye, clStart, etContent,
                    ivArrowDown, ivDelete, tvHintTitle, tvStartContent, vLine);
        }
        // Converts the failing id to its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
