/*
 * Binds the title and tv_achieve TextViews from view_home_title. inflate places the layout's views
 * inside the given parent and binds from that parent, which becomes the root. bind checks title
 * first, then tv_achieve, and throws naming the first id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class ViewHomeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAchieve;

  private ViewHomeTitleBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView tvAchieve) {
    this.rootView = rootView;
    this.title = title;
    this.tvAchieve = tvAchieve;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_home_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from androidx.media.R, not the app's R, so the lookup succeeds only if the
      // layout's view carries that id.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after title is found, so if both views are missing, the message names title.
      id = R.id.tv_achieve;
      TextView tvAchieve = rootView.findViewById(id);
      if (tvAchieve == null) {
        break missingId;
      }

      return new ViewHomeTitleBinding(rootView, title, tvAchieve);
    }
    // The name reported is the resource name for whichever id was stored last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
