/*
 * Takes the note of a ride for ApplyCarOwnerActivity and ApplyPassengerActivity, which start it
 * for a result. The done button returns result code 1000 with the text in extra "note" (which is
 * what those screens check); the left top-bar area closes it without a result.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.R;

public class CarpoolingNoteActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_note_count)
    TextView tvNoteCount;
    @BindView(R.id.btn_note_sure)
    Button btnNoteSure;

    /**
     * The result code the callers' onActivityResult takes the note on.
     */
    static final int RESULT_NOTE = 1000;
    private static final int MAX_LENGTH = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpooling_note_screen);
        ButterKnife.bind(this);
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("备注");
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNoteCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @OnClick({R.id.topbar_left, R.id.btn_note_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.btn_note_sure:
                Intent data = new Intent();
                data.putExtra("note", etNote.getText().toString().trim());
                setResult(RESULT_NOTE, data);
                finish();
                break;
        }
    }
}
