/*
 * Renders news rows in three layouts, chosen by how many images an item carries. The
 * MultiTypeDelegate set in the constructor maps each item to a view type, and registerItemType
 * ties each type to its layout. convert then switches on the holder's view type and fills only the
 * views that layout has. Images load through Glide with a centre crop, a waiting placeholder and a
 * cross-fade.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.RowsBean, BaseViewHolder> {
    /**
     * These three values have to agree across getItemType, the registered layouts and the cases in
     * convert; a new style needs all three.
     */
    private static final int TYPE_HOME_NO_PIC = 1;// 无图样式
    private static final int TYPE_HOME_ONE_PIC = 2;// 一张图片样式
    private static final int TYPE_HOME_THREE_PIC = 3;//三张图片样式
    private List<NewsBean.RowsBean> data;

    public NewsAdapter(@Nullable List<NewsBean.RowsBean> data) {
        // No layout id is passed here because each view type gets its own layout, registered
        // below.
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<NewsBean.RowsBean>() {
            @Override
            protected int getItemType(NewsBean.RowsBean rowsBean) {
                int result = 0;
                List<String> images = rowsBean.images;
                // A null or empty list gives the text-only type. One or two images give the
                // one-picture type, and three or more give the three-picture type: 2 images give
                // type 2, and 5 images give type 3.
                if (images == null || images.size() == 0) {
                    result = TYPE_HOME_NO_PIC;
                } else {
                    if (images.size() >= 3) {
                        result = TYPE_HOME_THREE_PIC;
                    } else {
                        result = TYPE_HOME_ONE_PIC;
                    }
                }
                return result;
            }
        });
        //  分别为三类布局指定不同的值
        getMultiTypeDelegate()
                .registerItemType(TYPE_HOME_NO_PIC, R.layout.item_home_news_nopic)
                .registerItemType(TYPE_HOME_ONE_PIC, R.layout.item_home_news_onepic)
                .registerItemType(TYPE_HOME_THREE_PIC, R.layout.item_home_news_threepic);
    }


    @Override
    protected void convert(BaseViewHolder holder, NewsBean.RowsBean item) {
        // Each case relies on the image count that getItemType checked. The one-picture case reads
        // index 0, and the three-picture case reads indexes 0 to 2, which exist because that type
        // needs at least three images; images past the third are not shown.
        switch (holder.getItemViewType()) {
            case TYPE_HOME_NO_PIC:
                holder.setText(R.id.main_item_title, item.vcTitle)
                        .setText(R.id.main_item_time, TimeUtils.getTimeFormatText(item.dtReg, true));
                break;
            case TYPE_HOME_ONE_PIC:
                holder.setText(R.id.main_item_title, item.vcTitle)
                        .setText(R.id.main_item_time, TimeUtils.getTimeFormatText(item.dtReg, true))
                        .setText(R.id.main_item_read, "阅读：" + item.nReading);
                // Only the first image is loaded, so the second image of a two-image item is not
                // shown.
                Glide.with(mContext)
                        .load(item.images.get(0))
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.main_item_image));
                break;
            case TYPE_HOME_THREE_PIC:
                holder.setText(R.id.main_item_title, item.vcTitle)
                        .setText(R.id.main_item_time, TimeUtils.getTimeFormatText(item.dtReg, true))
                        .setText(R.id.main_item_read, "阅读：" + item.nReading);
                Glide.with(mContext)
                        .load(item.images.get(0))
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.iv_left));
                Glide.with(mContext)
                        .load(item.images.get(1))
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.iv_center));
                Glide.with(mContext)
                        .load(item.images.get(2))
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView) holder.getView(R.id.iv_right));
                break;
        }
    }

    /**
     * Swaps the base adapter's list but does not notify the RecyclerView, so the caller has to
     * refresh it for the new rows to appear.
     */
    public void setData(List<NewsBean.RowsBean> data) {
        this.mData = data;
    }
}
