/*
 * Shows training videos in a RecyclerView with one WebView per row that loads the item's video
 * URL, and lets a video go full screen over the activity. Each view holder gives its WebView its
 * own FullScreenClass. On show, that client adds the player view to the window's decor view and
 * records the orientation and system UI flags; on hide, it removes the view and restores both. The
 * no-argument constructor leaves the list and activity null, yet binding, counting and the
 * full-screen client all use them.
 */
package com.landano.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.landano.R;
import com.landano.model.Trainingvideos;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.VideoViewHolder> {

    List<Trainingvideos> trainingvideos;
    FragmentActivity activity;

    public TrainingAdapter() {
    }

    public TrainingAdapter(List<Trainingvideos> trainingvideos, FragmentActivity activity) {
        this.trainingvideos = trainingvideos;
        this.activity = activity;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.traning_video_viewer, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The URL is loaded on every bind, so a recycled WebView switches to the new row's video.
        holder.videoweb.loadUrl(trainingvideos.get(position).getVideoUrl());
    }

    @Override
    public int getItemCount() {
        return trainingvideos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        WebView videoweb;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoweb = itemView.findViewById(R.id.videoWebView);
            // The chrome client is created per holder, so each WebView tracks its own full-screen
            // state.
            videoweb.setWebChromeClient(new FullScreenClass());
            videoweb.getSettings().setJavaScriptEnabled(true);
            videoweb.getSettings().setAppCacheEnabled(true);
            videoweb.getSettings().setAllowFileAccess(true);
        }
    }

    /**
     * Holds the state needed to leave full screen: the player view, the callback WebView supplied
     * with it, and the orientation and system UI visibility in effect before entering.
     */
    private class FullScreenClass extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        FullScreenClass() {
        }

        @Override
        @Nullable
        public Bitmap getDefaultVideoPoster() {
            // No poster is offered while no custom view is showing.
            return mCustomView == null ? null : BitmapFactory.decodeResource(activity.getResources(), 1);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            // Cleared before the window is restored so that a later onShowCustomView takes the
            // entering path again.
            this.mCustomView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            activity.setRequestedOrientation(this.mOriginalOrientation);
            // WebView is told the custom view is gone only after the window is restored. This
            // relies on onShowCustomView having stored the callback first.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A show request while a view is already up tears that view down and returns instead
            // of stacking a second one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mCustomView.setBackgroundColor(activity.getResources().getColor(R.color.black));
            // Saved before anything changes so that onHideCustomView can put the window back as it
            // was.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // Changes the window's system UI flags after the view is added; the value saved above
            // undoes this on hide.
            activity.getWindow().getDecorView().setSystemUiVisibility(1);
        }
    }
}
