/*
 * Binds the item_msg_chat layout: a LinearLayout root with three TextViews, tvChatName, tvLastMsg
 * and tvTime. inflate creates the tree and delegates to bind. bind checks the three ids in field
 * order and throws with the first missing id's resource name.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemMsgChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvLastMsg;

  @NonNull
  public final TextView tvTime;

  private ItemMsgChatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChatName,
      @NonNull TextView tvLastMsg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvChatName = tvChatName;
    this.tvLastMsg = tvLastMsg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids use snake_case, such as tv_chat_name, while the fields use camelCase.
      id = R.id.tv_chat_name;
      TextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_last_msg;
      TextView tvLastMsg = rootView.findViewById(id);
      if (tvLastMsg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException even when all three TextViews were found.
      return new ItemMsgChatBinding((LinearLayout) rootView, tvChatName, tvLastMsg, tvTime);
    }
    // For example, if only tv_time is missing, id holds R.id.tv_time and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
