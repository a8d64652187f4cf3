/*
 * RecyclerView adapter that shows MenuModel entries as grid tiles, each with a title string and an
 * icon loaded through Glide. The constructor fixes which menu section the adapter serves through
 * an integer point (0, 1 or 2), plus the text color applied to every title. When a holder is
 * created, its tile width is set to a quarter of the screen width. A click plays a scale animation
 * and passes the adapter position to the ItemClickListener method that matches the point.
 */
package com.ralvano.agency.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.ScreenUtils;

import java.util.ArrayList;

public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<MenuModel> mData = null;
    private ItemClickListener mClickListener;
    private Context mContext;
    /**
     * Chooses which listener method a click reaches: 0 top, 1 center, 2 bottom. Any other value
     * plays the animation but calls nothing.
     */
    private int poin = 0;

    /**
     * Color resource id, resolved through getResources().getColor once for each holder.
     */
    private int idColor;

    public TopMenuAdapter(Context context, int mPoint, ArrayList<MenuModel> data, int color) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.idColor = color;
        this.mContext = context;
        this.poin = mPoint;
    }

    @Override
    public TopMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_funct_item, parent, false);
        return new TopMenuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopMenuAdapter.ViewHolder holder, int position) {
        // The data list given to the constructor must be non-null, because binding and
        // getItemCount read it directly.
        MenuModel posMenu = mData.get(position);
        holder.tvTitle.setText(mContext.getString(posMenu.resString));
        // Integer.valueOf boxes the drawable id so that Glide loads it as a resource. The icon is
        // set only when onResourceReady fires, with a new target made on every bind.
        GlideApp.with(mContext).load(Integer.valueOf(posMenu.resDrawable)).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.ivIcon.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null only when the list itself is null; an out-of-range pos still throws from
     * ArrayList.get.
     */
    public MenuModel getItem(int pos) {
        return (mData == null) ? null : mData.get(pos);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * Each adapter calls only the method that matches its poin value, so one listener shared
         * by three adapters can tell the sections apart by which method is called.
         */
        void onItemTopClick(View view, int position);

        void onItemCenterClick(View view, int position);

        void onItemBottomClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout item_layout;
        TextView tvTitle;
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            // The cast assumes the parent supplies GridLayoutManager params. The width is a
            // quarter of the screen, so a 1080 px wide screen gives 270 px tiles.
            GridLayoutManager.LayoutParams mLayoutParams = (GridLayoutManager.LayoutParams) item_layout.getLayoutParams();
            mLayoutParams.width = ScreenUtils.getScreenWidth(mContext) / 4;
            item_layout.setLayoutParams(mLayoutParams);
            tvTitle = itemView.findViewById(R.id.info_text);
            tvTitle.setTextColor(mContext.getResources().getColor(idColor));
            ivIcon = itemView.findViewById(R.id.ivIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The animation runs on every click, even when no listener is set.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.scale_icon_top_animation);
            view.startAnimation(anim);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being
            // removed, and that value is passed to the listener unchanged.
            if (poin == 0) {
                if (mClickListener != null) {
                    mClickListener.onItemTopClick(view, getAdapterPosition());
                }
            }

            if (poin == 1) {
                if (mClickListener != null) {
                    mClickListener.onItemCenterClick(view, getAdapterPosition());
                }
            }

            if (poin == 2) {
                if (mClickListener != null) {
                    mClickListener.onItemBottomClick(view, getAdapterPosition());
                }
            }

        }
    }
}
