/*
 * Holds typed references to the views of the picture book layout so callers reach them without
 * repeated lookups. Inflation always goes through the three-argument inflate, which builds the
 * view tree and hands its root to bind. bind resolves each required child by id, and the private
 * constructor stores them once, so every public view field is final and non-null for the binding's
 * lifetime. A failed lookup stops binding with a NullPointerException that names the missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torretix.R;

public final class ActivityPictureBookBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to this type
   * once every lookup has succeeded, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView nextPage;

  @NonNull
  public final AppCompatTextView pageIndex;

  @NonNull
  public final AppCompatImageView placeHolder;

  @NonNull
  public final AppCompatImageView previousPage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPictureBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView nextPage,
      @NonNull AppCompatTextView pageIndex, @NonNull AppCompatImageView placeHolder,
      @NonNull AppCompatImageView previousPage, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.nextPage = nextPage;
    this.pageIndex = pageIndex;
    this.placeHolder = placeHolder;
    this.previousPage = previousPage;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-generated layout params, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the addView below does the attaching, so attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_picture_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // holding exactly the view that was missing. Lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = org.opencv.R.id.back;
      AppCompatImageView back = rootView.findViewById(org.opencv.R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.next_page;
      AppCompatImageView nextPage = rootView.findViewById(R.id.next_page);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.page_index;
      AppCompatTextView pageIndex = rootView.findViewById(R.id.page_index);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.place_holder;
      AppCompatImageView placeHolder = rootView.findViewById(R.id.place_holder);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.previous_page;
      AppCompatImageView previousPage = rootView.findViewById(R.id.previous_page);
      if (previousPage == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ActivityPictureBookBinding((ConstraintLayout) rootView, back, nextPage, pageIndex,
          placeHolder, previousPage, title, titleBar, viewPager);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message,
    // and throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
