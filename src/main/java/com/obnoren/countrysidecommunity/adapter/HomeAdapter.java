/*
 * Renders a news feed with four row layouts chosen per item: a refresh row, text-only news, news
 * with one picture, and news with three pictures. The MultiTypeDelegate installed in the
 * constructor picks the type from nId and the size of the images list and registers a layout for
 * each type. convert then switches on that same type to fill the layout. The isShowReading flag is
 * fixed at construction and controls whether the read-count view is visible on every news row.
 */
package com.obnoren.countrysidecommunity.adapter;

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
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<NewsBean.RowsBean, BaseViewHolder> {


    /**
     * These type codes are returned by the delegate and matched in convert; each one is mapped to
     * its layout by registerItemType below.
     */
    private static final int TYPE_HOME_NO_PIC = 1;
    private static final int TYPE_HOME_ONE_PIC = 2;
    private static final int TYPE_HOME_THREE_PIC = 3;
    private static final int TYPE_HOME_REFRESH = 4;

    private boolean isShowReading=true;

    public HomeAdapter(List<NewsBean.RowsBean> data,boolean isShowReading) {
        super(data);
        mData = data;
        this.isShowReading=isShowReading;
        // The delegate has to be installed before the chained registerItemType calls, since
        // getMultiTypeDelegate returns the delegate set here.
        setMultiTypeDelegate(new MultiTypeDelegate<NewsBean.RowsBean>() {
            @Override
            protected int getItemType(NewsBean.RowsBean objectsBean) {

                // an item with nId -1 marks the refresh row
                if (objectsBean.nId==-1) {
                    return TYPE_HOME_REFRESH;
                }
                List<String> vcIconUrls = objectsBean.images;
                // No images gives the text-only layout, one or two images give the one-picture
                // layout, and three or more give the three-picture layout, which shows only the
                // first three.
                if (vcIconUrls == null || vcIconUrls.size() == 0) {
                    return TYPE_HOME_NO_PIC;
                } else if (vcIconUrls.size() >= 3) {
                    return TYPE_HOME_THREE_PIC;
                } else {
                    return TYPE_HOME_ONE_PIC;
                }

            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_HOME_NO_PIC, R.layout.item_home_news_nopic)
                .registerItemType(TYPE_HOME_ONE_PIC, R.layout.item_home_news_onepic)
                .registerItemType(TYPE_HOME_THREE_PIC, R.layout.item_home_news_threepic)
                .registerItemType(TYPE_HOME_REFRESH, R.layout.item_home_refresh);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean.RowsBean objectsBean) {
        // The refresh type has no case here, so its layout is shown as inflated, with no data
        // bound to it.
        switch (holder.getItemViewType()) {
            case TYPE_HOME_NO_PIC:

                holder.setVisible(R.id.main_item_read,isShowReading);
                // Only this layout treats an nReading of -1 as hidden by leaving the read text
                // empty; the picture layouts always print the count, so -1 appears there as
                // "阅读：-1".
                holder.setText(R.id.main_item_title, objectsBean.vcTitle).setText(R.id.main_item_time, TimeUtils.getTimeFormatText(longToDateUtil.longToDate(objectsBean.dtReg))).setText(R.id.main_item_read,objectsBean.nReading==-1 ?"":"阅读：" + objectsBean.nReading);
                break;
            case TYPE_HOME_ONE_PIC:
                holder.setVisible(R.id.main_item_read,isShowReading);
                holder.setText(R.id.main_item_title, objectsBean.vcTitle)
                        .setText(R.id.main_item_time, TimeUtils.getTimeFormatText(longToDateUtil.longToDate(objectsBean.dtReg)))
                        .setText(R.id.main_item_read, "阅读：" + objectsBean.nReading);
                // Items with two images also fall into this type, and only the first image, at
                // index 0, is loaded.
                Glide.with(mContext)
                        .load(objectsBean.images.get(0))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions()
                                .crossFade())
                        .into((ImageView) holder.getView(R.id.main_item_image));
                break;
            case TYPE_HOME_THREE_PIC:
                holder.setVisible(R.id.main_item_read,isShowReading);
                holder.setText(R.id.main_item_title, objectsBean.vcTitle)
                        .setText(R.id.main_item_time, TimeUtils.getTimeFormatText(longToDateUtil.longToDate(objectsBean.dtReg)))
                        .setText(R.id.main_item_read, "阅读：" + objectsBean.nReading);
                // The delegate picks this type only when images has at least three entries, so
                // indexes 0 to 2 are always present.
                Glide.with(mContext)
                        .load(objectsBean.images.get(0))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions()
                                .crossFade())
                        .into((ImageView) holder.getView(R.id.iv_left));
                Glide.with(mContext)
                        .load(objectsBean.images.get(1))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions()
                                .crossFade())
                        .into((ImageView) holder.getView(R.id.iv_center));
                Glide.with(mContext)
                        .load(objectsBean.images.get(2))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_wait))
                        .transition(new DrawableTransitionOptions()
                                .crossFade())
                        .into((ImageView) holder.getView(R.id.iv_right));
                break;
        }
    }
}
