/*
 * Binds the view_audio_player layout: a ConstraintLayout root holding an ImageView exposed as
 * btnPlay, a SeekBar and a time TextView. Inflation runs through either inflate overload into
 * bind. bind resolves the three children in order and throws NullPointerException naming the first
 * id it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_audio_player
 */
public final class ViewAudioPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageView, not Button, so any click handling must come from listeners set on it.
     */
    public final ImageView btnPlay;

    public final SeekBar seekBar;

    public final TextView tvAudioTime;

    private ViewAudioPlayerBinding(ConstraintLayout rootView, ImageView btnPlay, SeekBar seekBar,
            TextView tvAudioTime) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.seekBar = seekBar;
        this.tvAudioTime = tvAudioTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null if attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.view_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAudioPlayerBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // The order is btnPlay, seekBar, tvAudioTime. id keeps the last id tried, which on a break
        // is the missing one.
        missingId: {
            id = R.id.btnPlay;
            ImageView btnPlay = rootView.findViewById(id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvAudioTime;
            TextView tvAudioTime = rootView.findViewById(id);
            if (tvAudioTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ViewAudioPlayerBinding((ConstraintLayout) rootView, btnPlay, seekBar,
                    tvAudioTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
