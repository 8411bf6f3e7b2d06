/*
 * Lets the user write a post, optionally with pictures, and publishes it. On send, the content
 * length is checked and the send button is disabled. A text-only post is published at once.
 * Otherwise each picture goes through a chain: Luban compresses it, the server supplies an upload
 * token, the compressed file is uploaded to Qiniu, and the uploaded keys are joined with commas
 * into vcPicUrl before publish() runs. photoPaths is the one list shared by the picker result, the
 * grid adapter and every step of the chain, and each step compares its callback count against its
 * size. Every failure closes the progress dialog and re-enables send.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.PostAddPicAdapter;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HelpPoolPublishActivity extends BaseActivity {
    @BindView(R.id.title_back)
    TextView titleBack;
    @BindView(R.id.title_send)
    TextView titleSend;
    @BindView(R.id.post_title)
    EditText postTitle;
    @BindView(R.id.post_content)
    EditText postContent;
    @BindView(R.id.rl_add)
    RecyclerView rlAdd;
    @BindView(R.id.mViewOne)
    View mViewOne;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.mrl)
    RelativeLayout mrl;
    /**
     * Displays photoPaths in the picture grid and receives the same list again after each picker
     * result.
     */
    private PostAddPicAdapter addPicAdapter;
    /**
     * Local paths of the selected pictures, in selection order. The upload step also reads it by
     * index to name each uploaded file.
     */
    private ArrayList<String> photoPaths;
    /**
     * Rebuilt at the start of every upload round, so keys from an earlier attempt are not carried
     * over.
     */
    private StringBuilder stringBuilder;
    /**
     * Upload token from the server. It must be set before pushPicToQiniu runs, which reads it for
     * every file.
     */
    private String token;
    /**
     * Comma-joined upload keys. It is null unless an upload round has finished, so a text-only
     * post sends null.
     */
    private String vcPicUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoolpublish);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        photoPaths = new ArrayList<>();
        // Shows pictures four to a row.
        rlAdd.setLayoutManager(new GridLayoutManager(this,4));
        addPicAdapter = new PostAddPicAdapter(this,photoPaths);
        rlAdd.setAdapter(addPicAdapter);
    }

    @OnClick({R.id.title_back, R.id.title_send})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_send:
                // Rejects content shorter than five characters with a toast and leaves the button
                // enabled. For example, "abcd" has length 4 and returns here.
                if(postContent.getText().length()<5){
                    ToastUtils.showToast(getApplicationContext(), "亲 多打点字");
                    return;
                }else {
                    // Blocks a second submission while the asynchronous chain runs. Each failure
                    // path turns clicking back on.
                    titleSend.setClickable(false);
                }
                // With pictures, the progress dialog is shown from the compressor's onStart.
                // Without pictures, it is shown here before the direct publish.
                if (photoPaths.size()>0){
                    compressPic(photoPaths);
                }else{
                    DialogShow.showRoundProcessDialog(this,"发布中");
                    publish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts one asynchronous Luban compression per path and collects the results in uploadImages.
     * The token request starts only when the count equals photoPaths.size(). With 3 paths, the
     * third onSuccess sees 3 == 3 and calls getTokenFromNet once.
     */
    private void compressPic(ArrayList<String> photoPaths) {
        final List<File> uploadImages = new ArrayList<>();
        for (String pathPic : photoPaths) {
            Luban.with(this)
                    .load(new File(pathPic))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // Runs once per picture, so the dialog is requested once for each
                            // path.
                            DialogShow.showRoundProcessDialog(HelpPoolPublishActivity.this,"发布中");
                        }
                        @Override
                        public void onSuccess(File file) {
                            // Size in kilobytes by integer division, used only for printing.
                            long length = file.length()/1024;
                            System.out.println(length);
                            uploadImages.add(file);
                            if(uploadImages.size()==photoPaths.size()){
                                getTokenFromNet(uploadImages);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error drops the progress dialog and lets the user
                            // press send again.
                            DialogShow.closeDialog();
                            titleSend.setClickable(true);
                        }
                    }).launch();
        }
    }

    /**
     * Asks the server for an upload token using App.tokenId. It stores the token, then starts the
     * uploads. A network failure or an answer without a body resets the dialog and the send button.
     */
    public void getTokenFromNet(final List<File> uploadImages) {
        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // The token must be stored before the uploads start, because pushPicToQiniu passes
                // this field to every put call. An answer without a body ends as a failure does.
                if (response.body() != null) {
                    token = response.body().token;
                    pushPicToQiniu(uploadImages);
                } else {
                    DialogShow.closeDialog();
                    titleSend.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                DialogShow.closeDialog();
                titleSend.setClickable(true);
            }
        });
    }

    /**
     * Uploads each compressed file under a key built from the day as yyyyMMdd and the file name of
     * the original path at the same index. For example, "/sdcard/DCIM/a.jpg" gives
     * "dygjpark/image/<yyyyMMdd>/a.jpg". Completions arrive asynchronously and are counted until
     * all have succeeded.
     */
    private void pushPicToQiniu(final List<File> uploadImages) {
        UploadManager uploadManager = App.getInstance().getUploadManager();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();
        for (int i = 0; i < uploadImages.size(); i++) {
            File data = uploadImages.get(i);
            String photoPath = photoPaths.get(i);
            // Keeps the text after the last '/'. A path without '/' gives lastIndexOf -1, so the
            // whole path is used.
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
            final String key = "dygjpark/image/" + date + "/" + fileName;
            // The upload runs asynchronously and reports through complete(). The final null passes
            // no upload options.
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if(info.isOK()) {
                                // Successful keys are collected in completion order. Once the
                                // count reaches photoPaths.size(), they are joined. For example,
                                // keys k1 and k2 become "k1,k2".
                                photoKeys.add(key);
                                if(photoKeys.size()==photoPaths.size()){
                                    for (String photoKey : photoKeys) {
                                        // Only the first key is written without a leading comma.
                                        if (stringBuilder.length() == 0) {
                                            stringBuilder.append(photoKey);
                                        } else {
                                            stringBuilder.append("," + photoKey);
                                        }
                                    }
                                    vcPicUrl = stringBuilder.toString();
                                    publish();
                                }
                            }else {
                                // A failed upload closes the dialog and re-enables send. The key
                                // is not added, so the count never reaches the total and publish
                                // is not called.
                                Log.i("qiniu", "Upload Fail");
                                DialogShow.closeDialog();
                                titleSend.setClickable(true);
                            }
                            // Logs every completion, whether it succeeded or failed.
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }

    /**
     * Sends the post text and vcPicUrl with App.tokenId. The request runs on the io scheduler, and
     * the result is observed on the main thread, where the dialog, toast and finish() are called.
     */
    private void publish() {
        HttpUtils.getInstance().addfupinDynamic(App.tokenId, postContent.getText()
                .toString(),vcPicUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServerResponse>() {
                    @Override
                    protected void onSuccees(ServerResponse serverResponse) throws Exception {
                        // nRes 1 marks acceptance, and only then is a Message with what 100019
                        // posted on the default EventBus. Both branches toast the server's vcRes
                        // text.
                        if(serverResponse.getnRes() == 1){
                            DialogShow.closeDialog();
                            Message msg = Message.obtain();
                            msg.what = Constans.TYPE_PUBLICSHPOST_FINSH;
                            EventBus.getDefault().post(msg);
                            ToastUtils.showToast(getApplicationContext(), serverResponse.getVcRes());
                        }else{
                            DialogShow.closeDialog();
                            ToastUtils.showToast(getApplicationContext(), serverResponse.getVcRes());
                        }
                        // Any server answer closes the screen. Send is therefore re-enabled only
                        // in onFailure, where the screen stays open.
                        DialogShow.closeDialog();
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Keeps the screen and the typed text so the user can retry.
                        DialogShow.closeDialog();
                        titleSend.setClickable(true);
                    }
                });
    }

    /**
     * Accepts a "SELECTED_PHOTOS" list for request codes 233 and 666 when the result is OK. Code
     * 666 replaces the current selection, while 233 appends to it. A null list leaves the paths
     * unchanged, apart from the clear for 666.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE){
                if(data!=null){
                    List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if(requestCode == PhotoPreview.REQUEST_CODE){
                        photoPaths.clear();
                    }
                    if (photos != null) {
                        photoPaths.addAll(photos);
                    }
                    // Hands the adapter the same list instance and redraws the grid.
                    addPicAdapter.setData(photoPaths);
                    addPicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        //解注册事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Hides the soft keyboard if a view in the window still has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (imm.isActive() && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
