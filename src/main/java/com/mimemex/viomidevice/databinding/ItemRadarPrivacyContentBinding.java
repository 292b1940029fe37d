/*
 * Binds the item_radar_privacy_content layout, exposing three CheckBoxes and six
 * AppCompatTextViews. Unlike the other item bindings, the layout is inflated straight into a
 * parent the caller supplies, and that parent becomes the binding's root, typed only as View. bind
 * then resolves nine ids in order beneath the root, from privacy1_content to user_text, and throws
 * a NullPointerException naming the first one absent. There is no overload that inflates without a
 * parent.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;

public final class ItemRadarPrivacyContentBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this holds the parent passed in, not a view created from
   * the layout; otherwise it is whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView privacy1Content;

  @NonNull
  public final AppCompatTextView privacy2Content1;

  @NonNull
  public final AppCompatTextView privacy2Content2;

  @NonNull
  public final CheckBox privicy1Checkbox;

  @NonNull
  public final AppCompatTextView privicy1Text;

  @NonNull
  public final CheckBox privicy2Checkbox;

  @NonNull
  public final AppCompatTextView privicy2Text;

  @NonNull
  public final CheckBox privicy3Checkbox;

  @NonNull
  public final AppCompatTextView userText;

  private ItemRadarPrivacyContentBinding(@NonNull View rootView,
      @NonNull AppCompatTextView privacy1Content, @NonNull AppCompatTextView privacy2Content1,
      @NonNull AppCompatTextView privacy2Content2, @NonNull CheckBox privicy1Checkbox,
      @NonNull AppCompatTextView privicy1Text, @NonNull CheckBox privicy2Checkbox,
      @NonNull AppCompatTextView privicy2Text, @NonNull CheckBox privicy3Checkbox,
      @NonNull AppCompatTextView userText) {
    this.rootView = rootView;
    this.privacy1Content = privacy1Content;
    this.privacy2Content1 = privacy2Content1;
    this.privacy2Content2 = privacy2Content2;
    this.privicy1Checkbox = privicy1Checkbox;
    this.privicy1Text = privicy1Text;
    this.privicy2Checkbox = privicy2Checkbox;
    this.privicy2Text = privicy2Text;
    this.privicy3Checkbox = privicy3Checkbox;
    this.userText = userText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadarPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are placed directly into it, so a null parent
    // throws before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to a non-null root, so
    // the views become children of parent.
    inflater.inflate(R.layout.item_radar_privacy_content, parent);
    // Binding starts from parent, so the lookups search all of parent's descendants, including the
    // views just added.
    return bind(parent);
  }

  @NonNull
  public static ItemRadarPrivacyContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Example: if privicy2_checkbox is absent, five lookups succeed, the sixth returns null, and
    // the message names privicy2_checkbox; privicy2_text and user_text are never searched.
    missingId: {
      id = R.id.privacy1_content;
      AppCompatTextView privacy1Content = (AppCompatTextView) rootView.findViewById(id);
      if (privacy1Content == null) {
        break missingId;
      }

      id = R.id.privacy2_content1;
      AppCompatTextView privacy2Content1 = (AppCompatTextView) rootView.findViewById(id);
      if (privacy2Content1 == null) {
        break missingId;
      }

      id = R.id.privacy2_content2;
      AppCompatTextView privacy2Content2 = (AppCompatTextView) rootView.findViewById(id);
      if (privacy2Content2 == null) {
        break missingId;
      }

      id = R.id.privicy1_checkbox;
      CheckBox privicy1Checkbox = (CheckBox) rootView.findViewById(id);
      if (privicy1Checkbox == null) {
        break missingId;
      }

      id = R.id.privicy1_text;
      AppCompatTextView privicy1Text = (AppCompatTextView) rootView.findViewById(id);
      if (privicy1Text == null) {
        break missingId;
      }

      id = R.id.privicy2_checkbox;
      CheckBox privicy2Checkbox = (CheckBox) rootView.findViewById(id);
      if (privicy2Checkbox == null) {
        break missingId;
      }

      id = R.id.privicy2_text;
      AppCompatTextView privicy2Text = (AppCompatTextView) rootView.findViewById(id);
      if (privicy2Text == null) {
        break missingId;
      }

      id = R.id.privicy3_checkbox;
      CheckBox privicy3Checkbox = (CheckBox) rootView.findViewById(id);
      if (privicy3Checkbox == null) {
        break missingId;
      }

      id = R.id.user_text;
      AppCompatTextView userText = (AppCompatTextView) rootView.findViewById(id);
      if (userText == null) {
        break missingId;
      }

      // rootView is passed on without a cast because the root is typed View, so bind accepts a
      // root of any class.
      return new ItemRadarPrivacyContentBinding(rootView, privacy1Content, privacy2Content1,
          privacy2Content2, privicy1Checkbox, privicy1Text, privicy2Checkbox, privicy2Text,
          privicy3Checkbox, userText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
