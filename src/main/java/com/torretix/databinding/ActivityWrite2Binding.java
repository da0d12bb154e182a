/*
 * Binds the activity_write2 layout, whose root is a LinearLayout, to typed references for its
 * views, including the project's UnionParentScrollView, UnionChildRecyclerView and CommonToolbar2.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * id in field order and either throws a NullPointerException naming the first absent one or builds
 * the binding through the private constructor. The container field and getRoot() refer to the same
 * root view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar2;
import com.torretix.widget.UnionChildRecyclerView;
import com.torretix.widget.UnionParentScrollView;

public final class ActivityWrite2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout blockContent;

  /**
   * Typed as the project's UnionChildRecyclerView; the assignment in bind casts the found view, so
   * a view of another class under classmate_works fails with ClassCastException.
   */
  @NonNull
  public final UnionChildRecyclerView classmateWorks;

  /**
   * Not found by id: bind fills it with the cast root, so it is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final LinearLayout container;

  /**
   * exampleDecor and flag1 are declared as plain View, so only View methods are usable on them
   * without a cast.
   */
  @NonNull
  public final View exampleDecor;

  @NonNull
  public final TextView exampleExtraMessage;

  @NonNull
  public final AppCompatImageView exampleImage;

  @NonNull
  public final RecyclerView exampleList;

  @NonNull
  public final View flag1;

  @NonNull
  public final TextView labelRequirement;

  @NonNull
  public final UnionParentScrollView scrollView;

  @NonNull
  public final AppCompatButton submitHomework;

  @NonNull
  public final CommonToolbar2 toolbar;

  @NonNull
  public final ImageView viewDecor;

  @NonNull
  public final TextView writeRequirement;

  @NonNull
  public final TextView writeTeachingEntry;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityWrite2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout blockContent, @NonNull UnionChildRecyclerView classmateWorks,
      @NonNull LinearLayout container, @NonNull View exampleDecor,
      @NonNull TextView exampleExtraMessage, @NonNull AppCompatImageView exampleImage,
      @NonNull RecyclerView exampleList, @NonNull View flag1, @NonNull TextView labelRequirement,
      @NonNull UnionParentScrollView scrollView, @NonNull AppCompatButton submitHomework,
      @NonNull CommonToolbar2 toolbar, @NonNull ImageView viewDecor,
      @NonNull TextView writeRequirement, @NonNull TextView writeTeachingEntry) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.classmateWorks = classmateWorks;
    this.container = container;
    this.exampleDecor = exampleDecor;
    this.exampleExtraMessage = exampleExtraMessage;
    this.exampleImage = exampleImage;
    this.exampleList = exampleList;
    this.flag1 = flag1;
    this.labelRequirement = labelRequirement;
    this.scrollView = scrollView;
    this.submitHomework = submitHomework;
    this.toolbar = toolbar;
    this.viewDecor = viewDecor;
    this.writeRequirement = writeRequirement;
    this.writeTeachingEntry = writeTeachingEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrite2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller places getRoot() in the hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrite2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it, while false keeps the return value
    // as the root; attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_write2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrite2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      id = R.id.block_content;
      ConstraintLayout blockContent = rootView.findViewById(R.id.block_content);
      if (blockContent == null) {
        break missingId;
      }

      id = R.id.classmate_works;
      UnionChildRecyclerView classmateWorks = rootView.findViewById(R.id.classmate_works);
      if (classmateWorks == null) {
        break missingId;
      }

      // The root cast happens after the classmate_works lookup with id unchanged, so a root that
      // is not a LinearLayout throws ClassCastException, not the named NullPointerException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.example_decor;
      View exampleDecor = rootView.findViewById(R.id.example_decor);
      if (exampleDecor == null) {
        break missingId;
      }

      id = R.id.example_extra_message;
      TextView exampleExtraMessage = rootView.findViewById(R.id.example_extra_message);
      if (exampleExtraMessage == null) {
        break missingId;
      }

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

      id = R.id.label_requirement;
      TextView labelRequirement = rootView.findViewById(R.id.label_requirement);
      if (labelRequirement == null) {
        break missingId;
      }

      id = R.id.scrollView;
      UnionParentScrollView scrollView = rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_homework;
      AppCompatButton submitHomework = rootView.findViewById(R.id.submit_homework);
      if (submitHomework == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar2 toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_decor;
      ImageView viewDecor = rootView.findViewById(R.id.view_decor);
      if (viewDecor == null) {
        break missingId;
      }

      id = R.id.write_requirement;
      TextView writeRequirement = rootView.findViewById(R.id.write_requirement);
      if (writeRequirement == null) {
        break missingId;
      }

      id = R.id.write_teaching_entry;
      TextView writeTeachingEntry = rootView.findViewById(R.id.write_teaching_entry);
      if (writeTeachingEntry == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again, giving the same
      // object as container.
      return new ActivityWrite2Binding((LinearLayout) rootView, blockContent, classmateWorks,
          container, exampleDecor, exampleExtraMessage, exampleImage, exampleList, flag1,
          labelRequirement, scrollView, submitHomework, toolbar, viewDecor, writeRequirement,
          writeTeachingEntry);
    }
    // Gives a qualified name such as "com.torretix:id/toolbar" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only toolbar is absent, every earlier check passes, the break leaves id as
    // R.id.toolbar, and the message names that id; view_decor and later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
