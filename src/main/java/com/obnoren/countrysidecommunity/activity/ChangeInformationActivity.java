/*
 * Edits the logged-in user's avatar, nickname and hometown (started from the Mine tab, no extras).
 * The avatar comes from PhotoPicker (one photo) and is only shown until saved. The hometown goes
 * through CityDialogFragment with type 1043, which itself submits the area and calls setArea. Save
 * refuses an empty nickname; with a new avatar it compresses it (Luban), asks an upload token,
 * uploads it to Qiniu and sends the key as vcHeadURL with changeInfo, otherwise it sends the
 * current avatar. On success App.loginBean takes the nickname, Message 100013 makes the Mine tab
 * reload the user, and the screen closes.
 */
package com.obnoren.countrysidecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.fragment.CityDialogFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChangeInformationActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.mine_face)
    CircleImageView mMineFace;
    @BindView(R.id.mine_nickname)
    EditText mMineNickname;
    @BindView(R.id.mine_sure)
    Button mMineSure;
    @BindView(R.id.tv_myhometown)
    TextView tvMyhometown;

    /**
     * Path of the avatar picked in this visit, null while the current one is kept.
     */
    private String mHeadPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info_screen);
        ButterKnife.bind(this);
        mTopbarLeft.setVisibility(View.VISIBLE);
        mTopbarTitle.setText("个人资料");
        // initData fills the bound views, so it must run after ButterKnife.bind.
        initData();
    }

    private void initData() {
        // Without a logged-in user the form keeps the values the layout defines.
        if (App.loginBean == null) {
            return;
        }
        mMineNickname.setText(App.loginBean.vcNickName);
        // Places the cursor after the nickname; a null nickname is skipped because length() would
        // throw.
        if (App.loginBean.vcNickName != null) {
            mMineNickname.setSelection(App.loginBean.vcNickName.length());
        }
        tvMyhometown.setText(App.loginBean.vcAreaName);
        // A missing or broken avatar URL shows the default head icon, cropped to a circle like a
        // loaded one.
        Glide.with(this)
                .load(App.loginBean.vcHeadURL)
                .apply(new RequestOptions().circleCrop().error(R.mipmap.icon_luntan_touxiang))
                .into(mMineFace);
    }

    @OnClick({R.id.topbar_left, R.id.mine_face, R.id.mine_sure, R.id.tv_myhometown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.mine_face:
                // One photo, camera allowed, no GIFs or preview. onActivityResult takes the first
                // returned path as the new avatar.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.tv_myhometown:
                showCityChooseDialog();
                break;
            case R.id.mine_sure:
                save();
                break;
        }
    }

    private void showCityChooseDialog() {
        FragmentManager fm = getSupportFragmentManager();
        CityDialogFragment cityDialogFragment = new CityDialogFragment();
        // 1043: the dialog submits the area itself and then hands its name to setArea.
        cityDialogFragment.setType(Constans.CHANGE_CITY);
        cityDialogFragment.show(fm.beginTransaction(), "city_dialog_fragment");
        // Being cancelable lets back or an outside touch close the dialog without changing the
        // area.
        cityDialogFragment.setCancelable(true);
    }

    /**
     * Called by CityDialogFragment once the chosen area has been saved.
     */
    public void setArea(String area) {
        tvMyhometown.setText(area);
    }

    private void save() {
        // Trimmed, so a nickname of only spaces counts as empty and is refused.
        final String nickName = mMineNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(this, "请输入昵称");
            return;
        }
        // The button stays disabled until saveFailed or the changeInfo reply turns it back on,
        // which stops a second save during the first.
        mMineSure.setClickable(false);
        DialogShow.showRoundProcessDialog(this, "保存中...");
        // Null means no photo was picked on this visit: changeInfo gets the current
        // App.loginBean.vcHeadURL and nothing is uploaded.
        if (mHeadPath == null) {
            changeInfo(nickName, App.loginBean.vcHeadURL);
        } else {
            compressHead(nickName);
        }
    }

    private void compressHead(final String nickName) {
        // Compression runs asynchronously after launch; success passes on the compressed file, and
        // an error ends the save with a toast.
        Luban.with(this)
                .load(new File(mHeadPath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded, not the original at mHeadPath.
                        getTokenAndUpload(file, nickName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveFailed("图片压缩失败");
                    }
                }).launch();
    }

    private void getTokenAndUpload(final File file, final String nickName) {
        // A plain retrofit callback: the progress dialog stays up through the upload.
        HttpUtils.getInstance().getUploadImagesTocken(App.tokenId).enqueue(new retrofit2.Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // Only a body with nRes == 1 carries a token to use; a missing body or any other
                // code ends the save as an upload failure.
                if (response.body() != null && response.body().nRes == 1) {
                    upload(file, response.body().token, nickName);
                } else {
                    saveFailed("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                // No response at all ends the save with a network-error toast.
                saveFailed("网络连接异常");
            }
        });
    }

    private void upload(File file, String token, final String nickName) {
        UploadManager uploadManager = App.getInstance().getUploadManager();
        // Formatted in the device's default time zone. With user id 42 and a file named a.jpg, the
        // key becomes countrysidecommunity/head/<that date>/42_a.jpg.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The user id keeps two users' same-named photos apart.
        String key = "countrysidecommunity/head/" + date + "/" + App.loginBean.nId + "_" + file.getName();
        // The trailing null means default upload options.
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Any response that is not OK, network errors included, ends the save as an upload
                // failure.
                if (info.isOK()) {
                    // The upload key itself, not a full URL, is sent as vcHeadURL.
                    changeInfo(nickName, key);
                } else {
                    saveFailed("图片上传失败");
                }
            }
        }, null);
    }

    private void changeInfo(final String nickName, String vcHeadURL) {
        // Reached with or without a new avatar: vcHeadURL is either the Qiniu key or the unchanged
        // current URL.
        HttpUtils.getInstance().changeInfo(App.tokenId, nickName, vcHeadURL).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                // The reply can arrive after the user has left the screen; then no view is
                // touched.
                if (isFinishing()) {
                    return;
                }
                mMineSure.setClickable(true);
                // When the base Callback's issuccess is false, the method stops here with the
                // button already re-enabled.
                if (!issuccess) {
                    return;
                }
                // The server's vcRes text is shown for success and refusal alike.
                ToastUtils.showToast(ChangeInformationActivity.this, response.body().getVcRes());
                if (response.body().isSuccess()) {
                    // Only the nickname is written back locally; vcHeadURL in App.loginBean keeps
                    // its old value here.
                    App.loginBean.vcNickName = nickName;
                    // The Mine tab reloads the user, avatar URL included, on 100013.
                    Message msg = Message.obtain();
                    msg.what = Constans.TYPE_MINE_RUSH_DATA;
                    EventBus.getDefault().post(msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A request that fails re-enables the button so the user can try saving again.
                mMineSure.setClickable(true);
            }
        });
    }

    /**
     * Ends a failed step before changeInfo: closes the progress dialog, re-enables the button and
     * shows text unless it is null.
     */
    private void saveFailed(String text) {
        DialogShow.closeDialog();
        mMineSure.setClickable(true);
        if (text != null) {
            ToastUtils.showToast(this, text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; only a PhotoPicker result with data can
        // change mHeadPath.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // An empty selection keeps the previous choice, so mHeadPath and the preview stay as
            // they were.
            if (photos != null && !photos.isEmpty()) {
                mHeadPath = photos.get(0);
                // Shows the local file at once; it is uploaded only when the user saves.
                Glide.with(this)
                        .load(mHeadPath)
                        .apply(new RequestOptions().circleCrop().error(R.mipmap.icon_luntan_touxiang))
                        .into(mMineFace);
            }
        }
    }
}
