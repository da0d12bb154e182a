/*
 * Attaches the view_video_switch layout into a caller's parent and exposes a slider view and two
 * AppCompatTextView options. inflate puts the views into parent and binds parent, so getRoot
 * returns that container. bind finds the three children in order or throws, naming the first one
 * missing.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class ViewVideoSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View slider;

  @NonNull
  public final AppCompatTextView sourceCartoon;

  @NonNull
  public final AppCompatTextView sourceHuman;

  private ViewVideoSwitchBinding(@NonNull View rootView, @NonNull View slider,
      @NonNull AppCompatTextView sourceCartoon, @NonNull AppCompatTextView sourceHuman) {
    this.rootView = rootView;
    this.slider = slider;
    this.sourceCartoon = sourceCartoon;
    this.sourceHuman = sourceHuman;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message parent, before inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent because the root is non-null, which leaves
    // parent as the view to search.
    inflater.inflate(R.layout.view_video_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // slider, source_cartoon and source_human are looked up in that order. If slider is absent,
    // the exception names slider and neither text view is searched.
    missingId: {
      id = R.id.slider;
      View slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.source_cartoon;
      AppCompatTextView sourceCartoon = rootView.findViewById(id);
      if (sourceCartoon == null) {
        break missingId;
      }

      id = R.id.source_human;
      AppCompatTextView sourceHuman = rootView.findViewById(id);
      if (sourceHuman == null) {
        break missingId;
      }

      return new ViewVideoSwitchBinding(rootView, slider, sourceCartoon, sourceHuman);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
