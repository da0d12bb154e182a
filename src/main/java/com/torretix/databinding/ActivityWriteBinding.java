/*
 * Binds the activity_write layout, whose root is a RelativeLayout, to typed references for its
 * example views, requirement texts, teaching entry, toolbar and submit button. Both inflate
 * overloads inflate the layout and pass its root to bind. bind casts the root first, then looks up
 * each id in field order, throwing a NullPointerException with the resource name of the first
 * absent one. container and getRoot() are the same object.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar2;

public final class ActivityWriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up: bind sets it to the cast root, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView exampleImage;

  @NonNull
  public final RecyclerView exampleList;

  /**
   * flag1 and flag2 are plain View references, each from its own id, so only View methods are
   * usable without a cast.
   */
  @NonNull
  public final View flag1;

  @NonNull
  public final View flag2;

  @NonNull
  public final AppCompatButton submitHomework;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final CommonToolbar2 toolbar;

  @NonNull
  public final TextView writeRequirement;

  @NonNull
  public final TextView writeRequirementTitle;

  /**
   * A RelativeLayout here, while ActivityWrite2Binding binds an id of the same name as a TextView,
   * so code written against one binding does not carry over to the other.
   */
  @NonNull
  public final RelativeLayout writeTeachingEntry;

  @NonNull
  public final AppCompatImageView writeTeachingEntryIcon;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityWriteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView exampleImage,
      @NonNull RecyclerView exampleList, @NonNull View flag1, @NonNull View flag2,
      @NonNull AppCompatButton submitHomework, @NonNull TextView textView5,
      @NonNull CommonToolbar2 toolbar, @NonNull TextView writeRequirement,
      @NonNull TextView writeRequirementTitle, @NonNull RelativeLayout writeTeachingEntry,
      @NonNull AppCompatImageView writeTeachingEntryIcon) {
    this.rootView = rootView;
    this.container = container;
    this.exampleImage = exampleImage;
    this.exampleList = exampleList;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.submitHomework = submitHomework;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.writeRequirement = writeRequirement;
    this.writeRequirementTitle = writeRequirementTitle;
    this.writeTeachingEntry = writeTeachingEntry;
    this.writeTeachingEntryIcon = writeTeachingEntryIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the layout
    // root as the return value; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.example_image;
      AppCompatImageView exampleImage = rootView.findViewById(R.id.example_image);
      if (exampleImage == null) {
        break missingId;
      }

      id = R.id.example_list;
      RecyclerView exampleList = rootView.findViewById(R.id.example_list);
      if (exampleList == null) {
        break missingId;
      }

      id = R.id.flag1;
      View flag1 = rootView.findViewById(R.id.flag1);
      if (flag1 == null) {
        break missingId;
      }

      id = R.id.flag2;
      View flag2 = rootView.findViewById(R.id.flag2);
      if (flag2 == null) {
        break missingId;
      }

      id = R.id.submit_homework;
      AppCompatButton submitHomework = rootView.findViewById(R.id.submit_homework);
      if (submitHomework == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(R.id.textView5);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.write_requirement;
      TextView writeRequirement = rootView.findViewById(R.id.write_requirement);
      if (writeRequirement == null) {
        break missingId;
      }

      id = R.id.write_requirement_title;
      TextView writeRequirementTitle = rootView.findViewById(R.id.write_requirement_title);
      if (writeRequirementTitle == null) {
        break missingId;
      }

      id = R.id.write_teaching_entry;
      RelativeLayout writeTeachingEntry = rootView.findViewById(R.id.write_teaching_entry);
      if (writeTeachingEntry == null) {
        break missingId;
      }

      id = R.id.write_teaching_entry_icon;
      AppCompatImageView writeTeachingEntryIcon = rootView.findViewById(R.id.write_teaching_entry_icon);
      if (writeTeachingEntryIcon == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again to the same object as
      // container.
      return new ActivityWriteBinding((RelativeLayout) rootView, container, exampleImage,
          exampleList, flag1, flag2, submitHomework, textView5, toolbar, writeRequirement,
          writeRequirementTitle, writeTeachingEntry, writeTeachingEntryIcon);
    }
    // Gives a qualified name such as "com.torretix:id/write_teaching_entry_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with example_image and example_list present but flag1 absent, the break leaves
    // id as R.id.flag1 and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
