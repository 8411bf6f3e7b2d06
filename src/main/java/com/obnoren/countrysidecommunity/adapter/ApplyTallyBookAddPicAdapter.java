/*
 * Renders the selected local photos as a grid with a trailing add tile; the tile launches the
 * photo picker and each photo launches a preview of the set. The adapter uses the caller's list
 * object directly, or the list handed to setData, so the counting and binding below reflect its
 * current contents. Both launches cast the context to ApplyTallyBookActivity, so that activity
 * must be the context given to the constructor.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.ApplyTallyBookActivity;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class ApplyTallyBookAddPicAdapter extends RecyclerView.Adapter<ApplyTallyBookAddPicAdapter.AddpicHolder> {
    private ArrayList<String> mData;
    private Context mContext;

    public ApplyTallyBookAddPicAdapter(Context context, ArrayList<String> photoPath) {
        mData = photoPath;
        mContext = context;
    }

    @Override
    public AddpicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_add_image, parent, false);
        return new AddpicHolder(view);
    }

    @Override
    public void onBindViewHolder(AddpicHolder holder, final int position) {
        // The add tile occupies the index equal to the path count; with 0 paths there is one row,
        // and it is the tile.
        if (position == mData.size()) {
            holder.imgPhoto.setImageResource(R.mipmap.icon_bx_tjtp);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most 6 photos in total: the picker may add only 6 minus the current
                    // count, so with 3 chosen it allows 3 more, and with 6 a toast replaces the
                    // picker.
                    if (mData.size() >= 6) {
                        ToastUtils.showToast(mContext, "不能在添加图片了");
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(6 - mData.size())
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start((ApplyTallyBookActivity) mContext, 233);
                    }
                }
            });
        } else {
            Uri uri = Uri.fromFile(new File(mData.get(position)));
            // Images are requested from Glide only when the library's lifecycle check succeeds;
            // otherwise the image view is left untouched.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(mContext);
            if (canLoadImage) {
                // Loads the file with a centre crop and a placeholder, and draws a thumbnail at a
                // tenth of the target size before the full image.
                Glide.with(mContext)
                        .load(uri)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.__picker_ic_photo_black_48dp))
                        .thumbnail(0.1f)
                        .into(holder.imgPhoto);
            }
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens over the whole list, at the row index captured when this
                    // row was bound.
                    PhotoPreview.builder()
                            .setPhotos(mData)
                            .setCurrentItem(position)
                            .start((ApplyTallyBookActivity) mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    public void setData(ArrayList<String> data) {
        mData = data;
    }


    public class AddpicHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;

        public AddpicHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.photo);
        }
    }

}
