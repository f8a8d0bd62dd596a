package com.sysaren.me.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.ActivityManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.sysaren.me.activity.NewsActivity;
import com.sysaren.me.activity.TrafficQueryActivity;
import com.sysaren.service.activity.ServiceActivity;
import com.tzhysd.app.R;

/**
 * Shows the signed-in user's name, phone, plate number and unread-message badge, and hosts the
 * navigation entries and the logout flow.
 */
public class MeFragment extends BaseFragment
{
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.rl_size)
    RelativeLayout rl_size;

    Dialog customDialog;     //自定义 的dialog
    View customDialogView;  //自定义 的 View
    TextView tv_affirm;
    TextView tv_dispose;
    StringCallback logOutCallback,userInfoCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept across view recreation, so inflation, binding and dialog setup run only
        // once per fragment instance and the bound fields keep pointing at the cached view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.sj_fragment_me, container, false);
            ButterKnife.bind(this, rootView);
            // The dialog is built here, after binding, so it is created once together with the
            // view.
            initLogoutDialog();
        }
        return rootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Refetches on every resume so the unread badge reflects messages read on other screens.
        getData();
    }

    @OnClick({R.id.ll_news, R.id.ll_severce,R.id.tv_quit, R.id.ll_tqy, R.id.tv_change_password})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_news:
                startActivity(NewsActivity.class);
                break;
            case R.id.ll_severce:
                startActivity(ServiceActivity.class);
                break;

            case R.id.ll_tqy:
                startActivity(TrafficQueryActivity.class);
                break;
            case R.id.tv_change_password: //修改密码
                Intent resetPasswordsIntent = new Intent(context,ResetPasswordsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("ageType", 1);
                resetPasswordsIntent.putExtras(bundle);
                startActivity(resetPasswordsIntent);
                break;
            case R.id.tv_quit://退出
                // The quit entry only opens the confirm dialog; the logout request is sent from
                // its confirm button.
                customDialog.show();
                break;
        }
    }



    public void getData()
    {
        // The callback is created on the first call and reused for every later request.
        if (userInfoCallback == null)
        {
            userInfoCallback = new StringCallback(){
                @Override
                public void onSuccess(Response<String> response)
                {
                    JSONObject json = JSON.parseObject(response.body());
                    // When onResult returns true, handling stops here and the fields keep their
                    // previous text.
                    if (onResult(json))
                    {
                        return;
                    }
                    JSONObject body = json.getJSONObject("body");
                    String name = body.getString("name");
                    tv_name.setText(name);

                    String phone = body.getString("phone");
                    tv_phone.setText(phone);

                    String car_num = body.getString("car_num");
                    tv_number.setText(car_num);

                    int un_read= body.getInteger("un_read");//未读消息数
                    // Zero hides the badge; any other value, negative included, shows it.
                    if (un_read == 0)
                    {
                        rl_size.setVisibility(View.GONE);
                    }else
                    {
                        rl_size.setVisibility(View.VISIBLE);
                        // Concatenating with "" turns the count into text; passing the int itself
                        // to setText would treat it as a string resource id.
                        tv_size.setText(""+un_read);
                    }

                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    LogUtil.e("response=" + response+"=Exception="+response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The token is read at request time; when none is stored, an empty token is sent.
        OkGo.<String>post("https://api.freight.example/test_api/SubjectDriver/user_index?token="+sp.getString("token", "")).tag(this).execute(userInfoCallback);
    }

    private void logOut()
    {
        if (logOutCallback == null)
        {
            logOutCallback = new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    ToastUtil.shortshow(context,"已退出");
                    customDialog.dismiss();
                    SharedPreferences.Editor editor = sp.edit();
                    // Only the token key is removed; other stored preferences stay. apply() writes
                    // in the background.
                    editor.remove("token");
                    editor.apply();
                    // The login screen is started before finishAll runs.
                    startActivity(LoginActivity.class);
                    ActivityManager.getInstance().finishAll();

                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    LogUtil.e("response=" + response+"=Exception="+response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        OkGo.<String>post("https://api.freight.example/test_api/SubjectDriver/log_out?token="+sp.getString("token", ""))
                .tag(this).execute(logOutCallback);
    }

    /**
     * Builds the logout confirm dialog. Confirm sends the logout request; cancel only dismisses
     * the dialog.
     */
    private void initLogoutDialog()
    {
        customDialogView = getLayoutInflater().inflate(R.layout.logoff_dialog, null);

        tv_affirm = customDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                logOut();
            }
        });

        tv_dispose = customDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                customDialog.dismiss();
            }
        });

        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);

        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        // Width is 80% of the screen width, truncated to int; for example, 1080 px gives 864 px.
        // Height wraps the content.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialog.getWindow().setAttributes(params);
    }


    private void exitApp()
    {
        ActivityManager.getInstance().finishAll();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
