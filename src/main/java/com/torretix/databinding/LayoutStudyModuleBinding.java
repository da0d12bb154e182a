/*
 * Binds the study module views, which are inflated directly into a parent supplied by the caller
 * rather than into a root of their own. The only inflate method attaches the layout's views to
 * parent and then runs bind on parent, so getRoot returns that parent. bind looks up four children
 * by id and reports the first missing one by its resource name.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class LayoutStudyModuleBinding implements ViewBinding {
  /**
   * Plain View, since bind accepts any view and inflate passes the caller's parent here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View studyModuleEntry;

  @NonNull
  public final RecyclerView studyModuleRv;

  @NonNull
  public final AppCompatTextView studyWriteEntry;

  @NonNull
  public final AppCompatImageView studyWriteEntryLock;

  private LayoutStudyModuleBinding(@NonNull View rootView, @NonNull View studyModuleEntry,
      @NonNull RecyclerView studyModuleRv, @NonNull AppCompatTextView studyWriteEntry,
      @NonNull AppCompatImageView studyWriteEntryLock) {
    this.rootView = rootView;
    this.studyModuleEntry = studyModuleEntry;
    this.studyModuleRv = studyModuleRv;
    this.studyWriteEntry = studyWriteEntry;
    this.studyWriteEntryLock = studyWriteEntryLock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so binding parent finds
    // them. Because findViewById searches the whole parent subtree, other children of parent are
    // searched as well.
    inflater.inflate(R.layout.layout_study_module, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStudyModuleBinding bind(@NonNull View rootView) {
    int id;
    // Same first-missing-id scheme as the other bindings: id holds the id of the check that broke
    // out, for example R.id.study_module_rv if only the RecyclerView is absent.
    missingId: {
      id = R.id.study_module_entry;
      View studyModuleEntry = rootView.findViewById(id);
      if (studyModuleEntry == null) {
        break missingId;
      }

      id = R.id.study_module_rv;
      RecyclerView studyModuleRv = rootView.findViewById(id);
      if (studyModuleRv == null) {
        break missingId;
      }

      id = R.id.study_write_entry;
      AppCompatTextView studyWriteEntry = rootView.findViewById(id);
      if (studyWriteEntry == null) {
        break missingId;
      }

      id = R.id.study_write_entry_lock;
      AppCompatImageView studyWriteEntryLock = rootView.findViewById(id);
      if (studyWriteEntryLock == null) {
        break missingId;
      }

      return new LayoutStudyModuleBinding(rootView, studyModuleEntry, studyModuleRv,
          studyWriteEntry, studyWriteEntryLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
