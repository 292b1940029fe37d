/*
 * Gives typed access to the twenty-two views of the dialog_choose_city layout, including a custom
 * LetterSideBar, two RecyclerViews, a search field and several ConstraintLayout helpers. The
 * inflate overloads create the view tree and pass its root to bind, which finds every view by id
 * in a fixed order and builds the instance through the private constructor. Either all lookups
 * succeed and every public field is set, or bind throws and no object exists. getRoot returns the
 * root that bind was given.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.dialog.choosecity.LetterSideBar;

public final class DialogChooseCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Group gChoose;

  @NonNull
  public final Group gCityArea;

  @NonNull
  public final Guideline glHelp;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final LetterSideBar lsbPyList;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final RecyclerView rvSearchCity;

  @NonNull
  public final AppCompatTextView tvChooseCity;

  @NonNull
  public final AppCompatTextView tvGps;

  @NonNull
  public final AppCompatTextView tvGpsCity;

  @NonNull
  public final AppCompatTextView tvPyFirst;

  @NonNull
  public final AppCompatTextView tvRegionLev2;

  @NonNull
  public final AppCompatTextView tvSearchCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vChooseBg;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vGpsBg;

  @NonNull
  public final View vRegionLev2Subscript;

  @NonNull
  public final View vReloadGps;

  /**
   * Only bind calls this, after each argument was found, so no field is ever null.
   */
  private DialogChooseCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearch, @NonNull Group gChoose,
      @NonNull Group gCityArea, @NonNull Guideline glHelp, @NonNull AppCompatImageView ivClear,
      @NonNull LetterSideBar lsbPyList, @NonNull RecyclerView rvCity,
      @NonNull RecyclerView rvSearchCity, @NonNull AppCompatTextView tvChooseCity,
      @NonNull AppCompatTextView tvGps, @NonNull AppCompatTextView tvGpsCity,
      @NonNull AppCompatTextView tvPyFirst, @NonNull AppCompatTextView tvRegionLev2,
      @NonNull AppCompatTextView tvSearchCancel, @NonNull AppCompatTextView tvTitle,
      @NonNull View vBg, @NonNull View vChooseBg, @NonNull View vClose, @NonNull View vGpsBg,
      @NonNull View vRegionLev2Subscript, @NonNull View vReloadGps) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.gChoose = gChoose;
    this.gCityArea = gCityArea;
    this.glHelp = glHelp;
    this.ivClear = ivClear;
    this.lsbPyList = lsbPyList;
    this.rvCity = rvCity;
    this.rvSearchCity = rvSearchCity;
    this.tvChooseCity = tvChooseCity;
    this.tvGps = tvGps;
    this.tvGpsCity = tvGpsCity;
    this.tvPyFirst = tvPyFirst;
    this.tvRegionLev2 = tvRegionLev2;
    this.tvSearchCancel = tvSearchCancel;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vChooseBg = vChooseBg;
    this.vClose = vClose;
    this.vGpsBg = vGpsBg;
    this.vRegionLev2Subscript = vRegionLev2Subscript;
    this.vReloadGps = vReloadGps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root itself rather than parent, yet parent's layout
    // params are still applied; attaching happens separately below, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each step stores the id before calling findViewById, so a break leaves id naming the first
    // missing view; for example, if cl_search and et_search are found but g_choose is not, id is
    // R.id.g_choose and none of the later ids are searched.
    missingId: {
      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      // Group and Guideline are ConstraintLayout helpers but carry ids, so they are found and
      // checked like any other view.
      id = R.id.g_choose;
      Group gChoose = rootView.findViewById(id);
      if (gChoose == null) {
        break missingId;
      }

      id = R.id.g_city_area;
      Group gCityArea = rootView.findViewById(id);
      if (gCityArea == null) {
        break missingId;
      }

      id = R.id.gl_help;
      Guideline glHelp = rootView.findViewById(id);
      if (glHelp == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this id that is not a LetterSideBar causes a
      // ClassCastException at this assignment instead of a break to the missing-view path.
      id = R.id.lsb_pyList;
      LetterSideBar lsbPyList = rootView.findViewById(id);
      if (lsbPyList == null) {
        break missingId;
      }

      id = R.id.rv_city;
      RecyclerView rvCity = rootView.findViewById(id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.rv_search_city;
      RecyclerView rvSearchCity = rootView.findViewById(id);
      if (rvSearchCity == null) {
        break missingId;
      }

      id = R.id.tv_chooseCity;
      AppCompatTextView tvChooseCity = rootView.findViewById(id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tv_gps;
      AppCompatTextView tvGps = rootView.findViewById(id);
      if (tvGps == null) {
        break missingId;
      }

      id = R.id.tv_gpsCity;
      AppCompatTextView tvGpsCity = rootView.findViewById(id);
      if (tvGpsCity == null) {
        break missingId;
      }

      id = R.id.tv_pyFirst;
      AppCompatTextView tvPyFirst = rootView.findViewById(id);
      if (tvPyFirst == null) {
        break missingId;
      }

      id = R.id.tv_regionLev2;
      AppCompatTextView tvRegionLev2 = rootView.findViewById(id);
      if (tvRegionLev2 == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      AppCompatTextView tvSearchCancel = rootView.findViewById(id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_chooseBg;
      View vChooseBg = rootView.findViewById(id);
      if (vChooseBg == null) {
        break missingId;
      }

      id = R.id.v_close;
      View vClose = rootView.findViewById(id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_gpsBg;
      View vGpsBg = rootView.findViewById(id);
      if (vGpsBg == null) {
        break missingId;
      }

      id = R.id.v_region_lev2_subscript;
      View vRegionLev2Subscript = rootView.findViewById(id);
      if (vRegionLev2Subscript == null) {
        break missingId;
      }

      id = R.id.v_reloadGps;
      View vReloadGps = rootView.findViewById(id);
      if (vReloadGps == null) {
        break missingId;
      }

      // Casting rootView here means bind accepts only a ConstraintLayout root; the layout's root
      // must stay that type or this line throws.
      return new DialogChooseCityBinding((ConstraintLayout) rootView, clSearch, etSearch, gChoose,
          gCityArea, glHelp, ivClear, lsbPyList, rvCity, rvSearchCity, tvChooseCity, tvGps,
          tvGpsCity, tvPyFirst, tvRegionLev2, tvSearchCancel, tvTitle, vBg, vChooseBg, vClose,
          vGpsBg, vRegionLev2Subscript, vReloadGps);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the message
    // ends in text such as id/v_reloadGps rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with some views unset; the layout must
    // define every id listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
