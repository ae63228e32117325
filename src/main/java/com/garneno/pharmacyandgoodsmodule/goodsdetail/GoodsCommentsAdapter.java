/*
 * Shows goods comments in a RecyclerView. onCreateViewHolder inflates item_goods_comment for each
 * row, CommentViewHolder looks up the avatar, name, rating, time, content and reply views once,
 * and onBindViewHolder writes into them. Only the size of the string list is read, and that size
 * sets the row count.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.utilsmodule.GlideHelper;

import java.util.List;

/**
 * 商品评论adapter
 */

public class GoodsCommentsAdapter extends RecyclerView.Adapter<GoodsCommentsAdapter.CommentViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied. A change to this list needs a RecyclerView notify call before
     * the shown row count follows it.
     */
    private List<String> data;

    public GoodsCommentsAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the layout params from the row XML apply, and uses false because
        // RecyclerView attaches the row itself.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        GlideHelper.setImage(holder.ivHead, "");
        holder.tvName.setText("张三丰");
        holder.ratingBar.setRating(4f);
        holder.tvTime.setText("2016-11-22");
        holder.tvCommentContent.setText("配送速度真的很快，超级快，配送速度真的很快，超级快");
        holder.tvCommentBack.setText("官方回复：多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励多谢亲的鼓励");
    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here as soon as the RecyclerView asks for the
        // count.
        return data.size();
    }

    /**
     * The fields are private, but the enclosing adapter may still read them directly, because Java
     * lets an outer class reach the private members of its inner classes.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;//头像
        private TextView tvName;//姓名
        private RatingBar ratingBar;
        private TextView tvTime;
        private TextView tvCommentContent;//评论内容
        private TextView tvCommentBack;//评论回复

        /**
         * Looks each view up once per holder, so recycled rows skip repeated findViewById calls
         * when they are bound again.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvCommentBack = (TextView) itemView.findViewById(R.id.tv_comment_back);
        }
    }
}
