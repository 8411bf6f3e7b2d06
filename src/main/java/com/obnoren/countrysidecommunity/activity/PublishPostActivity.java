/*
 * Screen for writing and publishing a post that has a title, a body, a chosen circle (tagTitle)
 * and optional pictures. On creation it loads circle names from the server into TagTitleList and
 * builds an options picker from them, and picked pictures arrive through onActivityResult into
 * photoPaths, which the grid adapter displays. Sending first checks the inputs, then either
 * submits at once or runs a chain: Luban compresses each picture, an upload token is fetched once
 * all are compressed, each file goes to Qiniu, and when every upload has succeeded the keys are
 * joined into vcPicUrl and PublicshPost submits. The send button stays unclickable while this runs
 * and is re-enabled on each failure path.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.PostAddPicAdapter;
import com.obnoren.countrysidecommunity.bean.NewsTypeBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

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
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishPostActivity extends BaseActivity {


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
    /**
     * Built over the same photoPaths instance, so changes made to that list in onActivityResult
     * show up after notifyDataSetChanged.
     */
    private PostAddPicAdapter addPicAdapter;
    /**
     * Local paths of the selected pictures. Its size is the target count that both the compression
     * step and the upload step wait for before moving on.
     */
    private ArrayList<String> photoPaths;
    /**
     * Recreated at the start of each upload run, so keys from an earlier run are not appended
     * again.
     */
    private StringBuilder stringBuilder;
    /**
     * Comma-joined upload keys, assigned only in pushPicToQiniu. It stays null when no upload run
     * has completed, and that null is what PublicshPost sends for a post without pictures.
     */
    private String vcPicUrl;
    /**
     * Upload token written by getTokenFromNet's callback. pushPicToQiniu is only called from that
     * callback, so the token is set before any put call reads it.
     */
    private String token;
    @BindView(R.id.select_area)
    TextView selectArea;
    private String oId = "";
    /**
     * Built in initNoLinkOptionsPicker only after the circle list has arrived.
     */
    private OptionsPickerView pvNoLinkOptions;
    private int articleType = 0;
    /**
     * Chosen circle name. It comes from the "tagTitle" extra or from the picker, and sending is
     * refused while it is empty.
     */
    private String tagTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publicshpost);

        ButterKnife.bind(this);

        // A circle passed in by the launching screen is shown right away and satisfies the send
        // check without opening the picker.
        tagTitle = getIntent().getStringExtra("tagTitle");

        oId = getIntent().getStringExtra("oId");

        if (!TextUtils.isEmpty(tagTitle)) {
            selectArea.setText(tagTitle);
        }


        initView();
        InitAreaData();
    }

    private void initView() {
        photoPaths = new ArrayList<>();
        // Pictures are laid out four per row.
        rlAdd.setLayoutManager(new GridLayoutManager(this, 4));
        addPicAdapter = new PostAddPicAdapter(this, photoPaths);
        rlAdd.setAdapter(addPicAdapter);
    }


    @OnClick({R.id.select_area, R.id.title_back, R.id.title_send})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_send:
                // The checks run in order: title not empty, then content at least 5 characters,
                // then a circle chosen. The first failure shows a toast and leaves the button
                // clickable.
                if (postTitle.getText().length() <= 0) {
                    ToastUtils.showToast(getApplicationContext(), "请输入标题");
                    break;
                }
                if (postContent.getText().length() < 5) {
                    ToastUtils.showToast(getApplicationContext(), "亲 多打点字");
                    break;
                }
                if (TextUtils.isEmpty(tagTitle)) {
                    ToastUtils.showToast(getApplicationContext(), "亲 请选择圈子");
                    break;
                }
                // Disabled before any asynchronous work so a second tap cannot start a parallel
                // submission. Every failure callback below sets it back to clickable.
                titleSend.setClickable(false);
                // With pictures, the progress dialog is opened from Luban's onStart; without them
                // it is opened here before the direct submit.
                if (photoPaths.size() > 0) {
                    compressPic(photoPaths);
                } else {
                    DialogShow.showRoundProcessDialog(this, "发布中");
                    PublicshPost();
                }
                break;
            case R.id.select_area:
                // The picker only exists once the circle list has loaded.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
        }
    }

    /**
     * 获取选择的区域的list
     */
    private void InitAreaData() {
        // The dialog is closed when the call ends; the picker is built only from a loaded list.
        DialogShow.showRoundProcessDialog(this);
        Call<NewsTypeBean> call = HttpUtils.getInstance().getNewClass();
        call.enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<NewsTypeBean>() {
            @Override
            public void onResponse(Call<NewsTypeBean> call, Response<NewsTypeBean> response) {
                super.onResponse(call, response);

                // Names are appended in row order, so picker index options1 maps straight back to
                // the same position in TagTitleList.
                if (issuccess) {
                    for (int i = 0; i < response.body().getRows().size(); i++) {
                        TagTitleList.add(response.body().getRows().get(i).vcDCName);
                    }
                    // The picker is built only after the list is filled, because setPicker takes
                    // the list as it stands then.
                    initNoLinkOptionsPicker();
                }
                DialogShow.closeDialog();
            }
        });
    }

    private ArrayList<String> TagTitleList = new ArrayList<>();


    /**
     * 不联动的多级选项
     */
    private void initNoLinkOptionsPicker() {

        // The picker has a single level, so only options1 is read. For example, choosing the third
        // entry gives options1 = 2 and tagTitle = TagTitleList.get(2).
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tagTitle = TagTitleList.get(options1).toString();
                selectArea.setText(tagTitle);

            }
        }).build();
        pvNoLinkOptions.setPicker(TagTitleList);//添加数据
        // Index 0 is preselected, so opening the picker shows the first circle highlighted.
        pvNoLinkOptions.setSelectOptions(0);//初始化选择第一个

    }

    /**
     * 发布动态
     */
    private void PublicshPost() {
        // The request sends the user's tokenId, the joined picture keys (null if none), the
        // content, the title and the chosen circle name.
        Call<ServerResponse> call = HttpUtils.getInstance().submitNews(App.tokenId, vcPicUrl,
                postContent.getText().toString(), postTitle.getText().toString(), tagTitle);

        call.enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                // Once a body arrives, the server's vcRes message is toasted and the screen
                // finishes, whether or not nRes is 1. Without one, send is clickable again.
                if (issuccess && response.body() != null) {
                    if (response.body().getnRes() == 1) {
                        DialogShow.closeDialog();
                        Message msg = Message.obtain();
                        // Only after a successful publish (nRes == 1) is a Message with what =
                        // TYPE_PUBLICSHPOST_FINSH posted on the default EventBus, so that
                        // subscribers elsewhere can react.
                        msg.what = Constans.TYPE_PUBLICSHPOST_FINSH;
                        EventBus.getDefault().post(msg);
                        ToastUtils.showToast(getApplicationContext(), response.body().getVcRes());

                    } else {
                        DialogShow.closeDialog();
                        ToastUtils.showToast(getApplicationContext(), response.body().getVcRes());

                    }
                    DialogShow.closeDialog();
                    finish();
                } else {
                    titleSend.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                super.onFailure(call, t);
                DialogShow.closeDialog();
                // Re-enabling send lets the user retry after a network failure.
                titleSend.setClickable(true);
            }
        });

    }

    //压缩图片检测图片数量
    private void compressPic(ArrayList<String> photoPaths) {
        // Shared by all compression listeners. Each success adds its file here, so the list fills
        // in the order the callbacks arrive.
        final List<File> uploadImages = new ArrayList<>();
        for (String pathPic : photoPaths) {
            // Each path gets its own compression job. onStart fires once per job, so the progress
            // dialog is requested once per picture.
            Luban.with(PublishPostActivity.this)
                    .load(new File(pathPic))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            DialogShow.showRoundProcessDialog(PublishPostActivity.this, "发布中");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Size in KB, printed only. For example, 250,000 bytes / 1024 gives
                            // 244.
                            System.out.println(file.length() / 1024);
                            uploadImages.add(file);
                            // The token fetch starts exactly once, when the last success brings
                            // the count up to the number selected (for example the 3rd of 3). If
                            // any job errors, the count never gets there and the chain stops.
                            if (uploadImages.size() == photoPaths.size())
                                getTokenFromNet(uploadImages);
                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogShow.closeDialog();
                            titleSend.setClickable(true);
                        }
                    }).launch();
        }

    }

    /**
     * 获取上传图片的token
     *
     * @param uploadImages
     */
    public void getTokenFromNet(final List<File> uploadImages) {
        // The user's tokenId is exchanged for an upload token.
        Call<TokenInfo> uploadImagesTocken = HttpUtils.getInstance().getUploadImagesTocken(App.tokenId);
        uploadImagesTocken.enqueue(new retrofit2.Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                // The token is stored in the field before uploading, because pushPicToQiniu reads
                // it from there. An answer without a body ends as a failure does.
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
     * 将图片上传到七牛服务器
     */
    private void pushPicToQiniu(List<File> uploadImages) {
        UploadManager uploadManager = App.getInstance().getUploadManager();

        // Keys are grouped under an eight-digit year-month-day segment taken from the current
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String date = sdf.format(new Date());
        stringBuilder = new StringBuilder();
        final List<String> photoKeys = new ArrayList<>();

        for (int i = 0; i < uploadImages.size(); i++) {
            final File data = uploadImages.get(i);

            // The file name comes from photoPaths at the same index, not from the compressed file.
            // For example, a path ending in "/a.jpg" gives the key prefix + date + "/a.jpg".
            final String photoPath = photoPaths.get(i);
            String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);

            final String key = "dygjpark/image/" + date + "/" + fileName;

            // The final null argument means no extra upload options are passed to Qiniu's
            // UploadManager.put.
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        // Successful keys are collected in completion order. When the count
                        // reaches photoPaths.size(), they are joined and the post is submitted.
                        photoKeys.add(key);
                        if (photoKeys.size() == photoPaths.size()) {

                            for (String photoKey : photoKeys) {
                                // The first key is added without a comma, so ["k1","k2"] becomes
                                // "k1,k2".
                                if (stringBuilder.length() == 0) {
                                    stringBuilder.append(photoKey);
                                } else {
                                    stringBuilder.append("," + photoKey);
                                }
                            }
                            vcPicUrl = stringBuilder.toString();
                            PublicshPost();
                        }

                    } else {
                        // A failed upload closes the dialog and re-enables send. The count of
                        // successes can then never reach the total, so no post is submitted for
                        // this run.
                        Log.i("qiniu", "Upload Fail");
                        DialogShow.closeDialog();
                        titleSend.setClickable(true);
                    }
                    // Every completion is logged, whether it succeeded or failed.
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                }
            }, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes deliver the KEY_SELECTED_PHOTOS list. PhotoPreview's code replaces
            // the current selection, while PhotoPicker's appends to it.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (requestCode == PhotoPreview.REQUEST_CODE) {
                        photoPaths.clear();
                    }
                    if (photos != null) {
                        photoPaths.addAll(photos);
                    }
                    // The adapter gets back the same list instance, then redraws the grid.
                    addPicAdapter.setData(photoPaths);
                    addPicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (imm.isActive() && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }
    }
}
