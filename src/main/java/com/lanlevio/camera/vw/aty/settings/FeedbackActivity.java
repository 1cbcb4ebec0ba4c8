/*
 * Feedback page: onSendClick trims the text, stops with a toast when it is empty, and otherwise
 * posts it as the "content" parameter to the feedback submit call. On success it thanks the user
 * and closes the page; on failure it shows a toast and leaves the page open with the text in
 * place, so it can be sent again.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ApiCallback;
import com.to.base.network2.ApiClient;

import java.util.HashMap;
import java.util.Map;

import to.beauty.camera.R;

/**
 * Feedback: the user writes a text and sends it to the backend; an empty text is not sent.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mToolBar;
    @BindView(R.id.et_content)
    EditText mContentEt;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mToolBar.setOnIconClickListener(v -> finish());
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        // Trimming first makes a text of only spaces count as empty, so it is never sent.
        String content = mContentEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showRes(R.string.feedback_empty);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        ApiClient.request("feedback/", "submit", params, new ApiCallback<String>() {
            @Override
            public void onSuccess(int code, String body) {
                ToastUtils.showRes(R.string.feedback_thanks);
                finish();
            }

            @Override
            public void onFailure(int code, String body) {
                ToastUtils.showRes(R.string.feedback_failed);
            }
        });
    }
}
